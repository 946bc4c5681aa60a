/* Stand-in for the game center SDK's fixed-amount payment order (com.nearme.gamecenter.open.api.FixedPayInfo): the members OGSdkOppo sets. */
package com.nearme.gamecenter.open.api;

public class FixedPayInfo {
	final String order;
	final int amount;
	String callbackUrl, productDesc, productName;
	int goodsCount;

	public FixedPayInfo(String order, String callbackUrl, int amount) {
		this.order = order;
		this.callbackUrl = callbackUrl;
		this.amount = amount;
	}

	public void setProductDesc(String desc) {
		productDesc = desc;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public void setCallbackUrl(String url) {
		callbackUrl = url;
	}

	public void setGoodsCount(int count) {
		goodsCount = count;
	}
}
