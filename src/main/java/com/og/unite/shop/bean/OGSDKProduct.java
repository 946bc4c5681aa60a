/*
 * Holds one shop product as public, mutable fields with paired getters and setters, so a direct
 * field write and a setter change the same state. Strings start as "" and numbers as 0 until they
 * are filled.
 */
package com.og.unite.shop.bean;

public class OGSDKProduct {

	public String ProductId="";
	public String ProductName="";
	public String ProductDesc="";
	public String ProductDetails="";
	public String ProductQuick="";
	public int ProductIndex;
	public String ProductCustom="";
	/**
	 * Price and ChargeNum are floats, so amounts such as 0.1 are stored approximately and exact ==
	 * comparisons can fail.
	 */
	public float Price = 0;
	public float ChargeNum = 0;
	/**
	 * The field names Price, ChargeType and IsQuickPay match, letter for letter, the key strings
	 * in the SDK_SHOP_ constants of OGSDKShopConfig.
	 */
	public int ChargeType=0;
	/**
	 * IsSecondConfirm and ProductIndex have no initializer, so like every Java int field they
	 * start at 0.
	 */
	public int IsSecondConfirm;
	public int IsQuickPay=0;
	public String ImgUrl= "";
	public String extendData= "";
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getProductDesc() {
		return ProductDesc;
	}
	public void setProductDesc(String productDesc) {
		ProductDesc = productDesc;
	}
	public String getProductDetails() {
		return ProductDetails;
	}
	public void setProductDetails(String productDetails) {
		ProductDetails = productDetails;
	}
	public String getProductQuick() {
		return ProductQuick;
	}
	public void setProductQuick(String productQuick) {
		ProductQuick = productQuick;
	}
	public int getProductIndex() {
		return ProductIndex;
	}
	public void setProductIndex(int productIndex) {
		ProductIndex = productIndex;
	}
	public String getProductCustom() {
		return ProductCustom;
	}
	public void setProductCustom(String productCustom) {
		ProductCustom = productCustom;
	}
	public float getPrice() {
		return Price;
	}
	public void setPrice(float price) {
		Price = price;
	}
	public float getChargeNum() {
		return ChargeNum;
	}
	public void setChargeNum(float chargeNum) {
		ChargeNum = chargeNum;
	}
	public int getChargeType() {
		return ChargeType;
	}
	public void setChargeType(int chargeType) {
		ChargeType = chargeType;
	}
	public int getIsQuickPay() {
		return IsQuickPay;
	}
	public void setIsQuickPay(int isQuickPay) {
		IsQuickPay = isQuickPay;
	}
	public String getImgUrl() {
		return ImgUrl;
	}
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
	public String getExtendData() {
		return extendData;
	}
	public void setExtendData(String extendData) {
		this.extendData = extendData;
	}
	
	public int getIsSecondConfirm() {
		return IsSecondConfirm;
	}
	public void setIsSecondConfirm(int isSecondConfirm) {
		IsSecondConfirm = isSecondConfirm;
	}
	@Override
	public String toString() {
		// Prints every field, including ProductCustom, in a fixed order.
		return "OGSDKProduct [ProductId=" + ProductId + ", ProductName="
				+ ProductName + ", ProductDesc=" + ProductDesc
				+ ", ProductDetails=" + ProductDetails + ", ProductQuick="
				+ ProductQuick + ", ProductIndex=" + ProductIndex
				+ ", ProductCustom=" + ProductCustom + ", Price=" + Price
				+ ", IsSecondConfirm=" + IsSecondConfirm + ", ChargeNum="
				+ ChargeNum + ", ChargeType=" + ChargeType + ", IsQuickPay="
			    + IsQuickPay + ", ImgUrl=" + ImgUrl + ", extendData=" + extendData
				+ "]";
	}
	
	
	
}
