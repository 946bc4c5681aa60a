/*
 * Stand-in for the carrier unified pay SDK (com.unipay.unipay_sdk.UniPay), with the members
 * UnipayThird and ThirdPayCallback use. It bills nothing: pay answers CANCELLED through the
 * callback unless a test has called setPaid(true), then PAID (0) with the vac code, the price and
 * the order. A pay without codes or a positive price answers FAILED.
 */
package com.unipay.unipay_sdk;

import android.app.Activity;

import com.unipay.beans.CPCodeBean;
import com.unipay.beans.PayValueBean;

public class UniPay {
	public interface UniPayCallBack {
		void PayResult(int code, String message);
	}

	public static final int PAID = 0, FAILED = 1, CANCELLED = 2;
	private static UniPay instance;
	private static boolean paid;

	public static UniPay getInstance() {
		if (instance == null) instance = new UniPay();
		return instance;
	}

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public void setPaySelected(boolean sms, boolean other) {
	}

	public void pay(Activity activity, String company, String appName, String servicePhone, String productDesc,
			int price, PayValueBean payValue, CPCodeBean cpCode, String order, UniPayCallBack callback) {
		if (payValue == null || cpCode == null || price <= 0) {
			callback.PayResult(FAILED, "failed " + order);
		} else {
			callback.PayResult(paid ? PAID : CANCELLED, (paid ? "paid " : "cancelled ") + payValue.getVacCode()
					+ " " + price + " " + order);
		}
	}
}
