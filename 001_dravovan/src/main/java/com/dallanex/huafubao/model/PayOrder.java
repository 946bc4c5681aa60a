package com.dallanex.huafubao.model;

import android.content.Context;

import com.dallanex.huafubao.PayType;
import com.dallanex.huafubao.prefs.AppUtils;

import java.io.Serializable;

public final class PayOrder implements Serializable {

    public String merchantId2;   //商户账号
    public String goodsId; //商品号
    public String orderId; //商户订单号
    public String merDate; //交易日期
    public String amount;//交易金额
    public String merPriv;//商户私有域
    public String expand;//保留域
    public String version;//版本号
    public String sign;//签名数据
    public String imei;//序列号
    public boolean isNetResult;
    public String mobileId;//手机号码
    public String goodsInfo;//商品信息
    public PayType payType;//支付类型

    public PayOrder() {
        merchantId2 = "";
        goodsId = "";
        orderId = "";
        merDate = "";
        amount = "";
        merPriv = "";
        expand = "";
        version = "1.0";
        sign = "";
        imei = "1234567890";
        isNetResult = true;
        mobileId = "";
        goodsInfo = "";
    }

    public PayOrder(Context ctx) {
        merchantId2 = "";
        goodsId = "";
        orderId = "";
        merDate = "";
        amount = "";
        merPriv = "";
        expand = "";
        version = "1.0";
        sign = "";
        imei = "1234567890";
        isNetResult = true;
        mobileId = "";
        goodsInfo = "";
        imei = AppUtils.getImei(ctx);
    }

    @Override
    public final String toString() {
        return (new StringBuilder("CP ")).append("[merId=").append(merchantId2).append(", goodsId=").append(goodsId).append(", orderId=").append(orderId).append(", merDate=").append(merDate).append(", amount=").append(amount).append(", merPriv=").append(merPriv).append(", expand=").append(expand).append(", version=").append(version).append(", sign=").append(sign).append(", imei=").append(imei).append(", isNetResult=").append(isNetResult).append(", mobileId=").append(mobileId).append(", goodsInf=").append(goodsInfo).append(", payType=").append(payType).append("]").toString();
    }
}
