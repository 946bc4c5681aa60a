/*
 * Runnable that stops the web view dialog's timer, cancelling any pending ProgressTimeoutTask and
 * removing it from the timer's queue.
 */
package dravovan;

import com.og.unite.common.OGSdkWebViewDialog;

public class ShowProgressTask implements Runnable {
    final OGSdkWebViewDialog dialog;
	public ShowProgressTask(OGSdkWebViewDialog dialog) {
		this.dialog = dialog;
	}
    public void run(){
	    OGSdkWebViewDialog.timerOf(dialog).cancel();
	    OGSdkWebViewDialog.timerOf(dialog).purge();
	    
    }
}
