package com.pelvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREHost;
import com.adobe.fre.FREObject;
import com.og.unite.SdkTestBase;
import com.og.unite.data.OGSdkUser;
import com.og.unite.main.OGSdkThran;
import com.pelvelor.myaneoglogin.OGLoginActivity;
import com.pelvelor.myanethransdkjava.SysData;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 14, 17, 18: the AIR extensions' functions as the AIR runtime calls them, and OGLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class AirExtensionTest extends SdkTestBase {
	/**
	 * OGLoginActivity hands over to this class. Each hand-over test registers it so the start
	 * resolves.
	 */
	static final String APP_ENTRY = "com.lorlarel.cnchessmobile.ty.AppEntry";
	FREContext thran;
	/**
	 * Index of the next unread event. next() advances it, so events must be consumed in the order
	 * they were sent.
	 */
	int seen;

	@Before
	public void createContext() {
		// A new context per test, so its event list starts empty to match seen at 0.
		thran = FREHost.createContext(new com.pelvelor.myanethransdkjava.Extension(), "", activity);
	}

	static FREObject[] args(Object... values) throws Exception {
		FREObject[] a = new FREObject[values.length];
		for (int i = 0; i < a.length; i++) {
			Object v = values[i];
			// Only String, Boolean and Integer are handled; any other value fails the Integer
			// cast.
			a[i] = v instanceof String ? FREObject.newObject((String) v)
					: v instanceof Boolean ? FREObject.newObject((Boolean) v) : FREObject.newObject((Integer) v);
		}
		return a;
	}

	FREObject call(String name, Object... values) throws Exception {
		return FREHost.call(thran, name, args(values));
	}

	/** The next status event the context is sent: its code must be {@code code}; gives its level. */
	String next(String code) throws Exception {
		// Polls for up to 10 s of wall time. Each round also moves the main looper's clock forward
		// 100 ms.
		for (long end = System.currentTimeMillis() + 10000; FREHost.events(thran).size() <= seen;) {
			assertTrue("no " + code, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the SDK's delayed queries
			Thread.sleep(20);
		}
		// Reads the event and moves past it in one step.
		String[] e = FREHost.events(thran).get(seen++);
		assertEquals(code, e[0]);
		return e[1];
	}

	@Test
	public void thranInitTrueWithConfigFalseWithoutAppId() throws Exception {
		// Emptied so ThranInit runs its full setup again.
		resetSingletons();
		assertTrue(call("ThranInit").getAsBool());
		assertSame(activity, SysData.activity);
		assertTrue(OGSdkThran.mTypeConfig.containsKey("thran"));
		resetSingletons();
		// Removing THRAN_APPID from the app's meta-data makes the next ThranInit return false.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("THRAN_APPID");
		assertFalse(call("ThranInit").getAsBool());
	}

	@Test
	public void thranLoginGuest() throws Exception {
		// The function returns null; the result comes only as an event of "ok:token".
		assertNull(call("ThranLogin", true, "", ""));
		assertTrue(next("ThranSDKLoginEvent").matches("true:[-0-9a-f]{36}"));
	}

	@Test
	public void thranRegThenThranLoginNamed() throws Exception {
		assertNull(call("ThranReg", "alice", "pw1"));
		// The registration event also carries the name, as "ok:name:token".
		assertTrue(next("ThranSDKRegEvent").matches("true:alice:[-0-9a-f]{36}"));
		call("ThranLogin", false, "alice", "pw1");
		assertTrue(next("ThranSDKLoginEvent").matches("true:[-0-9a-f]{36}"));
		assertEquals("alice", OGSdkUser.getInstance().getRolename());
	}

	@Test
	public void thranLoginThridOnTheThranChannel() throws Exception {
		assertNull(call("ThranLoginThrid", "thran"));
		assertTrue(next("ThranSDKLoginThridEvent").matches("true:[-0-9a-f]{36}"));
	}

	@Test
	public void thranPayToThePayResult() throws Exception {
		call("ThranInit");
		// LTMINI (bit 11): the stand-in server makes the order, no module in the config takes it (20)
		assertNull(call("ThranPay", 1 << 11, "alice", "p100", "g-1", "ext"));
		JSONObject r = new JSONObject(next("ThranSDKPayEvent"));
		assertEquals("20", r.getString("result"));
		assertEquals("alice", r.getString("username"));
		assertEquals("g-1", r.getString("orderid"));
		assertEquals("ext", r.getString("extendData"));
	}

	@Test
	public void thranGetShopList() throws Exception {
		assertNull(call("ThranGetShopList", "alice", ""));
		JSONObject r = new JSONObject(next("ThranGetShopListEvent"));
		assertEquals(1, r.getInt("Status"));
		assertEquals("p100", r.getJSONArray("ProductList").getJSONObject(0).getString("ProductId"));
	}

	@Test
	public void thranOrderDispatchesThePaidOrder() throws Exception {
		call("ThranInit");
		call("ThranPay", 1 << 11, "alice", "p100", "g-2", "");
		next("ThranSDKPayEvent");
		// The largest statement key is taken as the order just made.
		String statement = server.orders().keySet().stream().max(String::compareTo).get();
		// The server marks the order with result 3, which ThranOrder must report back.
		server.settle(statement, 3);
		assertNull(call("ThranOrder", statement));
		JSONObject r = new JSONObject(next("ThranSDKOrderEvent"));
		assertEquals(statement, r.getString("statement"));
		assertEquals(3, r.getInt("result"));
	}

	@Test
	public void randUidIsNewEachCall() throws Exception {
		String a = call("RandUid").getAsString();
		assertTrue(a.matches("[-0-9a-f]{36}"));
		assertNotEquals(a, call("RandUid").getAsString());
	}

	@Test
	public void mobileImsiNamesTheCarrierOrGivesTheRawId() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The first five digits of the IMSI are the country and network codes. 46000, 46002 and
		// 46007 give "yidong"; 46001 and 46006 "liantong"; 46003 and 46005 "dianxin"; 46020
		// "tietong". Any other id comes back unchanged.
		String[][] cases = {{"460001234567890", "yidong"}, {"460021234567890", "yidong"}, {"460071234567890", "yidong"},
				{"460011234567890", "liantong"}, {"460061234567890", "liantong"}, {"460031234567890", "dianxin"},
				{"460051234567890", "dianxin"}, {"460201234567890", "tietong"}, {"310260000000000", "310260000000000"}};
		for (String[] c : cases) {
			shadowOf(tm).setSubscriberId(c[0]);
			assertEquals(c[0], c[1], call("MobileIMSI").getAsString());
		}
		shadowOf(tm).setSubscriberId(null);
		// No subscriber id gives null, not an empty string.
		assertNull(call("MobileIMSI").getAsString());
	}

	/** What the functions' comments say a failed argument read leaves: the defaults, and the call still runs. */
	@Test
	public void failedArgumentReadsKeepTheDefaults() throws Exception {
		call("ThranInit");
		call("ThranLogin", 1, "alice", "pw1"); // isyk unreadable: false with an empty name -> 22
		assertEquals("false:22", next("ThranSDKLoginEvent"));
		call("ThranLoginThrid", 1); // empty channel: no module -> 23
		assertEquals("false:23", next("ThranSDKLoginThridEvent"));
		call("ThranReg", 1, "pw1"); // sent with an empty name; the server refuses it (3) -> 3 + 9
		assertEquals("false:12", next("ThranSDKRegEvent"));
		call("ThranGetShopList", 1, 2); // still sent
		assertEquals(1, new JSONObject(next("ThranGetShopListEvent")).getInt("Status"));
		// The 7 in the order id slot can't be read as a string, so it and the values after it fall
		// back to empty.
		call("ThranPay", 1 << 11, "bob", "p100", 7, "x"); // earlier values kept, the rest empty
		JSONObject r = new JSONObject(next("ThranSDKPayEvent"));
		assertEquals("bob", r.getString("username"));
		assertEquals("", r.getString("orderid"));
		assertEquals("", r.getString("extendData"));
	}

	@Test
	public void ogLoginActivityHandsOverWithAPassword() throws Exception {
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.lorlarel.cnchessmobile.ty", APP_ENTRY));
		Intent launch = new Intent(activity, OGLoginActivity.class).putExtra("Account", "alice")
				.putExtra("AccountType", 2).putExtra("Password", "pw1");
		// setup() runs onCreate, which starts AppEntry at once.
		OGLoginActivity login = Robolectric.buildActivity(OGLoginActivity.class, launch).setup().get();
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(APP_ENTRY, started.getComponent().getClassName());
		assertEquals("alice", started.getStringExtra("Account"));
		FREContext og = FREHost.createContext(new com.pelvelor.myaneoglogin.Extension(), "", activity);
		// ToolsLib's decrypt hands the password back as it came
		assertEquals("alice&2&pw1", FREHost.call(og, "GetOGUserInfo").getAsString());
	}

	@Test
	public void ogLoginActivityHandsOverWithoutExtras() throws Exception {
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.lorlarel.cnchessmobile.ty", APP_ENTRY));
		OGLoginActivity login = Robolectric.buildActivity(OGLoginActivity.class).setup().get();
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(APP_ENTRY, started.getComponent().getClassName());
		// No extras came in, so none are passed on.
		assertNull(started.getExtras());
		// extras without a password hand over too
		login = Robolectric.buildActivity(OGLoginActivity.class,
				new Intent(activity, OGLoginActivity.class).putExtra("Account", "bob")).setup().get();
		assertEquals(APP_ENTRY, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
