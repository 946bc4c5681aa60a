/*
 * Handler that passes every message to OGSdkSmsCenter.handleMessage, on the Looper of the thread
 * that built it.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

import com.og.unite.sms.OGSdkSmsCenter;

public class SmsCenterHandler extends Handler {

    final OGSdkSmsCenter smsCenter;

    public SmsCenterHandler(OGSdkSmsCenter smscenter) {
        super();
        this.smsCenter = smscenter;
    }

    public void handleMessage(Message msg) {
        smsCenter.handleMessage(msg);
    }
}
