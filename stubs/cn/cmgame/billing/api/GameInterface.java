/*
 * Stand-in for the carrier game base billing SDK (cn.cmgame.billing.api.GameInterface), with the
 * members YdbaseThird and LoginResultCallback call. It bills nothing: doBilling answers cancelled
 * (3) through the pay callback unless a test has called setPaid(true), then paid (1). The login
 * listener hears a failed login (22): this stand-in is given no login.
 */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {
	public interface ILoginCallback {
		void onResult(int resultCode, String s, Object obj);
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static boolean paid;
	private static Activity app;

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void initializeApp(Activity activity) {
		app = activity;
	}

	public static void setLoginListener(Activity activity, ILoginCallback callback) {
		callback.onResult(22, "", null);
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String order, IPayCallback callback) {
		callback.onResult(app == null ? 2 : paid ? 1 : 3, billingIndex, order);
	}
}
