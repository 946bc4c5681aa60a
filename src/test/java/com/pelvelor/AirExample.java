package com.pelvelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREHost;
import com.adobe.fre.FREObject;
import com.pelvelor.myaneoglogin.OGLoginActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The AIR extensions' start under Robolectric: this plays the AIR runtime's part (an AIR game's
 * activity, each Extension's context, each function called with what a game passes) with the
 * stand-in server up, and prints what each returns and dispatches. Run: mvn -q -o test -Dtest=AirExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirExample {
	FREContext context;

	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE",
					"android.permission.INTERNET", "android.permission.READ_PHONE_STATE");
			Activity game = Robolectric.buildActivity(Activity.class).setup().get();
			// MobileIMSI reads this id. Its 46000 prefix names a carrier rather than returning the
			// raw id.
			shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
			// OGLoginActivity hands over to this AppEntry, so it must resolve.
			shadowOf(game.getPackageManager()).addActivityIfNotPresent(
					new ComponentName("com.lorlarel.cnchessmobile.ty", "com.lorlarel.cnchessmobile.ty.AppEntry"));

			context = create(new com.pelvelor.myanethransdkjava.Extension(), game);
			call("ThranInit");
			call("MobileIMSI");
			call("RandUid");
			call("ThranReg", "player1", "pw1");
			call("ThranLogin", false, "player1", "pw1");
			// Guest login: true with an empty name and password.
			call("ThranLogin", true, "", "");
			com.baidu.oauth.BaiduOAuth.setLogin("player1", "pw1"); // what the player types into the Baidu page
			call("ThranLoginThrid", "baidu");
			call("ThranGetShopList", "player1", "");
			call("ThranPay", 1, "player1", "p100", "game-order-1", "");
			// The largest statement key is taken as the order ThranPay just made.
			call("ThranOrder", Collections.max(server.orders().keySet()));

			// the platform's launcher starts OGLoginActivity, which hands over to the game's AppEntry
			Intent launch = new Intent(game, OGLoginActivity.class).putExtra("Account", "player1")
					.putExtra("AccountType", 1).putExtra("Password", "pw1");
			OGLoginActivity login = Robolectric.buildActivity(OGLoginActivity.class, launch).setup().get();
			// The next started activity is the hand-over intent.
			System.out.println("OGLoginActivity started " + shadowOf(login).getNextStartedActivity().getComponent().getClassName());
			context = create(new com.pelvelor.myaneoglogin.Extension(), game);
			call("GetOGUserInfo");
		} finally {
			server.stop();
		}
	}

	static FREContext create(FREExtension extension, Activity activity) {
		// The empty string is the context type passed to the extension.
		FREContext c = FREHost.createContext(extension, "", activity);
		System.out.println(extension.getClass().getName() + " -> " + c.getClass().getName() + " " + c.getFunctions().keySet());
		return c;
	}

	/** Calls a function as the runtime does, prints its return, then the status events it sends. */
	void call(String name, Object... values) throws Exception {
		FREObject[] args = new FREObject[values.length];
		for (int i = 0; i < args.length; i++) {
			Object v = values[i];
			// Only String, Boolean and Integer are handled; any other value fails the Integer
			// cast.
			args[i] = v instanceof String ? FREObject.newObject((String) v)
					: v instanceof Boolean ? FREObject.newObject((Boolean) v) : FREObject.newObject((Integer) v);
		}
		// Counted before the call, so only this call's events are printed.
		int before = FREHost.events(context).size();
		System.out.println(name + java.util.Arrays.toString(values) + " returns " + FREHost.call(context, name, args));
		List<String[]> events = FREHost.events(context);
		// Only Thran functions other than ThranInit answer by event, so only those are waited on.
		// The wait stops at the first new event, or after 100 rounds of 50 ms of looper time.
		for (int i = 0; i < 100 && events.size() == before && name.matches("Thran(?!Init).*"); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
			events = FREHost.events(context);
		}
		// The list is read again after the wait, so everything sent so far is printed.
		for (String[] e : events.subList(before, events.size())) {
			System.out.println("  event " + e[0] + ": " + e[1]);
		}
	}
}
