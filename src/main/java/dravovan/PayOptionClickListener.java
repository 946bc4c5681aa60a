/*
 * Handles a tap on a chooser option. It sends what 1003 with the tapped view's tag as the button
 * value, then cancels the chooser's current dialog. The tag must be a String, or the cast throws.
 */
package dravovan;

import android.os.Message;
import android.view.View;

class PayOptionClickListener implements View.OnClickListener {
	PayOptionClickListener(PayChooserView chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		String choosePayType = (String) v.getTag();
		PayUtils.writeLog("[OGSdkChargeList]onClick   type= "
				+ choosePayType);
		Message msg = new Message();
		msg.what = 1003;
		msg.getData().putString("button", choosePayType);
		ChargeHub.getInstance(chooser.activity).handler.sendMessage(msg);
		chooser.payDialog.cancel();
	}

	final PayChooserView chooser;
}
