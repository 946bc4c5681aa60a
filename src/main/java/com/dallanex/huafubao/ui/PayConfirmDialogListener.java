package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/**
 * Confirm-dialog counterpart of PayButtonClickListener. Both branches must stay in step so the
 * dialog and the button send the same SMS.
 */
final class PayConfirmDialogListener implements DialogInterface.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    PayConfirmDialogListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // This makes the same MO choice as the pay button: mo1 while submitPending is true, otherwise
        // mo2. The button index is ignored.
        if (billingActivity.submitPending) {
            billingActivity.sendOrderSms(billingActivity.payInfo.mo1Called, billingActivity.payInfo.mo1Msg);
        } else {
            billingActivity.sendOrderSms(billingActivity.payInfo.mo2Called, billingActivity.payInfo.mo2Msg);
        }
    }
}
