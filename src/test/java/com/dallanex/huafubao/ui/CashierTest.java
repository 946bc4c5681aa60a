package com.dallanex.huafubao.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallanex.huafubao.PayType;
import com.dallanex.huafubao.prefs.AppUtils;
import com.og.unite.SdkTestBase;
import com.og.unite.charge.OGSdkPayCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.HuafubaoStandIn;

/**
 * Jobs 6 (dallanex) and 15: the huafubao cashier against the stand-in server. Every page that
 * shows a result (FINAL, UNKNOWN) first calls Color.parseColor("") on a hidden colour: the flow
 * stops there (StringIndexOutOfBoundsException).
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest extends SdkTestBase {
	/**
	 * Each pay callback adds "code json" here.
	 */
	final List<String> results = new ArrayList<>();

	/**
	 * Every test starts with no SMS recorded and the SIM operator "46000".
	 */
	@Before
	public void chinaMobileSim() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		sim("46000");
	}

	void sim(String operator) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	/**
	 * Returns only after payInfo.success is true.
	 */
	BillingActivity start(String payType, String orderId, String amount) throws Exception {
		Intent i = new Intent(activity, BillingActivity.class).putExtra("", "M1001").putExtra("goodsId", "p100").putExtra("orderId", orderId)
				.putExtra("amount", amount).putExtra("expand", "").putExtra("isNetResult", true).putExtra("paytype", payType);
		BillingActivity ba = Robolectric.buildActivity(BillingActivity.class, i).setup().get();
		await(() -> ba.payInfo.success);
		return ba;
	}

	static View v(Activity a, String id) {
		return a.findViewById(AppUtils.getViewId(a, id));
	}

	static String lastSms() {
		SmsManager sms = SmsManager.getDefault();
		return shadowOf(sms).getLastSentTextMessageParams() == null ? null
				: shadowOf(sms).getLastSentTextMessageParams().getText();
	}

	/** The radio reports the last SMS's sent result, as the system does through its PendingIntent. */
	static void sent(Context c, int resultCode) throws Exception {
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(c, resultCode, null);
	}

	static void stopsAtHiddenColour() {
		// The condition never holds, so this passes only if the hidden-colour page throws
		// StringIndexOutOfBoundsException while the test waits.
		assertThrows(StringIndexOutOfBoundsException.class, () -> await(() -> false));
	}

	/**
	 * Pay starts the cashier with amount "200". Backing out and confirming the dialog sends code 3
	 * with thranorder equal to the started orderId to the game.
	 */
	@Test
	public void dallanexChannelStartsCashierAndResultReachesGame() throws Exception {
		OGSdkPayCenter.getInstance().pay(activity, 64, "bob", "p100", "o1", "x", (code, json) -> results.add(code + " " + json));
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		String statement = started[0].getStringExtra("orderId");
		assertEquals("200", started[0].getStringExtra("amount"));
		BillingActivity ba = Robolectric.buildActivity(BillingActivity.class, started[0]).setup().get();
		await(() -> ba.payInfo.success);
		assertEquals("100 coins", ((TextView) v(ba, "tv_goodsName")).getText().toString());
		ba.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).startsWith("3 ") && results.get(0).contains("\"thranorder\":\"" + statement + "\""));
		assertTrue(ba.isFinishing());
	}

	@Test
	public void payTypeChoosesStage() throws Exception {
		// At amount 200, HFB hides the phone row and sends no SMS on start.
		BillingActivity hfb = start("HFB", "T1", "200");
		assertEquals(View.GONE, v(hfb, "ll_phone").getVisibility());
		assertNull(lastSms());
		BillingActivity card = start("CARDPAY", "T2", "200");
		assertEquals(View.VISIBLE, v(card, "ll_phone").getVisibility());
		assertEquals(View.GONE, v(card, "ll_code").getVisibility());
		BillingActivity code = start("VERIFYCODE", "T3", "200");
		assertEquals(View.VISIBLE, v(code, "ll_code").getVisibility());
		// On any other operator, HFB falls back to CARDPAY and asks for the phone number.
		sim("46001");
		BillingActivity noCmcc = start("HFB", "T4", "200");
		assertEquals(PayType.CARDPAY, noCmcc.order.payType);
		assertEquals(View.VISIBLE, v(noCmcc, "ll_phone").getVisibility());
	}

	@Test
	public void smsSuccessPathQueriesAndPaidResultStopsAtHiddenColour() throws Exception {
		BillingActivity ba = start("HFB", "T5", "800");
		assertEquals("HF#T5", lastSms()); // two SMS: the first goes at once
		sent(ba, Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		// A good sent result clears submitPending without querying yet.
		assertFalse(ba.submitPending);
		assertEquals(0, HuafubaoStandIn.queries("T5"));
		v(ba, "btn_pay").performClick();
		assertEquals("OK#T5", lastSms());
		// Marked paid before the second sent result, so the one query finds it paid.
		HuafubaoStandIn.pay("T5");
		sent(ba, Activity.RESULT_OK);
		stopsAtHiddenColour();
		assertEquals(1, HuafubaoStandIn.queries("T5"));
		assertTrue(ba.paySuccess);
		assertEquals("0", ba.resultCode);
	}

	@Test
	public void smsFailureShowsDialogAndNoTimeoutResend() throws Exception {
		BillingActivity ba = start("HFB", "T6", "800");
		// A failed first SMS shows the dialog and leaves submitPending set, and no second SMS
		// follows.
		sent(ba, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals("短信发送失败！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("HF#T6", lastSms());
		assertTrue(ba.submitPending);
		// no sent result at all: after 17 s the second SMS goes out, once
		BillingActivity quiet = start("HFB", "T7", "800");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals("OK#T7", lastSms());
		// After clearing, a null result proves the second SMS was not resent.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertNull(lastSms());
		assertFalse(quiet.submitPending);
	}

	@Test
	public void cardPayWaitsForSmsAndQueryRetriesOnce() throws Exception {
		BillingActivity ba = start("CARDPAY", "T8", "200");
		((EditText) v(ba, "et_phone")).setText("13800000000");
		v(ba, "btn_pay").performClick();
		// The SMS-wait page appears once the card payment is submitted.
		await(() -> v(ba, "tv_result") != null);
		assertEquals("请查收106580081下发的短信", ((TextView) v(ba, "tv_result")).getText().toString());
		View page = v(ba, "tv_result");
		v(ba, "btn_query").performClick();
		// A different view object means a new result page has replaced the old one.
		await(() -> v(ba, "tv_result") != page);
		assertEquals(2, HuafubaoStandIn.queries("T8")); // unpaid: one retry, then the SMS page again
		assertEquals(1, ba.retryCount);
		assertEquals("1", ba.resultCode);
	}

	@Test
	public void verifyCodePayStopsAtHiddenColour() throws Exception {
		BillingActivity ba = start("VERIFYCODE", "T9", "200");
		((EditText) v(ba, "et_phone")).setText("13800000000");
		v(ba, "btn_code").performClick();
		// Waits until a code has been issued and btn_code is disabled.
		await(() -> !HuafubaoStandIn.code("T9").isEmpty() && !v(ba, "btn_code").isEnabled());
		((EditText) v(ba, "et_code")).setText(HuafubaoStandIn.code("T9"));
		v(ba, "btn_pay").performClick();
		stopsAtHiddenColour();
		assertTrue(ba.paySuccess);
	}
}
