/*
 * Broadcast receiver that turns SMS send results into SmsStatusListener callbacks. The owner
 * assigns smsListener before a result arrives. The result code is the one set for the broadcast,
 * read through getResultCode.
 */
package com.dallanex.huafubao.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.dallanex.huafubao.prefs.AppUtils;

/**
 * <p>
 * 用于获取短信发送状态的广播接收者.
 */
public class SMSStatusReceiver extends BroadcastReceiver {

    /** 用于通知发送短信状态的监听必须实现此接口 */
    public SmsStatusListener smsListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // getResultCode is read before the action is tested, but it is only used for the send
        // action.
        int rCode = getResultCode();
        if (action.equals(AppUtils.SMS_SEND_ACTION)) {
            switch (rCode) {
            // Only success and generic failure reach the listener. Radio-off, null-PDU and any
            // other code end without a callback, so the listener hears nothing in those cases.
            case Activity.RESULT_OK: // 发送成功
                // A null listener means the result is dropped.
                if (smsListener != null) {
                    smsListener.onSendSuccess();
                }
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE: // 发送失败
                if (smsListener != null) {
                    smsListener.onSendFailure();
                }
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF: // 无线关闭
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU: // PDU为空
                break;
            default:
                break;
            }
        } else if (action.equals(AppUtils.SMS_DELIVER_ACTION)) {

        }
    }
}
