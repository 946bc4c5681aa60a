/*
 * Confirm-button listener for DialogUtil's option dialog. It keeps the JSON and callback strings
 * and passes them, in that order, to onConfirm; the which argument is ignored.
 */
package dravovan;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	PositiveClickListener(OptionCallback cb, String strJSONObject, String strCallback) {
		this.firstArg = strJSONObject;
		this.secondArg = strCallback;
		this.callback = cb;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.callback.onConfirm(this.firstArg, this.secondArg);
	}
	
    private final OptionCallback callback;
    private final String firstArg;
    private final String secondArg;
}
