package com.dallanex.huafubao.ui;

import android.view.View;

final class PayButtonClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    PayButtonClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        // When firstSms is true the mo1 number and text are sent; otherwise the mo2 pair is sent.
        if (billingActivity.firstSms) {
            com.dallanex.huafubao.ui.BillingActivity.sendMo(billingActivity, billingActivity.payInfo.mo1Called, billingActivity.payInfo.mo1Msg);
        } else {
            com.dallanex.huafubao.ui.BillingActivity.sendMo(billingActivity, billingActivity.payInfo.mo2Called, billingActivity.payInfo.mo2Msg);
        }
    }
}
