package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.cmgame.billing.api.GameInterface;
import cn.paypalm.pppayment.global.PPInterface;
import cn.pp.creditpayment.global.PPCreditInterface_v1_1;

import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.og.unite.charge.OGSdkIPayCenter;
import com.og.unite.charge.OGSdkPayCenter;
import com.android.internal.telephony.ISms;
import com.og.unite.charge.third.SendSMSThird;
import com.og.unite.charge.third.activity.PayyalmBankActivity;
import com.og.unite.charge.third.activity.PayyalmCreditActivity;
import com.og.unite.common.OGSdkWebViewDialog;
import com.unipay.unipay_sdk.UniPay;

import dravovan.ChargeHub;
import dravovan.ThirdInstanceFactory;
import dravovan.ThirdPartyBase;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntConsumer;

import mm.purchasesdk.Purchase;
import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWebView;

/** Job 6, one channel each: OGSdkPayCenter.pay, the stand-in server's order, the module, its SDK stand-in, the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelTest extends SdkTestBase {
	/**
	 * The pay callback gives a code and JSON, so it gets its own lists instead of answers.
	 */
	final List<Integer> codes = new ArrayList<>();
	final List<String> results = new ArrayList<>();
	final OGSdkIPayCenter callback = (code, json) -> {
		codes.add(code);
		results.add(json);
	};
	/**
	 * Index of the code the current order waits for. It is set before each pay so result() reads
	 * only codes that arrive after it.
	 */
	int asked;

	@After
	public void unpaid() {
		// These payment libraries keep their flags in static state, so each test leaves them
		// unpaid.
		GameInterface.setPaid(false);
		Purchase.setPaid(false);
		SMSPurchase.setPaid(false);
		UniPay.setPaid(false);
		GameCenterSDK.setPaid(false);
		// -4 maps to 24, the unpaid result (see payyalmResultCodes).
		PPInterface.setResultCode(-4);
		PPCreditInterface_v1_1.setResultCode(-4);
	}

	void order(String channel) {
		asked = codes.size();
		// Every channel test uses the same user, product and game order id.
		OGSdkPayCenter.getInstance().pay(activity, PayTest.bit(channel), "alice", "p100", "g-1", "", callback);
	}

	int result() throws Exception {
		await(() -> codes.size() > asked);
		return codes.get(asked);
	}

	/** Pays unpaid (the stand-ins' default), then paid, and checks the paid result names the order. */
	void payTwice(String channel, int unpaidCode, Runnable setPaid) throws Exception {
		order(channel);
		assertEquals(unpaidCode, result());
		setPaid.run();
		order(channel);
		assertEquals(0, result());
		// The paid JSON's thranorder must be the server's newest statement.
		assertEquals(PayTest.lastStatement(), new JSONObject(results.get(asked)).getString("thranorder"));
	}

	@Test
	public void ydbaseSdk() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the module's delayed SDK init
		payTwice("YDBASE_SDK", 24, () -> GameInterface.setPaid(true));
	}

	@Test
	public void ydmm() throws Exception {
		payTwice("YDMM", 3, () -> Purchase.setPaid(true));
	}

	@Test
	public void ydmmR() throws Exception {
		payTwice("YDMM_R", 3, () -> SMSPurchase.setPaid(true));
	}

	@Test
	public void oppo() throws Exception {
		payTwice("OPPO", 3, () -> GameCenterSDK.setPaid(true));
	}

	@Test
	public void unipay() throws Exception {
		// For this channel the unpaid code is the library's own CANCELLED constant.
		payTwice("UNIPAY", UniPay.CANCELLED, () -> UniPay.setPaid(true));
	}

	@Test
	public void payyalmBank() throws Exception {
		payyalm("PAYYALM_BANK", PayyalmBankActivity.class, PPInterface::setResultCode);
	}

	@Test
	public void payyalmCredit() throws Exception {
		payyalm("PAYYALM_CREDIT", PayyalmCreditActivity.class, PPCreditInterface_v1_1::setResultCode);
	}

	void payyalm(String channel, Class<? extends Activity> sdkActivity, IntConsumer setResult) throws Exception {
		for (int paid = 0; paid < 2; paid++) {
			// The first round keeps the unpaid code. The second sets 1, which maps to 0.
			if (paid == 1) setResult.accept(1);
			order(channel);
			// This channel answers through another activity, which the module starts with the
			// order's thirdStatement.
			await(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(server.orders().get(PayTest.lastStatement()).getString("thirdStatement"),
					started.getStringExtra("thirdStatement"));
			// Running the activity with the module's intent makes it answer with the code set
			// above and finish.
			Activity payActivity = Robolectric.buildActivity(sdkActivity, started).setup().get();
			assertEquals(paid == 1 ? 0 : 24, result());
			assertTrue(payActivity.isFinishing());
		}
	}

	@Test
	public void payyalmResultCodes() throws Exception {
		ChargeHub.getInstance(activity).setParameters("alice", "p100", "g-1", "", OGSdkPayCenter.getInstance(), callback);
		ThirdPartyBase bank = ThirdInstanceFactory.getThirdInstance(activity, "payyalm_bank");
		for (int code : new int[] {1, -2, -4, -3, 5}) {
			// Result codes map 1→0, -2→2, -4→24, -3→26, and any other code such as 5 to 2. Only
			// request code 1048577 is read as this module's answer.
			bank.onActivityResult(1048577, code, new Intent().putExtra("pp_result", ""));
		}
		bank.onActivityResult(7, 1, new Intent()); // another request code: failed
		// A null intent gives no callback, so five codes plus the one for request code 7 make six.
		bank.onActivityResult(1048577, 1, null); // no answer: nothing
		// Results are posted to the main looper, so they are counted only after idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(0, 2, 24, 26, 2, 2), codes);
	}

	OGSdkWebViewDialog icbcDialog() throws Exception {
		order("ICBC");
		await(() -> ShadowDialog.getLatestDialog() instanceof OGSdkWebViewDialog);
		OGSdkWebViewDialog dialog = (OGSdkWebViewDialog) ShadowDialog.getLatestDialog();
		// The dialog's web view loads the order's thirdStatement as its URL.
		assertEquals(server.orders().get(PayTest.lastStatement()).getString("thirdStatement"),
				shadowOf(dialog.webView).getLastLoadedUrl());
		return dialog;
	}

	@Test
	public void icbc() throws Exception {
		OGSdkWebViewDialog dialog = icbcDialog();
		// the order's page calls charge.notify: only 1 (paid) goes on, as 0
		OGSdkWebViewDialog.JsObject charge =
				(OGSdkWebViewDialog.JsObject) shadowOf(dialog.webView).getJavascriptInterface("charge");
		// notify(0) is dropped, so exactly one code arrives after both calls.
		charge.notify(0);
		charge.notify(1);
		assertEquals(0, result());
		assertEquals(PayTest.lastStatement(), new JSONObject(results.get(0)).getString("thranorder"));
		assertEquals(1, codes.size());
		dialog.closeButton.performClick();
		// The close click is handled on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void icbcLoadTimeoutShowsNomsg() throws Exception {
		OGSdkWebViewDialog dialog = icbcDialog();
		// The timeout field is private. Setting it to 50 ms lets the fallback page show within
		// await's limit.
		java.lang.reflect.Field timeout = OGSdkWebViewDialog.class.getDeclaredField("timeout");
		timeout.setAccessible(true);
		timeout.set(dialog, 50L);
		ShadowWebView web = shadowOf(dialog.webView);
		web.getWebViewClient().onPageStarted(dialog.webView, web.getLastLoadedUrl(), null); // the page never finishes
		await(() -> "file:///android_asset/nomsg.html".equals(web.getLastLoadedUrl()));
		// The fallback asset must exist: open() throws if it is missing.
		activity.getAssets().open("nomsg.html").close();
	}

	/** The phone's SMS service, which Robolectric's device lacks; it only answers the default subscription. */
	static ShadowSmsManager radio() {
		// The proxy answers every ISms call with 0, false or null, and asBinder with a new Binder.
		// SmsManager calls therefore return quietly while the shadow records the message.
		ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
				new Class<?>[] {ISms.class}, (proxy, m, args) -> m.getName().equals("asBinder") ? new Binder()
						: m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? false : null));
		return shadowOf(SmsManager.getDefault());
	}

	static String sent(ShadowSmsManager radio) {
		return radio.getLastSentTextMessageParams().getDestinationAddress() + ":" + radio.getLastSentTextMessageParams().getText();
	}

	static String smsOrder(int type, String dialog, String payCode) throws Exception {
		// Both statements are S9. sendCode/payCode are used for the first SMS and
		// sendCode2/payCode2 for the second.
		return new JSONObject().put("statement", "S9").put("thirdStatement", "S9").put("type", type).put("dialog", dialog)
				.put("sendCode", "n1").put("payCode", payCode).put("sendCode2", "n2").put("payCode2", "t2").toString();
	}

	@Test
	public void sendsms() throws Exception {
		ShadowSmsManager radio = radio();
		for (int sent = 0; sent < 2; sent++) {
			// Cleared so the await sees this order's SMS, not the previous one.
			radio.clearLastSentTextMessageParams();
			order("SENDSMS");
			await(() -> radio.getLastSentTextMessageParams() != null);
			JSONObject o = server.orders().get(PayTest.lastStatement());
			assertEquals(o.getString("sendCode"), radio.getLastSentTextMessageParams().getDestinationAddress());
			assertEquals(o.getString("payCode"), radio.getLastSentTextMessageParams().getText());
			// the radio reports the SMS failed, then sent; a sent SMS posts the signed order
			radio.getLastSentTextMessageParams().getSentIntent().send(activity, sent == 1 ? Activity.RESULT_OK : 1, null);
			// A failed SMS gives 1, a sent one 0.
			assertEquals(sent == 1 ? 0 : 1, result());
			// The server marks smsSent 0 once the signed order is posted.
			if (sent == 1) await(() -> o.optInt("smsSent", -1) == 0);
		}
	}

	@Test
	public void sendsmsTypesSecondSmsDialogAndPermission() throws Exception {
		ShadowSmsManager radio = radio();
		ChargeHub.getInstance(activity).setParameters("alice", "p100", "g-1", "", OGSdkPayCenter.getInstance(), callback);
		SendSMSThird sms = SendSMSThird.getInstance();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Drains earlier tasks so the single steps below count only this order's tasks.
		looper.idle();
		sms.onUserName(smsOrder(0, "", "t1")); // type 0 sends the second SMS after the first
		// The first SMS goes out on the second task and the second SMS on the third.
		looper.runOneTask();
		looper.runOneTask();
		assertEquals("n1:t1", sent(radio));
		looper.runOneTask();
		assertEquals("n2:t2", sent(radio));
		sms.onUserName(smsOrder(2, "", "t1")); // type 2 sends only the first
		looper.idle();
		assertEquals("n1:t1", sent(radio));
		// type 1: SmsCreator makes the text from the pay code's keys and the order, sent to its sendCode
		sms.onUserName(smsOrder(1, "", "{sig1:a,sig2:b,sig3:c,appId:A,appKey:K,payCode:P,sendCode:n9,channelId:C,programId:G}"));
		looper.idle();
		// The text joins appId, channelId, payCode, programId and the statement with '#'.
		assertEquals("n9:A#C#P#G#S9", sent(radio));
		// an order asking for the option dialog: cancel gives 24, confirm sends
		for (int button : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
			// The pay code carries the button number, so the sent text shows which click sent it.
			sms.onUserName(smsOrder(2, "{title:t,message:m,negative:n}", "t" + button));
			looper.idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			looper.idle();
		}
		assertEquals("n1:t" + DialogInterface.BUTTON_POSITIVE, sent(radio));
		// without SEND_SMS in the manifest: 2005
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions =
				new String[0];
		sms.onUserName(smsOrder(2, "", "t4"));
		looper.idle();
		// Sends report nothing until the radio fires the sent intent, so only the cancel and the
		// permission codes appear.
		assertEquals(List.of(24, 2005), codes);
	}

	@Test
	public void badOrderAnswerGives3() throws Exception {
		ChargeHub.getInstance(activity).setParameters("alice", "p100", "g-1", "", OGSdkPayCenter.getInstance(), callback);
		String[] modules = {"ydbase_sdk", "icbc", "payyalm_bank", "payyalm_credit", "ydmm", "ydmm_r", "sendsms", "oppo", "unipay"};
		for (String name : modules) {
			// "{}" has none of an order's fields, and every module answers it with 3.
			ThirdInstanceFactory.getThirdInstance(activity, name).onUserName("{}");
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.nCopies(modules.length, 3), codes);
	}
}
