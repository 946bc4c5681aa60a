/*
 * Handles the chooser's close button. It sends what 1004 with result code 24 to ChargeHub, then
 * dismisses whatever dialog is currently in chooser.payDialog.
 */
package dravovan;

import android.os.Message;
import android.view.View;

class CloseButtonListener implements View.OnClickListener {
	CloseButtonListener(PayChooserView chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public void onClick(View v) {
		PayUtils.writeLog("[thran_pay_button_close]");
		Message msg = new Message();
		msg.what = 1004;
		msg.getData().putInt("resultcode", 24);
		ChargeHub.getInstance(chooser.activity).handler.sendMessage(msg);
		chooser.payDialog.dismiss();
	}
	
    final PayChooserView chooser;
}
