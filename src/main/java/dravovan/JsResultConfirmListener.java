/*
 * Button listener that confirms the pending JsResult of a JavaScript alert, letting the page's
 * script continue.
 */
package dravovan;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultConfirmListener implements DialogInterface.OnClickListener {
	final DialogChromeClient outer;
	private final JsResult result;

	JsResultConfirmListener(DialogChromeClient outer,JsResult result) {
		this.outer = outer;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}


}
