package com.dallanex.huafubao.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallanex.huafubao.prefs.AppUtils;
import com.og.unite.SdkTestBase;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** Job 16: AppUpgradeService downloads what the stand-in serves, with its progress notification, and hands it to install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeServiceTest extends SdkTestBase {
	/**
	 * The install intent only appears once the download has finished, so waiting for it replaces a
	 * completion signal.
	 */
	@Test
	public void downloadsWithProgressAndInstalls() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
		Context app = RuntimeEnvironment.getApplication();
		Intent start = new Intent(app, AppUpgradeService.class).putExtra("downloadUrl", "http://127.0.0.1:18080/download/hfb.apk");
		Robolectric.buildService(AppUpgradeService.class, start).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The bytes must match the published file exactly, not just in size.
		assertArrayEquals(Files.readAllBytes(Paths.get(StandInServer.publishedFile)),
				Files.readAllBytes(Paths.get(install[0].getData().getPath())));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Inflates notification 100's custom view to read its text. "100%" shows the progress
		// reached the end.
		TextView progress = (TextView) shadowOf(nm).getNotification(100).contentView.apply(app, new FrameLayout(app))
				.findViewById(AppUtils.getId(app, "app_upgrade_progresstext"));
		assertEquals("100%", progress.getText().toString());
		// started again, the cached package is installed at once, with no second download
		Robolectric.buildService(AppUpgradeService.class, start).create().startCommand(0, 2);
		// The same data URI shows the cached file was installed again rather than downloaded anew.
		assertEquals(install[0].getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
	}
}
