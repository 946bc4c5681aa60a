/*
 * Carries out a payment on a worker thread. It waits until the service connection has set
 * payer.mAlixPay, then registers the payer's callback and calls Pay with the order info. After
 * that it clears mbPaying, unregisters, unbinds, and posts the returned string to the handler
 * under the given what code. On any exception it clears the flag, unbinds, and posts the exception
 * text instead.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

import com.lorlarel.alipay.BaseHelper;
import com.lorlarel.alipay.MobileSecurePayer;

public class AlixPayTask implements Runnable {
	public AlixPayTask(MobileSecurePayer payer, String strInfo, int what, Handler handler) {
		this.payer = payer;
		this.what = what;
		this.strInfo = strInfo;
		this.mHandler = handler;
	}

	@Override
	public void run() {
		try {
			synchronized (this.payer.lock) {
				if (this.payer.mAlixPay == null) {
					// This blocks until AlixPayServiceConnection sets mAlixPay and calls notify on
					// this same lock.
					this.payer.lock.wait();
				}
			}
			this.payer.mAlixPay.registerCallback(this.payer.mCallback);

			String strRet = this.payer.mAlixPay.Pay(this.strInfo);

			BaseHelper.log(MobileSecurePayer.TAG, "After Pay: " + strRet);

			this.payer.mbPaying = false;

			this.payer.mAlixPay.unregisterCallback(this.payer.mCallback);
			this.payer.mActivity.getApplicationContext().unbindService(this.payer.mAlixPayConnection);

			Message msg = new Message();
			msg.what = this.what;
			msg.obj = strRet;
			this.mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			this.payer.mbPaying = false;
			this.payer.mActivity.getApplicationContext().unbindService(this.payer.mAlixPayConnection);
			Message msg = new Message();
			msg.what = this.what;
			msg.obj = e.toString();
			this.mHandler.sendMessage(msg);
		}
	}
	
    private final int what;
    private final String strInfo;
    final MobileSecurePayer payer;
    private final Handler mHandler;
}
