package dravovan;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
	private final AlertCallback callback;

	DialogButtonListener(AlertCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Every button routed here calls onFallback, whatever the which value is.
		callback.onFallback();
	}
	
}
