package com.dallanex.huafubao.ui;

import android.view.View;

/**
 * Pay button listener. It never changes submitPending itself; SmsSendListener and SmsRetryTask
 * clear it after the first SMS.
 */
final class PayButtonClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    PayButtonClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        // While submitPending is true the mo1 number and text are sent; otherwise the mo2 pair is sent.
        if (billingActivity.submitPending) {
            billingActivity.sendOrderSms(billingActivity.payInfo.mo1Called, billingActivity.payInfo.mo1Msg);
        } else {
            billingActivity.sendOrderSms(billingActivity.payInfo.mo2Called, billingActivity.payInfo.mo2Msg);
        }
    }
}
