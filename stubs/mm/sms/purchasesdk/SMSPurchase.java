/*
 * Stand-in for the mobile market SMS purchase SDK (mm.sms.purchasesdk.SMSPurchase), with the members
 * YdmmRThird calls. smsInit answers INIT_OK once app id and key are set, else INIT_FAILED.
 * smsOrder sends no SMS: it answers CANCELLED with no result map unless a test has called
 * setPaid(true), then paid (1001) with the order's Paycode and a TradeID.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100, INIT_FAILED = 1, CANCELLED = 2;
	private static SMSPurchase instance;
	private static boolean paid;
	private String appId, appKey;

	public static SMSPurchase getInstance() {
		if (instance == null) instance = new SMSPurchase();
		return instance;
	}

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static String getReason(int code) {
		return code == INIT_OK ? "init ok" : code == 1001 ? "paid" : code == CANCELLED ? "cancelled" : "failed " + code;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		boolean ready = appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
		listener.onInitFinish(ready ? INIT_OK : INIT_FAILED);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String tradeId) {
		if (!paid) {
			listener.onBillingFinish(CANCELLED, null);
			return;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("TradeID", appId + "-" + tradeId);
		listener.onBillingFinish(1001, result);
	}
}
