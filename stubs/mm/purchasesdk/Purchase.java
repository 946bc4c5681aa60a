/*
 * Stand-in for the mobile market purchase SDK (mm.purchasesdk.Purchase), with the members YdmmThird
 * calls. init answers ready (100) once app id and key are set, else INIT_FAILED. order bills
 * nothing: it answers CANCELLED with no result map unless a test has called setPaid(true), then
 * paid (102) with the order's OrderId, Paycode and a TradeID.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_FAILED = 1, CANCELLED = 2;
	private static Purchase instance;
	private static boolean paid;
	private String appId, appKey;

	public static Purchase getInstance() {
		if (instance == null) instance = new Purchase();
		return instance;
	}

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static String getReason(int code) {
		return code == 100 ? "init ok" : code == 102 ? "paid" : code == CANCELLED ? "cancelled" : "failed " + code;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		boolean ready = appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
		listener.onInitFinish(ready ? 100 : INIT_FAILED);
	}

	public void order(Context context, String payCode, int count, String tradeId, boolean once,
			OnPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(CANCELLED, null);
			return;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("OrderId", tradeId);
		result.put("Paycode", payCode);
		result.put("TradeID", appId + "-" + tradeId + "-" + count);
		listener.onBillingFinish(102, result);
	}
}
