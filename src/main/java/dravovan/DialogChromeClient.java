/*
 * Chrome client for the web view dialog that mirrors page load progress onto the dialog's progress
 * bar and replaces JavaScript alerts with a native dialog.
 */
package dravovan;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.og.unite.common.OGSdkWebViewDialog;

public class DialogChromeClient extends WebChromeClient {
	final OGSdkWebViewDialog dialog;
	public DialogChromeClient(OGSdkWebViewDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		OGSdkWebViewDialog.progressBarOf(dialog).setProgress(newProgress);
	}

	@Override
	public boolean onJsAlert(WebView view, final String url, String message,
			final JsResult result) {
		PayUtils.writeLog("[setWebChromeClient][onJsAlert]..." + "url == "
				+ url + "//message == " + message + "//result == "
				+ result.toString());
		// The alert cannot be dismissed by back or by touches outside it, so the page's script
		// waits until the confirm button runs JsResultConfirmListener, which confirms the result.
		AlertDialog.Builder b = new AlertDialog.Builder(OGSdkWebViewDialog.contextOf(dialog)).setTitle("提示：")
				.setMessage(message)
				.setPositiveButton("确定", new JsResultConfirmListener(this, result));
		b.setCancelable(false);
		b.create();
		b.show();
		// Returning true tells the WebView the alert is handled here, so it shows no alert of its
		// own.
		return true;
	}
}
