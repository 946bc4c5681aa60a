package com.og.unite.main;

/**
 * String ids. Each field holds an int resource id, not the text itself.
 */
public final class R$string {
    public static int app_name=0x7f040004;
    public static int hello=0x7f040003;
    public static int thran_update_Tip=0x7f040000;
    public static int thran_update_Title=0x7f040001;
    public static int thran_update_network23g=0x7f040002;
}
