package com.dallanex.huafubao.ui;

import android.view.View;

import com.dallanex.huafubao.view.CountDownButton;

/**
 * Resend button: asks for the pay SMS again. The clicked view must be a CountDownButton, or the
 * casts throw ClassCastException.
 */
final class CodeResendClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    CodeResendClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        // Resends without checking input and locks the button for a count of 40, against 10 for
        // the first send.
        billingActivity.requestPaySms();
        ((CountDownButton)view).setCount(40);
        ((CountDownButton)view).setTickerStopped(false);
        view.setEnabled(false);
    }
}
