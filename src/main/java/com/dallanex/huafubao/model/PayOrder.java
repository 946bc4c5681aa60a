/*
 * Serializable holder for the merchant's order and the chosen pay type, with every string field
 * starting as "" and version as "1.0". The no-argument constructor keeps the fixed default imei.
 * The Context constructor replaces it with whatever AppUtils.getImei returns. payType stays null
 * until a caller assigns it. Because the class is Serializable, the PayType value must also be
 * serializable when an order is serialized.
 */
package com.dallanex.huafubao.model;

import android.content.Context;

import com.dallanex.huafubao.PayType;
import com.dallanex.huafubao.prefs.AppUtils;

import java.io.Serializable;

/**
 * <p>
 * 订单实体类.
 */
public final class PayOrder implements Serializable {

    /** 商户ID */
    public String merchantId = "";

    /** 商品ID */
    public String goodsId = "";

    /** 商家订单号 */
    public String orderId = "";

    /** 商家日期 */
    public String merDate = "";

    /** 交易金额 */
    public String amount = "";

    /** 商家私有域 */
    public String merPriv = "";

    /** 附加域 */
    public String expand = "";

    /** 版本号 */
    public String version = "1.0";

    /** 签名 */
    public String sign = "";

    /** 手机硬件设备号：有默认值 */
    public String imei = "1234567890";

    /** 是否网络返回结果 */
    public boolean isNetResult = true;

    /** 手机号码归属地ID */
    public String mobileId = "";

    /** 商品信息 */
    public String goodsInfo = "";

    /** 选择的支付方式 */
    public PayType payType;

    public PayOrder() {
    }

    public PayOrder(Context context) {
        // Only this constructor touches the device; callers without a Context get the preset imei
        // string.
        imei = AppUtils.getImei(context);
    }

    @Override
    public String toString() {
        return "CP [merId=" + merchantId + ", goodsId=" + goodsId + ", orderId=" + orderId + ", merDate=" + merDate + ", amount="
                + amount + ", merPriv=" + merPriv + ", expand=" + expand + ", version=" + version + ", sign=" + sign + ", imei="
                + imei + ", isNetResult=" + isNetResult + ", mobileId=" + mobileId + ", goodsInf=" + goodsInfo + ", payType="
                + payType + "]";
    }

}
