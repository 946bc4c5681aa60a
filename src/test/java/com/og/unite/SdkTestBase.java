package com.og.unite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.main.OGSdkThran;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Starts the stand-in server, and before each test a fresh game activity with the SDK inited. */
public abstract class SdkTestBase {
	protected static StandInServer server;
	protected Activity activity;
	/** What the game's callbacks were told, in order. */
	protected final List<Object> answers = new ArrayList<>();
	/** A game's login callback: "role/token" on success, the code on error. */
	protected final OGSdkIUCenter callback = new OGSdkIUCenter() {
		public void onSuccess(OGSdkUser user) {
			answers.add(user.getRolename() + "/" + user.getCerts());
		}

		public void onError(int code) {
			answers.add(code);
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		server = StandInServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void initSdk() throws Exception {
		// Resets before init, so initSDK runs on a fresh SDK as in a newly started game.
		resetSingletons();
		// Grants what init and the channels check, including SEND_SMS for the SMS channel.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE",
				"android.permission.INTERNET", "android.permission.SEND_SMS");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Throws so a failed init stops the test before any pay or login runs.
		if (!OGSdkThran.getInstance().initSDK(activity)) throw new IllegalStateException("initSDK failed");
	}

	/** The SDK keeps its state in singletons; each test starts as a freshly started game would. */
	protected static void resetSingletons() throws Exception {
		// Each pair is a class name and a static field that is set to null.
		String[][] singletons = {{"dravovan.AppConfig", "instance"}, {"dravovan.ChargeHub", "instance"},
				{"dravovan.PayChooserView", "instance"}, {"com.og.unite.charge.OGSdkPayCenter", "instance"},
				{"dravovan.ResourceLookup", "instance"}, {"com.og.unite.data.OGSdkUser", "mUser"},
				{"dravovan.PaymentDb", "dbHelper"}, {"com.og.unite.order.OGSdkOrderCenter", "instance"},
				{"com.og.unite.main.OGSdkThran", "mApp"}, {"dravovan.LoadingDialog", "instance"},
				{"dravovan.PayUtils", "loadingDialog"},
				{"com.og.unite.shop.OGSDKShopCenter", "mShopCenter"}, {"com.og.unite.shop.OGSDKShopCenter", "mShopData"}};
		for (String[] s : singletons) {
			staticField(s[0], s[1]).set(null, null);
		}
		((Map<?, ?>) staticField("dravovan.ThirdInstanceFactory", "instanceCache").get(null)).clear();
	}

	protected static Field staticField(String className, String name) throws Exception {
		// getDeclaredField finds private fields, but only on that class itself.
		Field f = Class.forName(className).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Runs the main looper until {@code done} holds (the SDK answers from worker threads). */
	protected static void await(Callable<Boolean> done) throws Exception {
		// A 10-second limit, after which await throws AssertionError.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// idle() runs tasks posted to the main looper. The sleep gives worker threads time to
			// post theirs.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
