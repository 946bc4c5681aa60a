/*
 * Runnable that reports a JavaScript result to the web view dialog: only a result of 1 posts
 * message code 40002, with "notify" set to 0, to the dialog's handler; any other result is only
 * logged.
 */
package dravovan;

import android.os.Message;

import com.og.unite.common.OGSdkWebViewDialog;

public class JsNotifyTask implements Runnable {
	final OGSdkWebViewDialog.JsObject jsObject;
	private final int result;
	public JsNotifyTask(OGSdkWebViewDialog.JsObject jsObject, int result) {
		this.jsObject = jsObject;
		this.result = result;
	}
	
	@Override
	public void run() {
		PayUtils.writeLog("[notify]" + "result== " + result);
		Message message;
		if (result == 1) {
			message = new Message();
			message.what = 40002;
			message.getData().putInt("notify", 0);
			OGSdkWebViewDialog.handlerOf(jsObject.dialog).sendMessage(message);
		}
	}
	
}
