package com.dallanex.huafubao.ui;

/**
 * 收银台的业务界面
 */
final class PayStage {
    /** 短信支付（输入界面） */
    static final int START = 1;
    /** 支付结果 */
    static final int FINAL = 2;
    /** 未查询到支付结果 */
    static final int UNKNOWN = 3;
    /** 手机号和验证码 */
    static final int BILLINGCODE = 4;
    /** 手机号 */
    static final int CARDPAY = 5;
    /** 发送和查询短信 */
    static final int SMSSEND = 6;
}
