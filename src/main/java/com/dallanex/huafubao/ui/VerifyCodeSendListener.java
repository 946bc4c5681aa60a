package com.dallanex.huafubao.ui;

import android.view.View;

import com.dallanex.huafubao.prefs.AppUtils;
import com.dallanex.huafubao.view.CountDownButton;

/**
 * The button is disabled only after requestVerifyCode is called, so a rejected phone number leaves
 * it clickable.
 */
final class VerifyCodeSendListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    VerifyCodeSendListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        String s = billingActivity.phoneInput.getText().toString();
        // A code is sent only for a phone number that passes isValidPhone. The clicked view must
        // be a CountDownButton, which is disabled with a count of 10.
        if (AppUtils.isValidPhone(billingActivity.activity, s)) {
            billingActivity.requestVerifyCode(s);
            ((CountDownButton)view).setCount(10);
            ((CountDownButton)view).setTickerStopped(false);
            view.setEnabled(false);
        }
    }
}
