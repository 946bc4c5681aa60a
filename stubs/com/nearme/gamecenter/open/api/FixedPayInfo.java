/* Stand-in for the OPPO game center SDK's fixed-price pay order (com.nearme.gamecenter.open.api.FixedPayInfo). */
package com.nearme.gamecenter.open.api;

public class FixedPayInfo {
	String order, callbackUrl, productDesc, productName;
	int amount, goodsCount;

	public FixedPayInfo(String order, String callbackUrl, int amount) {
		this.order = order;
		this.callbackUrl = callbackUrl;
		this.amount = amount;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
}
