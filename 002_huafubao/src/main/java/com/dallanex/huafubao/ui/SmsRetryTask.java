package com.dallanex.huafubao.ui;

final class SmsRetryTask implements Runnable {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    SmsRetryTask(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void run() {
        // At most one second SMS is sent: firstSms and hasSecondSms must be true and secondSmsSent
        // false.
        if (billingActivity.firstSms && billingActivity.hasSecondSms && !billingActivity.secondSmsSent)
            com.dallanex.huafubao.ui.BillingActivity.sendSecondSms(billingActivity);
    }
}
