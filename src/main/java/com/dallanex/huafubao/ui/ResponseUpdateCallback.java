package com.dallanex.huafubao.ui;

import android.content.Context;

import com.dallanex.huafubao.model.OrderState;
import com.dallanex.huafubao.pay.DialogResponseHandler;

import org.json.JSONObject;

final class ResponseUpdateCallback extends DialogResponseHandler {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    ResponseUpdateCallback(com.dallanex.huafubao.ui.BillingActivity billingactivity, Context context) {
        super(context);
        billingActivity = billingactivity;
    }

    @Override
    public final void onData(JSONObject jsonobject) {
        super.onData(jsonobject);
        com.dallanex.huafubao.ui.BillingActivity billingactivity = billingActivity;
        OrderState orderstate = billingactivity.orderState;
        // Only refreshes orderState from the response; unlike the other callbacks it changes no
        // stage or flags.
        orderstate.fromJson(jsonobject);
    }
}
