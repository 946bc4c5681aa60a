/*
 * A Handler that logs each message's what code and then passes the message on to ChargeHub's
 * dispatchMessage.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

class MessageForwardHandler extends Handler {
	MessageForwardHandler(ChargeHub target) {
		this.target = target;
	}
	
	public void handleMessage(Message msg) {
		PayUtils.writeLog("[mHandler]msg = " + msg.what);
		this.target.dispatchMessage(msg);
	}
	
    final ChargeHub target;
}
