package dravovan;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener {
	NeutralClickListener(OptionCallback cb) {
		this.callback = cb;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.callback.onCancel();
	}
	
	private final OptionCallback callback;
}
