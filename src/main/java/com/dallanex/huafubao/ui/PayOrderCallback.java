package com.dallanex.huafubao.ui;

import android.content.Context;

import com.dallanex.huafubao.model.OrderState;
import com.dallanex.huafubao.pay.DialogResponseHandler;

import org.json.JSONObject;

/**
 * Handles a reply judged by retCode, unlike PayChannelCallback, which judges by orderState. It
 * leaves resultCode unchanged.
 */
final class PayOrderCallback extends DialogResponseHandler {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    PayOrderCallback(com.dallanex.huafubao.ui.BillingActivity billingactivity, Context context) {
        super(context);
        billingActivity = billingactivity;
    }

    @Override
    public final void onData(JSONObject jsonobject) {
        super.onData(jsonobject);
        com.dallanex.huafubao.ui.BillingActivity billingactivity = billingActivity;
        OrderState orderstate = billingactivity.orderState;
        orderstate.fromJson(jsonobject);
        // fromJson must run first because this check reads the retCode it just parsed. Only "0000"
        // counts as completed, but any code still moves to FINAL.
        billingactivity.paySuccess = "0000".equals(billingactivity.orderState.retCode);
        billingactivity.showStage(PayStage.FINAL);
    }
}
