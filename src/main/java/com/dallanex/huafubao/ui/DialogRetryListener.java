package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/**
 * This listener leaves the cashier rather than querying again. RequestDialogListener is the one
 * that queries again.
 */
final class DialogRetryListener implements DialogInterface.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    DialogRetryListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    /**
     * Any dialog button ends the cashier with its result; the button index is ignored.
     */
    public final void onClick(DialogInterface dialoginterface, int i) {
        billingActivity.finishWithResult();
    }
}
