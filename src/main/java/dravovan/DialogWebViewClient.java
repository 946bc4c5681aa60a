/*
 * WebView client that ties page events to the web view dialog's progress bar and close logic. A
 * page start shows the bar and runs the dialog's hide-progress step. A finished page or a load
 * error hides the bar and runs the dialog's close step. Links that are not tel: links load in the
 * same view.
 */
package dravovan;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.og.unite.common.OGSdkWebViewDialog;

public class DialogWebViewClient extends WebViewClient {
	final OGSdkWebViewDialog dialog;
	public DialogWebViewClient(OGSdkWebViewDialog dialog) {
		this.dialog = dialog;
	}
	
	 /**
	  * Adds only a log line to the default handling of a certificate error.
	  */
	 public void onReceivedSslError(WebView view,
	            SslErrorHandler handler, SslError error) {
	          // the default implementation cancels the load
	          super.onReceivedSslError(view, handler, error); 
	          PayUtils.writeLog("[onReceivedSslError] ");
		}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		PayUtils.writeLog("[onReceivedError]" + "failingUrl == "
				+ failingUrl);
		// The bar may be null, so each callback checks it before changing its visibility.
		if(OGSdkWebViewDialog.progressBarOf(dialog) != null) {
			OGSdkWebViewDialog.progressBarOf(dialog).setVisibility(View.GONE);
		}
		OGSdkWebViewDialog.runCloseDialog(dialog);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(OGSdkWebViewDialog.progressBarOf(dialog) != null) {
			OGSdkWebViewDialog.progressBarOf(dialog).setVisibility(View.GONE);
		}
			PayUtils.writeLog("[onPageFinished]" + "url ==" + url);
			OGSdkWebViewDialog.runCloseDialog(dialog);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if(OGSdkWebViewDialog.progressBarOf(dialog) != null) {
			OGSdkWebViewDialog.progressBarOf(dialog).setVisibility(View.VISIBLE);
		}
		OGSdkWebViewDialog.runHideProgressView(dialog);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		PayUtils.writeLog("[shouldOverrideUrlLoading]" + "url ==" + url);
		// A URL containing "tel:" anywhere is neither loaded nor passed elsewhere; returning true
		// in both cases stops the WebView's own handling of the link.
		if (url.indexOf("tel:") < 0) {
			view.loadUrl(url);
		}
		return true;
	}
	
}
