package com.dallanex.huafubao.pay;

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
        return (ApiUrl[])values().clone();
    }
	
    final String endpoint;

    private ApiUrl(String s){
        endpoint = s;
    }
}
