/*
 * Runnable that gives the web view dialog a fresh Timer and schedules ProgressTimeoutTask on it.
 * The task first runs after the dialog's timeout and then every 1 ms until the timer is cancelled,
 * either by ShowProgressTask or by the timeout task itself.
 */
package dravovan;

import com.og.unite.common.OGSdkWebViewDialog;

import java.util.Timer;

public  class HideProgressTask implements Runnable {
    final OGSdkWebViewDialog dialog;
	public HideProgressTask(OGSdkWebViewDialog dialog) {
		this.dialog = dialog;
	}
    public void run(){
	    OGSdkWebViewDialog.setTimer(dialog, new Timer());
	    ProgressTimeoutTask task=new ProgressTimeoutTask(this);
	    OGSdkWebViewDialog.timerOf(dialog).schedule(task, OGSdkWebViewDialog.timeoutOf(dialog), 1);
	    PayUtils.writeLog("[startTimer]");
    }
}
