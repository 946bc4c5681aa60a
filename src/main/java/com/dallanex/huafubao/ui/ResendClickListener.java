package com.dallanex.huafubao.ui;

import android.view.View;

/**
 * This listener sends no SMS and leaves submitPending untouched.
 */
final class ResendClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    ResendClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        // Resend goes through queryPayResult, not the SMS path used by the pay button.
        billingActivity.queryPayResult();
    }
}
