package com.dallanex.huafubao.ui;

import android.view.View;

/**
 * Submit button of the code stage. The code goes to submitVerifyPay even when it is empty.
 */
final class SubmitClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    SubmitClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        // The code is submitted as typed, with no local check, unlike the phone inputs.
        String s = billingActivity.codeInput.getText().toString();
        billingActivity.submitVerifyPay(s);
    }
}
