package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/**
 * Cancel listener of a cashier dialog. It shares finishWithResult with DialogRetryListener and
 * RetryClickListener.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    DialogCancelListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    /**
     * Cancelling the dialog, for example with back, ends the cashier with its result like retry.
     */
    public final void onCancel(DialogInterface dialoginterface) {
        billingActivity.finishWithResult();
    }
}
