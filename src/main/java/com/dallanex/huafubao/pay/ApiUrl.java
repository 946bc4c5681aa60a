package com.dallanex.huafubao.pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * <br>服务端请求地址URL
 */
public enum ApiUrl {
	NONE(""),

	DO_WxOrder("http://payment.example/hfwebbusi/pay/wxOrder.do"), 
    DO_WxOrderEx(""), 
    DO_WxQueryOrder("http://payment.example/hfwebbusi/pay/wxQueryOrder.do"), 
    DO_WxHforder("http://payment.example/hfwebbusi/pay/wxHforder.do"), 
    DO_WxSms("http://payment.example/hfwebbusi/pay/wxSms.do"),

    DO_verifyCode("http://payment.example/hfwebbusi/wx/verifyCode.do"), 
    DO_verifyPay("http://payment.example/hfwebbusi/wx/verifyPay.do"),
    DO_VersionUpdate("http://payment.example/hfwebbusi/pay/wxVersionUpdate.do"), 
    DO_wxUser("http://payment.example/hfwebbusi/wx/clientUser.do"), 
    DO_wxError("http://payment.example/hfwebbusi/wx/clientError.do"), 
    DO_wxUserBehavior("");
	
	public static ApiUrl[] copyValues(){
        // values() already returns a new array, so callers can't alter the constants' order.
        return values().clone();
    }
	
    final String endpoint;

    private ApiUrl(String endpoint){
        this.endpoint = endpoint;
    }

    /** 默认服务端主机；清单 meta-data HFB_SERVER 设定时以它代替 */
    static final String HOST = "http://payment.example";

    /**
     * Reads the HFB_SERVER meta-data on each call. The host is replaced by plain string
     * substitution, so endpoints that don't contain HOST, such as empty ones, come back unchanged.
     */
    final String url(Context context){
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String host = meta == null ? null : meta.getString("HFB_SERVER");
            if (!TextUtils.isEmpty(host))
                return endpoint.replace(HOST, host);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return endpoint;
    }
}
