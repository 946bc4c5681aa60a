package com.dallanex.huafubao.ui;

import android.view.View;

import com.dallanex.huafubao.prefs.AppUtils;

/**
 * Card-pay button: the typed phone number is checked, then used to request the order.
 */
final class CardPayClickListener implements View.OnClickListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    CardPayClickListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void onClick(View view) {
        String s = billingActivity.phoneInput.getText().toString();
        // The phone number reaches requestHfOrder only when isValidPhone accepts it.
        if (AppUtils.isValidPhone(billingActivity.activity, s))
            billingActivity.requestHfOrder(s);
    }
}
