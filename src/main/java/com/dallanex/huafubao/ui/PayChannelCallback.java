package com.dallanex.huafubao.ui;

import android.content.Context;

import com.dallanex.huafubao.PayType;
import com.dallanex.huafubao.model.OrderState;
import com.dallanex.huafubao.pay.DialogResponseHandler;

import org.json.JSONObject;

/**
 * Handles an order-state reply while the result is polled. States "0" and "1" get one more query,
 * then a fallback stage chosen by pay type.
 */
final class PayChannelCallback extends DialogResponseHandler {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    PayChannelCallback(com.dallanex.huafubao.ui.BillingActivity billingactivity, Context context) {
        super(context);
        billingActivity = billingactivity;
    }

    @Override
    public final void onData(JSONObject jsonobject) {
        super.onData(jsonobject);
        com.dallanex.huafubao.ui.BillingActivity billingactivity = billingActivity;
        OrderState orderstate = billingactivity.orderState;
        orderstate.fromJson(jsonobject);
        // Only order state "2" counts as completed. resultCode mirrors it as "0" when completed
        // and "1" otherwise.
        billingactivity.paySuccess = "2".equals(billingactivity.orderState.orderState);
        String s;
        boolean flag;
        if (billingactivity.paySuccess)
            s = "0";
        else
            s = "1";
        billingactivity.resultCode = s;
        // states "0" and "1" lead to a retry or give-up; any other state shows the result
        flag = "0".equals(billingactivity.orderState.orderState) || "1".equals(billingactivity.orderState.orderState);
        if (flag)
            if (billingactivity.retryCount <= 0) {
                billingactivity.retryCount++;
                billingactivity.queryPayResult();
            } else
            if (billingactivity.order.payType == PayType.HFB)
                billingactivity.showStage(PayStage.UNKNOWN);
            else
            if (billingactivity.order.payType == PayType.CARDPAY)
                billingactivity.showStage(PayStage.SMSSEND);
            else
                billingactivity.showStage(PayStage.UNKNOWN);
        else
            billingactivity.showStage(PayStage.FINAL);
    }
}
