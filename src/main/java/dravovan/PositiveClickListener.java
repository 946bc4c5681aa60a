package dravovan;

import android.content.DialogInterface;

/**
 * Hands the two strings given to showOptionDialog back unchanged to onConfirm when confirm is
 * tapped.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
	PositiveClickListener(OptionCallback cb, String param1, String param2) {
		this.firstArg = param1;
		this.secondArg = param2;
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
