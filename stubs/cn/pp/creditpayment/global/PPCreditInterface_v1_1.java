/*
 * Stand-in for the PayPalm credit-card payment SDK (cn.pp.creditpayment.global.PPCreditInterface_v1_1), with
 * the member PayyalmCreditActivity calls. It starts nothing: it answers the calling activity's
 * onActivityResult(requestCode, ...) with "pp_result" naming the order: cancelled (-4) unless a
 * test has called setResultCode (the codes the module maps: 1 paid, -2 failed, -3, -4
 * cancelled); failed (-2) without an order.
 */
package cn.pp.creditpayment.global;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PPCreditInterface_v1_1 {
	private static int resultCode = -4;

	public static void setResultCode(int code) {
		resultCode = code;
	}

	public static void startPPCreditPayment_v1_1(final Activity activity, String statement, String appId, String appMacId,
			String extraData, String other, final int requestCode) {
		final int code = statement == null || statement.length() == 0 ? -2 : resultCode;
		final Intent data = new Intent().putExtra("pp_result", code + ":" + statement);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class,
							int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, requestCode, code, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
