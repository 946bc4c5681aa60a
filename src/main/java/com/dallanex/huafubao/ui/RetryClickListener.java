package com.dallanex.huafubao.ui;

import android.view.View;

/**
 * Button counterpart of DialogRetryListener. Both close the cashier rather than query again.
 */
final class RetryClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    RetryClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        // The return button ends the cashier with its result.
        billingActivity.finishWithResult();
    }
}
