package com.dallanex.huafubao.model;

import android.text.TextUtils;

import com.dallanex.huafubao.prefs.AppUtils;
import com.dallanex.huafubao.prefs.PrefsHelper;

import org.json.JSONObject;

public final class OrderState {

	public String retCode2;
	public String retMsg;
	public String orderState;
	public String mobileId2;// 手机号码
	public String provCode;//省份代码
	public String provName;// 省份名称
	public String areaCode;// 地市代码
	public String areaName;// 地市名称
	public String version;// 版本号
	public String sign;// 签名
	public String mtNum;

	public OrderState() {
		retCode2 = "";
		retMsg = "";
		orderState = "";
		mobileId2 = "";
		provCode = "";
		provName = "";
		areaCode = "";
		areaName = "";
		version = "1.0";
		sign = "";
		mtNum = "";
	}

	public final OrderState fromJson(JSONObject jsonObj) {
		retCode2 = AppUtils.getJsonString(jsonObj, "retCode");
		orderState = AppUtils.getJsonString(jsonObj, "orderState");
		retMsg = AppUtils.getJsonString(jsonObj, "retMsg");
		mobileId2 = AppUtils.getJsonString(jsonObj, "mobileid");
		provCode = AppUtils.getJsonString(jsonObj, "provcode");
		provName = AppUtils.getJsonString(jsonObj, "provname");
		areaCode = AppUtils.getJsonString(jsonObj, "areacode");
		areaName = AppUtils.getJsonString(jsonObj, "areaname");
		mtNum = AppUtils.getJsonString(jsonObj, "mtNum");
		if (!TextUtils.isEmpty(mobileId2))
			PrefsHelper.saveValue("mobileid", mobileId2);
		if (!TextUtils.isEmpty(provCode))
			PrefsHelper.saveValue("provcode", provCode);
		if (!TextUtils.isEmpty(provName))
			PrefsHelper.saveValue("provname", provName);
		if (!TextUtils.isEmpty(areaCode))
			PrefsHelper.saveValue("areacode", areaCode);
		if (!TextUtils.isEmpty(areaName))
			PrefsHelper.saveValue("areaname", areaName);
		return this;
	}

	@Override
	public final String toString() {
		return (new StringBuilder("StateVO [retCode=")).append(retCode2)
				.append(", retMsg=").append(retMsg).append(", orderState=")
				.append(orderState).append(", mobileId=").append(mobileId2)
				.append(", provCode=").append(provCode).append(", provName=")
				.append(provName).append(", areaCode=").append(areaCode)
				.append(", areaName=").append(areaName).append(", version=")
				.append(version).append(", sign=").append(sign).append("]")
				.toString();
	}
}
