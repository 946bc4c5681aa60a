/*
 * Starts one payment from a Runnable. It logs the order parameter and asks MobileSecurePayHelper,
 * built on the AliPayThird's activity, whether detectMobile_sp passes. If it passes, the parameter
 * goes to MobileSecurePayer.pay together with that object's handler and activity. If it does not,
 * ChargeHub's handler receives what 1004 instead.
 */
package dravovan;

import android.os.Message;

import com.og.unite.charge.third.AliPayThird;
import com.lorlarel.alipay.MobileSecurePayHelper;
import com.lorlarel.alipay.MobileSecurePayer;

public class AliPayRunnable implements Runnable {
	public AliPayRunnable(AliPayThird third, String param) {
		this.third = third;
		this.param = param;
	}

	@Override
	public void run() {
		PayUtils.writeLog("onBuyAliapy msg == " + this.param);
		MobileSecurePayHelper helper = new MobileSecurePayHelper(AliPayThird.getActivity(this.third));
		boolean checkFlag = helper.detectMobile_sp();
		if (checkFlag) {
			MobileSecurePayer msp = new MobileSecurePayer();
			boolean bRet = msp.pay(this.param, AliPayThird.getHandler(this.third), 1, AliPayThird.getActivity(this.third));
			// The pay call's return value is only logged here, and this branch sends nothing to
			// ChargeHub.
			PayUtils.writeLog("bRet === " + bRet);
		} else {
			// secure payment service not available: report result code 26
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 26);
			ChargeHub.getInstance(AliPayThird.getActivity(this.third)).handler.sendMessage(msg);
		}
	}
	
    final AliPayThird third;
    private final String param;
}
