/*
 * Receives the broadcast fired after an SMS send and turns its result code into a success or
 * failure signal. Broadcasts with no intent, no action or an action other than "SENT_SMS_ACTION"
 * are logged and ignored. On success it first asks the SendSMSThird singleton to post the signed
 * order. In either case, if a handler was attached to the public field, it receives message 510003
 * whose data holds smsResult 0 for success or 1 for anything else.
 */
package com.og.unite.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.og.unite.charge.third.SendSMSThird;

import dravovan.PayUtils;

public class OGSMSReceiver extends BroadcastReceiver {
    /**
     * Set by whoever registers this receiver; while null, only the order posting on success
     * happens and no message is sent.
     */
    public Handler handler = null;
    public int resultCode = -1;
    @Override
    public void onReceive(Context context, Intent _intent) {
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        if(_intent == null){
            PayUtils.writeLog("onReceive _intent  null ");
            return;
        }
        if(_intent.getAction() == null){
            PayUtils.writeLog("onReceive _intent.getAction() null ");
            return;
        }
        if (!_intent.getAction().equals(SENT_SMS_ACTION)) {
            PayUtils.writeLog("onReceive _intent.getAction() = "+_intent.getAction());
            return;
        }
        // The result code set by the sender of this broadcast, such as the SMS sent callback, not
        // the public resultCode field.
        int code = getResultCode();
        PayUtils.writeLog("createSendSMS   code= "+code);
        handleSendResult(code);
    }
    private void handleSendResult(int code){
        String failMessage ="您的短信发送失败，可能存在网络不稳定或卡类限制等情况，请您稍后重新发送！";
        PayUtils.writeLog("sendSmsResult ===================================== "+code+SendSMSThird.type);
        switch (code){
            // Only Activity.RESULT_OK (-1) counts as sent; for example a code of 1 falls to the
            // default branch and yields smsResult 1.
            case Activity.RESULT_OK:
                SendSMSThird.getInstance().postSignedOrder();
                if(handler != null){
                    Message msg = new Message();
                    msg.what = 510003;
                    msg.getData().putInt("smsResult", 0);
                    handler.sendMessage(msg);
                }
                break;
            default:
                if(handler != null){
                    Message msg = new Message();
                    msg.what = 510003;
                    msg.getData().putInt("smsResult", 1);
                    handler.sendMessage(msg);
                }
                break;
        }
        PayUtils.writeLog("sendSmsResult code =="+code+"///(mhandler != null) =="+(handler != null));

    }
}
