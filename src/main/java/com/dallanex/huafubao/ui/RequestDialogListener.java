package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/**
 * Dialog counterpart of RequestClickListener. Neither one touches retryCount, so repeated clicks
 * query without limit.
 */
final class RequestDialogListener implements DialogInterface.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    RequestDialogListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Any dialog button re-requests payment; the button index is ignored.
        billingActivity.queryPayResult();
    }
}
