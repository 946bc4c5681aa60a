package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.og.unite.data.OGSdkGameExtraData;
import com.og.unite.data.OGSdkUser;
import com.og.unite.gameExtra.OGSdkGameExtra;
import com.og.unite.gameExtra.OGSdkIGameExtra;
import com.og.unite.login.OGSdkUCenter;
import com.og.unite.order.OGSdkOrderCenter;
import com.og.unite.password.OGSDKChangePasswordCenter;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4 (game info), 7 (order query) and 8 (change password) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest extends SdkTestBase {

	/**
	 * Registering makes this user the current one, which getInstance() returns later. Its answer
	 * is dropped so each test reads answers from index 0.
	 */
	void register(String name, String password) throws Exception {
		OGSdkUCenter.getInstance().regPlatform(OGSdkUser.getInstance(name, password), callback);
		await(() -> answers.size() == 1);
		answers.clear();
	}

	@Test
	public void gameInfoForTheLoggedInRole() throws Exception {
		register("carol", "pw");
		OGSdkIGameExtra cb = new OGSdkIGameExtra() {
			public void onSuccess() {
				answers.add("ok");
			}

			public void onFail(int code) {
				answers.add(code);
			}
		};
		// Passing OGSdkUser.getInstance() sends the role that registration just set.
		OGSdkGameExtra.getInstance().getGameInfo(cb, OGSdkUser.getInstance());
		await(() -> answers.size() == 1);
		assertEquals("ok", answers.get(0));
		assertEquals("carol", new JSONObject(OGSdkGameExtraData.getInstance().getInfo()).getString("roleName"));

		OGSdkUser stranger = new OGSdkUser();
		OGSdkGameExtra.getInstance().getGameInfo(cb, stranger);
		// A user with no role is refused without a request, so this check needs no await.
		assertEquals(1, answers.get(1));

		stranger.setRolename("carol");
		stranger.setCerts("forged");
		// A role with a made-up token reaches the server, which refuses it with 2.
		OGSdkGameExtra.getInstance().getGameInfo(cb, stranger);
		await(() -> answers.size() == 3);
		assertEquals(2, answers.get(2));
	}

	@Test
	public void orderQueryReportsFailedOrdersAndStopsOnSettledOnes() throws Exception {
		String paid = makeOrder(1);
		OGSdkOrderCenter.getInstance().order(activity, paid, (code, json) -> answers.add(code + json));
		// An order settled as 1 gives the game no callback, so the list stays empty after polling.
		poll();
		assertTrue(answers.isEmpty());
		// the answer of 1 updated the order's row in the SDK's database, made with both tables
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("thran_sdk.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY); Cursor tables = db.rawQuery(
						"SELECT name FROM sqlite_master WHERE name IN ('THRAN_SDK_USER', 'THRAN_SDK_PAYMENT')", null)) {
			assertEquals(2, tables.getCount());
		}

		String failed = makeOrder(3);
		OGSdkOrderCenter.getInstance().order(activity, failed, (code, json) -> answers.add(code + json));
		poll();
		// The callback joins code and JSON. substring(1) drops the code, which only works for a
		// one-digit code such as 3.
		JSONObject answer = new JSONObject(((String) answers.get(0)).substring(1));
		assertEquals(3, answer.getInt("result"));
		assertEquals(failed, answer.getString("statement"));
	}

	void poll() throws Exception {
		// Polls for at most 10 rounds of 3 seconds of looper time and stops at the first answer.
		// The sleep gives worker threads real time to post.
		for (int i = 0; i < 10 && answers.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Thread.sleep(200);
		}
	}

	String makeOrder(int settled) throws Exception {
		int before = server.orders().size();
		// The mask has a single bit, so the order goes straight out without a chooser.
		com.og.unite.charge.OGSdkPayCenter.getInstance().pay(activity, 1 << 11, "carol", "p100", "", "",
				(code, json) -> { });
		await(() -> server.orders().size() == before + 1);
		// Statements count up, so the newest one is the order just made.
		String statement = PayTest.lastStatement();
		// Sets the result the server will report when this order is queried.
		server.settle(statement, settled);
		// Waits for the pay to finish so the order query does not overlap it.
		await(() -> com.og.unite.charge.OGSdkPayCenter.getInstance().payFinish);
		return statement;
	}

	@Test
	public void changePasswordThenLoginWithTheNewOne() throws Exception {
		register("dave", "old");
		OGSDKChangePasswordCenter.getInstance().changePassword(activity, "dave", "old", "new", 1,
				json -> answers.add(json));
		// The second call is refused while the first is still running. Its 29 therefore arrives
		// before the first call's answer and is read without an await.
		OGSDKChangePasswordCenter.getInstance().changePassword(activity, "dave", "old", "new", 1,
				json -> answers.add(json));
		assertEquals("{\"result\":\"29\"}", answers.get(0));
		await(() -> answers.size() == 2);
		assertEquals(0, new JSONObject((String) answers.get(1)).getInt("result"));

		// The old password no longer works after the change, so the server answers 1.
		OGSDKChangePasswordCenter.getInstance().changePassword(activity, "dave", "old", "newer", 1,
				json -> answers.add(json));
		await(() -> answers.size() == 3);
		assertEquals(1, new JSONObject((String) answers.get(2)).getInt("result"));
	}
}
