package com.og.unite.main;

/**
 * Holds the single full-screen dialog style id.
 */
public final class R$style {
    public static int thran_sdk_dialog_fullscreen=0x7f050000;
}
