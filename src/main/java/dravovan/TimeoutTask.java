/*
 * Runs on the Timer's thread and only posts an empty message, so the timeout work happens on the
 * dialog handler's thread.
 */
package dravovan;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	TimeoutTask(LoadingDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		Message message = this.dialog.handler.obtainMessage();
		this.dialog.handler.sendMessage(message);
	}
	
    final LoadingDialog dialog;
}
