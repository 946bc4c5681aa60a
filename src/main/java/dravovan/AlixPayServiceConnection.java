/*
 * Links the bound pay service to a MobileSecurePayer. On connect it stores the service interface
 * in payer.mAlixPay and wakes the thread waiting on payer.lock. On disconnect it clears that
 * reference.
 */
package dravovan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.lorlarel.alipay.MobileSecurePayer;

public class AlixPayServiceConnection implements ServiceConnection {
	public AlixPayServiceConnection(MobileSecurePayer payer) {
		this.payer = payer;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.payer.mAlixPay = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Setting the field and notifying under the lock that AlixPayTask waits on keeps the
		// wake-up from slipping in between its null check and its wait.
		synchronized (this.payer.lock) {
			payer.mAlixPay = IAlixPay.Stub.asInterface(service);
			payer.lock.notify();
		}
	}
	
    final MobileSecurePayer payer;
}
