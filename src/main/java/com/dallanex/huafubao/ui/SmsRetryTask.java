package com.dallanex.huafubao.ui;

/**
 * Sends the second SMS. Because it clears submitPending first, running it twice still sends mo2
 * only once.
 */
final class SmsRetryTask implements Runnable {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    SmsRetryTask(com.dallanex.huafubao.ui.BillingActivity billingactivity) {
        super();
        billingActivity = billingactivity;
    }

    public final void run() {
        // At most one second SMS is sent: the first SMS is still pending and the order has a
        // second one; sending it ends submitPending.
        if (billingActivity.submitPending && !billingActivity.payInfo.needsMo1()) {
            billingActivity.submitPending = false;
            billingActivity.sendOrderSms(billingActivity.payInfo.mo2Called, billingActivity.payInfo.mo2Msg);
        }
    }
}
