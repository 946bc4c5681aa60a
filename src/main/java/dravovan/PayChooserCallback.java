/*
 * Alert callback for the pay chooser. Fallback sends PayChooserView's default pay result, and
 * cancelling reports what 1004 with result code 24 to ChargeHub.
 */
package dravovan;

import android.os.Message;

class PayChooserCallback implements AlertCallback {
	
	PayChooserCallback(PayChooserView chooser) {
		this.chooser = chooser;
	}
	
	@Override
	public void onFallback() {
		this.chooser.sendDefaultPayResult();
	}

	@Override
	public void onCancelled() {
		Message msg = new Message();
		msg.what = 1004;
		msg.getData().putInt("resultcode", 24);
		ChargeHub.getInstance(chooser.activity).handler.sendMessage(msg);
	}
	
    final PayChooserView chooser;
}
