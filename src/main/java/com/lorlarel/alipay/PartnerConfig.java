package com.lorlarel.alipay;

/**
 * Alipay settings. None is held here: the alipay module's config entry fills them (AliPayThird.init
 * reads alipayName and alipayKey); a host may set the rest. Empty means not set.
 */
public class PartnerConfig {
	/** File name of the Alipay service plugin APK a game ships in its assets. */
	public static String ALIPAY_PLUGIN_NAME = "";
	/** Alipay's public key (Base64 X.509) ResultChecker checks the answers' sign with. */
	public static String RSA_ALIPAY_PUBLIC = "";
	/** Address MobileSecurePayHelper.checkNewUpdate asks for a newer plugin; empty: no check. */
	public static String ALIPAY_UPDATE_URL = "";
	/** The Alipay app, whose service is com.alipay.android.app.IAlixPay. */
	public static final String ALIPAY_PACKAGE = "com.alipay.android.app";
}
