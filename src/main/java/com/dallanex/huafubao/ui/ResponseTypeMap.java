package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.PayType;

// ordinal lookup tables for switches on PayType and PayStage
final class ResponseTypeMap {
    /**
     * payStageMap is indexed by stage value minus one, so a stage value of n fills slot n-1. Slots
     * hold case numbers 1 to 6, and 0 means no case.
     */
    static final int[] payStageMap;
    /**
     * Indexed by PayType ordinal and sized from values(), so every constant has a slot. Slots hold
     * case numbers 1 to 3, and 0 for types without a case.
     */
    static final int[] payTypeMap = new int[PayType.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at run time leaves its slot 0
        // instead of failing class initialization.
        try {
            payTypeMap[PayType.HFB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            payTypeMap[PayType.CARDPAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            payTypeMap[PayType.VERIFYCODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        payStageMap = new int[PayStage.values().length];
        try {
            payStageMap[PayStage.SMS_PAY - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            payStageMap[PayStage.RESULT - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            payStageMap[PayStage.PENDING - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            payStageMap[PayStage.VERIFY_CODE - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            payStageMap[PayStage.CARD_PAY - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            payStageMap[PayStage.FAILED - 1] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
