package com.og.unite.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.oauth.BaiduOAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The program's start under Robolectric, as Android starts it: the stand-in server up, the
 * launcher activity created from the manifest's MAIN/LAUNCHER entry, what it shows and logs
 * printed. Run: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {
	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.start();
		try {
			ShadowLog.stream = System.out;
			// Granted up front, so the launcher's network and phone queries aren't refused.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
					"android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET",
					"android.permission.READ_PHONE_STATE");
			// Resolved from the manifest, so the run exercises the activity actually declared as
			// launcher.
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			System.out.println("launcher: " + launch.getComponent().getClassName());
			// what the person types into the Baidu authorization page the launcher's login opens
			BaiduOAuth.setLogin("player", "secret");
			OGSDKActivity activity = Robolectric.buildActivity(OGSDKActivity.class, launch).setup().get();
			// Fifty rounds of idling and a 20 ms sleep give the background requests about a second
			// to post their results to the main thread.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
			// These are the module keys the init loaded from the config.
			System.out.println("modules: " + OGSdkThran.mTypeConfig.keySet());
		} finally {
			// Stopped in finally, so a failed start doesn't leave the port taken.
			server.stop();
		}
	}

	/**
	 * Depth-first dump with two spaces per level; text views add their text in quotes.
	 */
	static void print(View v, String indent) {
		System.out.println(indent + v.getClass().getSimpleName()
				+ (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
