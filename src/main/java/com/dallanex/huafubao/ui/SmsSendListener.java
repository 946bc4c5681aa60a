package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.prefs.AppUtils;
import com.dallanex.huafubao.receivers.SmsStatusListener;

/**
 * Receives the outcome of each order SMS. submitPending tells whether the first or the second SMS
 * just went.
 */
final class SmsSendListener implements SmsStatusListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    SmsSendListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    /**
     * Clears the SMS timer, then offers a resend through confirmListener or a cancel that
     * dismisses the dialog.
     */
    public final void onSendFailure() {
        AppUtils.clearSmsTimer(billingActivity.smsTimer);
        billingActivity.showSmsFailed();
    }

    public final void onSendSuccess() {
        (new StringBuilder("\u77ED\u4FE1\u53D1\u9001\u6210\u529F\uFF0C\u662F\u5426\u7B2C\u4E00\u6761\uFF1A")).append(billingActivity.submitPending);
        AppUtils.clearSmsTimer(billingActivity.smsTimer);
        // For the first SMS nothing more happens unless needsMo1() is true. isNetResult then chooses
        // between querying the result and marking the order completed with resultCode "0".
        if (billingActivity.submitPending) {
            // This is cleared before anything else, so the next success is handled as the second
            // SMS.
            billingActivity.submitPending = false;
            AppUtils.dismissDialog(billingActivity.dialog);
            if (billingActivity.payInfo.needsMo1())
                if (billingActivity.order.isNetResult) {
                    billingActivity.queryPayResult();
                } else {
                    billingActivity.paySuccess = true;
                    billingActivity.resultCode = "0";
                    billingActivity.showStage(PayStage.FINAL);
                }
        } else if (billingActivity.order.isNetResult) {
            billingActivity.queryPayResult();
        } else {
            billingActivity.paySuccess = true;
            billingActivity.resultCode = "0";
            billingActivity.showStage(PayStage.FINAL);
        }
    }
}
