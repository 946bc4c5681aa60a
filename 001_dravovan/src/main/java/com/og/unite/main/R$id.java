package com.og.unite.main;

/**
 * View ids. Their values do not follow field order, so refer to them by field name, never by
 * position.
 */
public final class R$id {
    public static int thran_pay_alipay=0x7f060000;
    public static int thran_pay_button_close=0x7f060006;
    public static int thran_pay_icbc=0x7f060002;
    public static int thran_pay_ltmini=0x7f060005;
    public static int thran_pay_oppo=0x7f060004;
    public static int thran_pay_ydbase=0x7f060001;
    public static int thran_pay_ydmm=0x7f060003;
    public static int thransdk_dialog_web_button_close=0x7f060008;
    public static int thransdk_dialog_web_progress=0x7f060009;
    public static int thransdk_dialog_web_webview=0x7f060007;
}
