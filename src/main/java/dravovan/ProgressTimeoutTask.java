/*
 * Timer task that checks, on the activity's UI thread, whether the web view has finished loading.
 * If progress is below 100, it cancels and purges the dialog's timer, stops loading and shows the
 * bundled nomsg.html page instead. The dialog's context must be an Activity for the cast to
 * succeed.
 */
package dravovan;

import android.app.Activity;

import com.og.unite.common.OGSdkWebViewDialog;

import java.util.TimerTask;

class ProgressTimeoutTask extends TimerTask {
	final HideProgressTask outer;
	ProgressTimeoutTask(HideProgressTask outer) {
		this.outer = outer;
	}
	@Override
	public void run(){
		// WebView methods must be called on the UI thread, not the timer's
		((Activity) OGSdkWebViewDialog.contextOf(outer.dialog)).runOnUiThread(new Runnable() {
			public void run() {
				if(outer.dialog.webView.getProgress()<100){
					//cancel
					OGSdkWebViewDialog.timerOf(outer.dialog).cancel();
					OGSdkWebViewDialog.timerOf(outer.dialog).purge();
					outer.dialog.webView.stopLoading();
					outer.dialog.loadUrl("file:///android_asset/nomsg.html");
			    }
			}
		});
	}
	
}
