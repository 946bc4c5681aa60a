package com.dallanex.huafubao.ui;

import android.content.Context;
import android.text.TextUtils;

import com.dallanex.huafubao.model.OrderState;
import com.dallanex.huafubao.pay.DialogResponseHandler;

import org.json.JSONObject;

/**
 * Handles the reply that names the SMS sender. Unlike PayChannelCallback, it sets neither
 * paySuccess nor resultCode.
 */
final class ServicePhoneCallback extends DialogResponseHandler {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    ServicePhoneCallback(com.dallanex.huafubao.ui.BillingActivity billingactivity, Context context) {
        super(context);
        billingActivity = billingactivity;
    }

    @Override
    public final void onData(JSONObject jsonobject) {
        super.onData(jsonobject);
        com.dallanex.huafubao.ui.BillingActivity billingactivity = billingActivity;
        OrderState orderstate = billingactivity.orderState;
        orderstate.fromJson(jsonobject);
        // This is read after fromJson, so the number comes from this response and replaces the
        // stored SMS sender.
        String s = billingactivity.orderState.mtNum;
        // fall back to the default service number
        if (TextUtils.isEmpty(s)) {
            // A null or an empty mtNum both fall back here, since TextUtils.isEmpty is true for
            // either.
            s = "10650000";
        }
        billingactivity.smsSender = s;
        // This path always ends in SMSSEND, whatever state the response reports.
        billingactivity.showStage(PayStage.SMSSEND);
    }
}
