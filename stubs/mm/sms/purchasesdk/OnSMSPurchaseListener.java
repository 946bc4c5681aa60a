/* Stand-in for the mobile market SMS purchase SDK's listener (mm.sms.purchasesdk): the members YdmmRThird implements. */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
