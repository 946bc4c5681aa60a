package com.lorlarel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

import dravovan.AlixPayServiceConnection;
import dravovan.AlixPayTask;

/**
 * Pays through the Alipay app's service: binds it (AlixPayServiceConnection) and runs the payment
 * off the UI thread (AlixPayTask), which hands the answer to the caller's handler.
 */
public class MobileSecurePayer {
	public static final String TAG = "MobileSecurePayer";
	public final Object lock = new Object();
	public IAlixPay mAlixPay = null;
	/**
	 * Blocks a second pay while one runs. pay only sets it; it is never cleared here.
	 */
	public boolean mbPaying = false;
	public Activity mActivity = null;
	public ServiceConnection mAlixPayConnection = new AlixPayServiceConnection(this);
	public IRemoteServiceCallback mCallback = new IRemoteServiceCallback() {
	};

	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat, final Activity activity) {
		if (mbPaying) {
			return false;
		}
		mbPaying = true;
		mActivity = activity;
		// The service is bound only while mAlixPay is null. bindService connects asynchronously,
		// so AlixPayTask starts before the binding is ready.
		if (mAlixPay == null) {
			Intent intent = new Intent(IAlixPay.class.getName());
			intent.setPackage(PartnerConfig.ALIPAY_PACKAGE);
			mActivity.getApplicationContext().bindService(intent, mAlixPayConnection, Context.BIND_AUTO_CREATE);
		}
		new Thread(new AlixPayTask(this, strOrderInfo, myWhat, callback)).start();
		return true;
	}
}
