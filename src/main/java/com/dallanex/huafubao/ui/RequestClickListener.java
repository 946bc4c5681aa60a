package com.dallanex.huafubao.ui;

import android.view.View;

/**
 * Query button. It does not touch retryCount, so every click queries again.
 */
final class RequestClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    RequestClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    /**
     * The click re-requests payment through the same queryPayResult used by the dialog and resend
     * listeners.
     */
    public final void onClick(View view) {
        billingActivity.queryPayResult();
    }
}
