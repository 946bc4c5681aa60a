package dravovan;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener {
	private final AlertCallback callback;

	NeutralClickListener(AlertCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.onCancelled();
	}
	
}
