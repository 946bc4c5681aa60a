/*
 * Stand-in for the Alipay app's pay service interface (bound through bindService): only what
 * AlixPayTask and AlixPayServiceConnection call. Stub is the service a host binds to the service
 * intent (a test, through Robolectric's ShadowApplication). Pay answers UNPAID (resultStatus 6001,
 * cancelled) unless a test calls Stub.answerPaid(key): then it answers 9000 with the order fields
 * it was given, signed with that key (SHA1withRSA), as the Alipay app signs its answers.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Base64;

import java.security.PrivateKey;
import java.security.Signature;

public interface IAlixPay extends IInterface {
	String Pay(String info) throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	public static class Stub extends Binder implements IAlixPay {
		private static final String DESCRIPTOR = IAlixPay.class.getName();
		private static PrivateKey paidKey;
		private IRemoteServiceCallback callback;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** Test's call: answer paid, signing with key; null answers unpaid again. */
		public static void answerPaid(PrivateKey key) {
			paidKey = key;
		}

		/** The service is in-process here, so the binder is the interface. */
		public static IAlixPay asInterface(IBinder obj) {
			// A binder from another process gives null here, unlike an AIDL Stub, which wraps it
			// in a Proxy.
			return obj == null ? null : (IAlixPay) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}

		public String Pay(String info) throws RemoteException {
			if (paidKey == null) {
				return "resultStatus={6001};memo={};result={}";
			}
			int signAt = info.indexOf("&sign=");
			String content = (signAt < 0 ? info : info.substring(0, signAt)) + "&success=\"true\"";
			try {
				Signature signature = Signature.getInstance("SHA1withRSA");
				signature.initSign(paidKey);
				signature.update(content.getBytes("UTF-8"));
				String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
				return "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\"" + sign + "\"}";
			} catch (Exception e) {
				throw new RemoteException(e.toString());
			}
		}

		public void registerCallback(IRemoteServiceCallback cb) {
			callback = cb;
		}

		public void unregisterCallback(IRemoteServiceCallback cb) {
			if (callback == cb) {
				callback = null;
			}
		}
	}
}
