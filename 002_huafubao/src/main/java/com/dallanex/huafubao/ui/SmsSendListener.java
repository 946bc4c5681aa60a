package com.dallanex.huafubao.ui;

import com.dallanex.huafubao.prefs.AppUtils;
import com.dallanex.huafubao.prefs.DialogHelper;
import com.dallanex.huafubao.receivers.SmsStatusListener;

final class SmsSendListener implements SmsStatusListener {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    SmsSendListener(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    /**
     * Clears the SMS timer for smsId, then offers a resend through retryListener or a cancel that
     * does nothing.
     */
    public final void onSendFailure() {
        com.dallanex.huafubao.ui.BillingActivity.onSmsFailed(billingActivity);
        AppUtils.clearSmsTimer(billingActivity.smsId);
        DialogHelper.showDialog(billingActivity.context, "\u77ED\u4FE1\u53D1\u9001\u5931\u8D25\uFF01", "\u91CD\u53D1", billingActivity.retryListener, "\u53D6\u6D88", DialogHelper.NO_OP_LISTENER);
    }

    public final void onSendSuccess() {
        (new StringBuilder("\u77ED\u4FE1\u53D1\u9001\u6210\u529F\uFF0C\u662F\u5426\u7B2C\u4E00\u6761\uFF1A")).append(billingActivity.firstSms);
        AppUtils.clearSmsTimer(billingActivity.smsId);
        // For the first SMS nothing more happens unless needsMo1() is true. skipRetry then chooses
        // between re-requesting payment and marking the order completed with channelFlag "0".
        if (billingActivity.firstSms) {
            com.dallanex.huafubao.ui.BillingActivity.markSmsSent(billingActivity);
            if (billingActivity.payInfo.needsMo1())
                if (billingActivity.payConfig.skipRetry) {
                    com.dallanex.huafubao.ui.BillingActivity.requestPay(billingActivity);
                } else {
                    billingActivity.completed = true;
                    billingActivity.channelFlag = "0";
                    com.dallanex.huafubao.ui.BillingActivity.setStage(billingActivity, PayStage.RESULT);
                }
        } else if (billingActivity.payConfig.skipRetry) {
            com.dallanex.huafubao.ui.BillingActivity.requestPay(billingActivity);
        } else {
            billingActivity.completed = true;
            billingActivity.channelFlag = "0";
            com.dallanex.huafubao.ui.BillingActivity.setStage(billingActivity, PayStage.RESULT);
        }
    }
}
