/*
 * Runs a loading dialog's timeout on the handler's thread. It calls the listener, then dismisses
 * the current static dialog, logging any error instead of throwing it.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
	
	TimeoutHandler(LoadingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		// The listener runs before dismissCurrent because dismissing calls onStop, which clears
		// the listener.
		if (this.dialog.listener != null) {
		    this.dialog.listener.onTimeout();
		}
		try {
			LoadingDialog.dismissCurrent();
		} catch (Exception e) {
			PayUtils.writeLog(
					"[OGSdkProgressDialog].mHeadler.close().err = "
							+ e.toString());
		}
	}
	
    final LoadingDialog dialog;
}
