/*
 * Dialog button listener that reports a cancel to whichever callback it was built with: an
 * OptionCallback gets onCancel, otherwise the AlertCallback gets onCancelled.
 */
package dravovan;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener {
	private final AlertCallback callback;

	NeutralClickListener(AlertCallback callback) {
		this.callback = callback;
		this.optionCallback = null;
	}

	NeutralClickListener(OptionCallback cb) {
		this.callback = null;
		this.optionCallback = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each constructor sets exactly one of the two callbacks, and the other is null.
		if (optionCallback != null) {
			this.optionCallback.onCancel();
		} else {
			callback.onCancelled();
		}
	}
	
	private final OptionCallback optionCallback;
}
