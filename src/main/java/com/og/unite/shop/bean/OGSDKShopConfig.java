/*
 * Shared constants: key strings that match OGSDKProduct field names, and the status codes that
 * OGSDKShopData uses for its status field.
 */
package com.og.unite.shop.bean;

public class OGSDKShopConfig {

	public static final String SDK_SHOP_PRICE = "Price";
	public static final String SDK_SHOP_CHARGETYPE = "ChargeType";
	public static final String SDK_SHOP_ISQUICKPAY = "IsQuickPay";
	
	/**
	 * Default of OGSDKShopData.status until setData stores the server's Status.
	 */
	public static final int STATUS_INIT = 100;
	public static final int STATUS_FAILURE = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_ERR_PARAMETER = -1;
	public static final int STATUS_ERR = -2;
	public static final int STATUS_ERR_TOKEN = -3;
	public static final int STATUS_ERR_USER = -4;
	public static final int STATUS_ERR_REFRESH = -5;
	/**
	 * setData compares the parsed Status with 1004 to choose the timeout info text.
	 */
	public static final int STATUS_TIMEOUT = 1004;
	
}
