package com.og.unite.main;

/**
 * Layout ids. main is the layout OGSDKActivity sets in onCreate.
 */
public final class R$layout {
    public static int main=0x7f030000;
    public static int thran_charge_list=0x7f030001;
    public static int thran_dialog_web=0x7f030002;
}
