package com.dallanex.huafubao;

/**
 * 支付方式：华付宝短信支付、卡支付（手机号）、手机号加验证码支付
 */
public enum PayType {
	/**
	 * Sent by name() as the paytype extra, so renaming a constant changes the value receivers see.
	 */
	HFB, CARDPAY, VERIFYCODE
}
