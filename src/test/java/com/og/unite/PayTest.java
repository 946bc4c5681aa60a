package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.og.unite.charge.OGSdkIPayCenter;
import com.og.unite.charge.OGSdkPayCenter;

import dravovan.ChargeHub;
import dravovan.PayConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 6 up to the channel module: PayChooserView's paths, the order, ChargeHub's result JSON. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestBase {
	/**
	 * The pay callback gives a code and JSON, so it gets its own lists.
	 */
	final List<Integer> codes = new ArrayList<>();
	final List<String> results = new ArrayList<>();
	final OGSdkIPayCenter callback = (code, json) -> {
		codes.add(code);
		results.add(json);
	};

	static int bit(String channel) {
		// The bit is the channel's index in channelNames. An unknown name gives index -1, and 1 <<
		// -1 is Integer.MIN_VALUE, because the shift uses only the low five bits.
		return 1 << java.util.Arrays.asList(PayConstants.channelNames).indexOf(channel);
	}

	@Test
	public void singleChannelPostsTheOrderAndHandsTheAnswerOn() throws Exception {
		// LTMINI has no module in the config: the order is made, then no module takes it (20)
		OGSdkPayCenter.getInstance().pay(activity, bit("LTMINI"), "alice", "p100", "g-1", "ext", callback);
		await(() -> codes.size() == 1);
		assertEquals(Integer.valueOf(20), codes.get(0));
		JSONObject r = new JSONObject(results.get(0));
		assertEquals("20", r.getString("result"));
		assertEquals("alice", r.getString("username"));
		assertEquals("g-1", r.getString("orderid"));
		// extendData shows up both at the top level and inside clientExData, which comes from the
		// order answer.
		assertEquals("ext", r.getString("extendData"));
		assertEquals("ext", r.getJSONObject("clientExData").getString("extendData"));
		assertEquals("LTMINI", server.orders().get(lastStatement()).getString("payType"));
	}

	@Test
	public void severalChannelsOpenTheChooserAndCloseGives24() throws Exception {
		int ordersBefore = server.orders().size();
		OGSdkPayCenter.getInstance().pay(activity, bit("ALIPAY") | bit("ICBC"), "alice", "p100", "g-2", "", callback);
		// Two bits in the mask, so the chooser opens instead of an order.
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog chooser = ShadowDialog.getLatestDialog();
		View alipay = option(chooser, "thran_pay_alipay");
		assertEquals(View.VISIBLE, alipay.getVisibility());
		assertEquals("alipay", alipay.getTag());
		assertEquals(View.VISIBLE, option(chooser, "thran_pay_icbc").getVisibility());
		// Channels missing from the mask are hidden.
		assertEquals(View.GONE, option(chooser, "thran_pay_ydmm").getVisibility());
		option(chooser, "thran_pay_button_close").performClick();
		await(() -> codes.size() == 1);
		assertEquals(Integer.valueOf(24), codes.get(0));
		// before an order answer there is no clientExData: the result holds an empty string
		assertTrue(results.get(0).startsWith("{\"result\":\"24\",\"username\":\"alice\",\"orderid\":\"g-2\""));
		assertEquals("", new JSONObject(results.get(0)).getString("clientExData"));
		// Closing the chooser posts no order.
		assertEquals(ordersBefore, server.orders().size());
	}

	@Test
	public void backKeyOnTheChooserGives24AndAChoiceOrders() throws Exception {
		OGSdkPayCenter.getInstance().pay(activity, bit("ALIPAY") | bit("LTMINI"), "bob", "p100", "g-3", "", callback);
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> codes.size() == 1);
		assertEquals(Integer.valueOf(24), codes.get(0));

		OGSdkPayCenter.getInstance().pay(activity, bit("ALIPAY") | bit("LTMINI"), "bob", "p100", "g-4", "", callback);
		// Waits for a new chooser, not the one closed above.
		await(() -> ShadowDialog.getLatestDialog() != chooser);
		// no module is configured for the choice, so the default channel is ordered
		option(ShadowDialog.getLatestDialog(), "thran_pay_ltmini").performClick();
		await(() -> codes.size() == 2);
		assertEquals("ALIPAY", server.orders().get(lastStatement()).getString("payType"));
	}

	@Test
	public void noChannelOrNoProductFails() throws Exception {
		// An empty product is refused with 21, before any order.
		OGSdkPayCenter.getInstance().pay(activity, bit("ALIPAY"), "alice", "", "g-5", "", callback);
		await(() -> codes.size() == 1);
		assertEquals(Integer.valueOf(21), codes.get(0));

		// An empty mask gives 24.
		OGSdkPayCenter.getInstance().pay(activity, 0, "alice", "p100", "g-6", "", callback);
		await(() -> codes.size() == 2);
		assertEquals(Integer.valueOf(24), codes.get(1));
	}

	@Test
	public void channelsPastTheTableOrderTheDefault() throws Exception {
		// The first bit past the channel table: with N names it is 1 << N.
		int pastTheTable = 1 << PayConstants.channelNames.length;
		// alone: the default channel is ordered, which is no success
		OGSdkPayCenter.getInstance().pay(activity, pastTheTable, "alice", "p100", "g-7", "", callback);
		await(() -> codes.size() == 1);
		assertNotEquals(Integer.valueOf(0), codes.get(0));
		assertEquals("ALIPAY", server.orders().get(lastStatement()).getString("payType"));
		// among several: the chooser can't be built, and the default channel is ordered too
		int ordersBefore = server.orders().size();
		OGSdkPayCenter.getInstance().pay(activity, bit("ICBC") | pastTheTable, "bob", "p100", "g-8", "", callback);
		await(() -> codes.size() == 2);
		assertEquals(ordersBefore + 1, server.orders().size());
	}

	@Test
	public void aResultThatCannotFinishIsNotSentAgain() throws Exception {
		// a channel's result reaching ChargeHub before any pay gave it a pay center
		Message result = new Message();
		result.what = 1004;
		ChargeHub.getInstance(activity).handler.sendMessage(result);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Capped at 100 tasks, so a result posted again and again fails the assert instead of
		// hanging.
		for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
		assertTrue(looper.isIdle());
	}

	static String lastStatement() {
		// Statements are "S" plus a number, compared as numbers so S10 beats S9. Throws if the
		// server holds no order.
		return "S" + server.orders().keySet().stream().mapToInt(k -> Integer.parseInt(k.substring(1))).max().getAsInt();
	}

	View option(Dialog dialog, String id) {
		// Ids are looked up by name at runtime. The assert message names any id that is missing.
		View v = dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
		assertNotNull(id, v);
		return v;
	}
}
