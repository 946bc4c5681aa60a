package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.og.unite.download.OGSdkDownload;
import com.og.unite.download.OGSdkDownloadServer;
import com.og.unite.download.OGSdkIUpdateListener;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Job 9 (update check) and job 10 (the download service). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends SdkTestBase {

	@Test
	public void updateCheckShowsTheAlertAndConfirmStartsTheDownload() throws Exception {
		// The check answers once, through one of these two methods.
		OGSdkDownload.getInstance().getCurrerntVersion(new OGSdkIUpdateListener() {
			public void onSuccess() {
				answers.add("shown");
			}

			public void onError(int err) {
				answers.add(err);
			}
		}, 5000);
		// the published 1002 is above this app's 1001: the one alert carries the server's note
		await(() -> answers.size() == 1);
		assertEquals("shown", answers.get(0));
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("version 1002"));
		// the confirm button's label is a hidden blank string, so Android hides the button
		assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		// performClick still runs the listener on a hidden button.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's work is posted to the main looper; idling runs it so the service start is
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OGSdkDownloadServer.class.getName(), started.getComponent().getClassName());
		// The URL handed to the service is the server's published download address.
		assertEquals("http://127.0.0.1:18080/download/thran.apk", started.getStringExtra("downloadUrl"));
	}

	@Test
	public void downloadServiceFetchesNotifiesAndInstalls() throws Exception {
		// Without registered stats, StatFs on this path reports no blocks. Here there are 100000
		// blocks, 90000 free and available.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 90000, 90000);
		Intent intent = new Intent(activity, OGSdkDownloadServer.class)
				.putExtra("downloadUrl", "http://127.0.0.1:18080/download/thran.apk");
		// Creating the service and then starting it once (flags 0, start id 1) begins the download
		// the intent names.
		Robolectric.buildService(OGSdkDownloadServer.class, intent).create().startCommand(0, 1);
		// The download finishes off the main thread, so the test polls until the install activity
		// is started.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file is named after the app's version, 1001, not after the URL's file name.
		assertTrue(install.getData().getPath().endsWith("1001.apk"));
	}
}
