/*
 * Copies a payment result JSON object into public string fields and stores any non-empty
 * phone-location values in preferences through PrefsHelper. fromJson overwrites the fields of the
 * object it is called on and returns that same object, so a caller can write new
 * OrderState().fromJson(obj). The location values persist beyond the object, because later reads
 * of those preference keys see whatever the last non-empty response supplied.
 */
package com.dallanex.huafubao.model;

import android.text.TextUtils;

import com.dallanex.huafubao.prefs.PrefsHelper;
import com.dallanex.huafubao.prefs.AppUtils;

import org.json.JSONObject;

/**
 * <p>
 * 支付返回结果.
 */
public final class OrderState {

    /** 返回码 */
    public String retCode = "";

    /** 返回码描述 */
    public String retMsg = "";

    /** 订单状态码 */
    public String orderState = "";

    /** 手机归属地ID */
    public String mobileId = "";

    /** 手机归属地省份编码 */
    public String provCode = "";

    /** 手机归属地省份名称 */
    public String provName = "";

    /** 手机归属地城市编码 */
    public String areaCode = "";

    /** 手机归属地城市名称 */
    public String areaName = "";

    /** 版本号 */
    public String version = "1.0";

    /** 签名 */
    public String sign = "";

    /** 返回的mtNum值 */
    public String mtNum = "";

    /**
     * 由JSON 转 VO.
     * 
     * @param stateJsonObj
     *            JSONObject
     * @return OrderState
     */
    public OrderState fromJson(JSONObject stateJsonObj) {
        // Result keys are camelCase ("retCode", "orderState", "retMsg", "mtNum") and location keys
        // are all lowercase ("mobileid", "provcode"), each read through AppUtils.getJsonString.
        // version and sign are never read here, so they keep "1.0" and "".
        retCode = AppUtils.getJsonString(stateJsonObj, "retCode");
        orderState = AppUtils.getJsonString(stateJsonObj, "orderState");
        retMsg = AppUtils.getJsonString(stateJsonObj, "retMsg");
        mobileId = AppUtils.getJsonString(stateJsonObj, "mobileid");
        provCode = AppUtils.getJsonString(stateJsonObj, "provcode");
        provName = AppUtils.getJsonString(stateJsonObj, "provname");
        areaCode = AppUtils.getJsonString(stateJsonObj, "areacode");
        areaName = AppUtils.getJsonString(stateJsonObj, "areaname");
        mtNum = AppUtils.getJsonString(stateJsonObj, "mtNum");

        // 将归属地查询的值放入首选项
        if (!TextUtils.isEmpty(mobileId)) {
            // An empty value is skipped rather than written, so a response that lacks location
            // data leaves the earlier stored value in place. Each preference key is the same
            // lowercase string as its JSON key.
            PrefsHelper.saveValue("mobileid", mobileId);
        }
        if (!TextUtils.isEmpty(provCode)) {
            PrefsHelper.saveValue("provcode", provCode);
        }
        if (!TextUtils.isEmpty(provName)) {
            PrefsHelper.saveValue("provname", provName);
        }
        if (!TextUtils.isEmpty(areaCode)) {
            PrefsHelper.saveValue("areacode", areaCode);
        }
        if (!TextUtils.isEmpty(areaName)) {
            PrefsHelper.saveValue("areaname", areaName);
        }
        // Returning this lets construction and parsing sit in one expression.
        return this;
    }

    @Override
    public String toString() {
        return "StateVO [retCode=" + retCode + ", retMsg=" + retMsg + ", orderState=" + orderState + ", mobileId=" + mobileId
                + ", provCode=" + provCode + ", provName=" + provName + ", areaCode=" + areaCode + ", areaName=" + areaName
                + ", version=" + version + ", sign=" + sign + "]";
    }

}
