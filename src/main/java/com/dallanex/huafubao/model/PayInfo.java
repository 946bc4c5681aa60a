package com.dallanex.huafubao.model;

import android.text.TextUtils;

import com.dallanex.huafubao.prefs.AppUtils;

/**
 * 商品信息及支付金额（下单应答）
 */
public final class PayInfo {
    /**
     * String fields start empty rather than null, so TextUtils.isEmpty and formatting work before
     * any value is set.
     */
    public String retCode = "";
    public String retMsg = "";
    public String payChnl = "";
    public String cid = "";
    public boolean success = false;
    public String merName = "";
    public String goodsName = "";
    public String amount = "";
    public String cusPhone = "";
    public int servType;
    public int servMonth;
    /** 第一条上行短信的号码和内容（提交订单） */
    public String mo1Called = "";
    public String mo1Msg = "";
    /** 第二条上行短信的号码和内容（完成支付） */
    public String mo2Called = "";
    public String mo2Msg = "";
    public String isDirectPay = "";

    /** 只需第一条短信：没有第二条短信时为 true */
    public boolean needsMo1() {
        return TextUtils.isEmpty(mo2Called);
    }

    public String getPriceText() {
        // amount is in fen: "150" shows as 1.50元, and non-numeric text is shown unchanged.
        return AppUtils.formatAmount(amount);
    }
}
