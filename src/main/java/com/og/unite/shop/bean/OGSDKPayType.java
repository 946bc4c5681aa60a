/*
 * Holds one payment channel's description as public, mutable fields with paired getters and
 * setters, so direct field writes and setters change the same state; strings start as "" and ints
 * as 0 until filled.
 */
package com.og.unite.shop.bean;

public class OGSDKPayType {

	public int SdkPackageId;
	public String SdkPackageKey = "";
	public String SdkPackageTitle = "";
	public String SdkPackageNote = "";
	public int SdkPackageIndex ;
	public int IsSecondConfirm;
	public String SdkPackageImgUrl= "";
	public String extendData= "";
	public String ProductCustom= "";
	
	public int getSdkPackageId() {
		return SdkPackageId;
	}
	public void setSdkPackageId(int sdkPackageId) {
		SdkPackageId = sdkPackageId;
	}
	public String getSdkPackageKey() {
		return SdkPackageKey;
	}
	public void setSdkPackageKey(String sdkPackageKey) {
		SdkPackageKey = sdkPackageKey;
	}
	public String getSdkPackageTitle() {
		return SdkPackageTitle;
	}
	public void setSdkPackageTitle(String sdkPackageTitle) {
		SdkPackageTitle = sdkPackageTitle;
	}
	public String getSdkPackageNote() {
		return SdkPackageNote;
	}
	public void setSdkPackageNote(String sdkPackageNote) {
		SdkPackageNote = sdkPackageNote;
	}
	public int getSdkPackageIndex() {
		return SdkPackageIndex;
	}
	public void setSdkPackageIndex(int sdkPackageIndex) {
		SdkPackageIndex = sdkPackageIndex;
	}
	public String getSdkPackageImgUrl() {
		return SdkPackageImgUrl;
	}
	public void setSdkPackageImgUrl(String sdkPackageImgUrl) {
		SdkPackageImgUrl = sdkPackageImgUrl;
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
	/**
	 * getPayCustom and setPayCustom read and write the ProductCustom field; the names differ, but
	 * no separate field exists.
	 */
	public String getPayCustom() {
		return ProductCustom;
	}
	public void setPayCustom(String payCustom) {
		ProductCustom = payCustom;
	}
	
	@Override
	public String toString() {
		// ProductCustom is left out of this text, so two objects that differ only in that field
		// print the same.
		return "OGSDKPayType [SdkPackageId=" + SdkPackageId
				+ ", SdkPackageKey="
				+ SdkPackageKey + ", SdkPackageTitle=" + SdkPackageTitle
				+ ", SdkPackageNote=" + SdkPackageNote + ", SdkPackageIndex="
				+ SdkPackageIndex + ", IsSecondConfirm=" + IsSecondConfirm
			    + ", SdkPackageImgUrl=" + SdkPackageImgUrl + ", extendData="
				+ extendData + "]";
	}
	
}
