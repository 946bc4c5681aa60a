/* Stand-in for the carrier unified pay SDK's merchant bean (com.unipay.beans.CPCodeBean): the members UnipayThird calls. */
package com.unipay.beans;

public class CPCodeBean {
	private final String appid, key, merchantId;

	public CPCodeBean(String appid, String key, String merchantId) {
		this.appid = appid;
		this.key = key;
		this.merchantId = merchantId;
	}

	public String getAppid() {
		return appid;
	}
}
