package dravovan;

import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	BackKeyListener(PayChooserView chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the dialog's own cancel does
		// not run; other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PayUtils.writeLog("[createPayDialog]AlertDialog = KEYCODE_BACK");
			Message msg = new Message();
			msg.what = 1004;
			// Code 24 reaches ChargeHub's 1004 handling, which ends the payment with that code.
			msg.getData().putInt("resultcode", 24);
			ChargeHub.getInstance(chooser.activity).handler.sendMessage(msg);
			dialog.dismiss();
			return true;
		}
		return false;
	}
	
    final PayChooserView chooser;
}
