package com.og.unite.main;

/**
 * The drawable pro has the same name as the res/drawable/pro path that loadModle reads.
 */
public final class R$drawable {
    public static int ic_launcher=0x7f020000;
    public static int login_close=0x7f020001;
    public static int pro=0x7f020002;
    public static int thran_alipay_logo=0x7f020003;
    public static int thran_icbc_logo=0x7f020004;
    public static int thran_ppbank_logo=0x7f020005;
    public static int thransdk_box_close=0x7f020006;
    public static int thransdk_close=0x7f020007;
}
