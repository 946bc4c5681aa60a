package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.lorlarel.cnchessmobile.ty.GetVersionCode;
import com.og.unite.main.OGSdkThran;
import com.og.unite.third.OGSdkLannoNia;

import dravovan.AppConfig;
import dravovan.PayUtils;
import dravovan.ServerConfig;
import dravovan.ThirdInstanceFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 1 (init and loadModle's config reading), job 12 (log switch) and job 19 (GetVersionCode). */
@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTestBase {
	@Test
	public void initReadsManifestAndConfig() {
		// The @Before in SdkTestBase already ran init, so these values were read there.
		assertEquals("1001", AppConfig.getInstance().getFileName());
		assertEquals("localkey", AppConfig.getInstance().getExtraInfo());
		assertEquals("http://127.0.0.1:18080/charge", ServerConfig.chargeUrl);
		assertEquals("http://127.0.0.1:18080/GetShopList", ServerConfig.shopListUrl);
		assertEquals("http://127.0.0.1:18080/update", ServerConfig.updateUrl);
		assertEquals("http://127.0.0.1:18080/download/thran.apk", AppConfig.getInstance().getDownloadUrl());
		assertEquals("com.og.unite.third.OGSdkLannoNia", OGSdkThran.mTypeConfig.get("thran"));
		assertTrue(ThirdInstanceFactory.getThirdInstance(activity, "thran") instanceof OGSdkLannoNia);
		// A fresh factory lookup returns the same module type again.
		assertTrue(((OGSdkLannoNia) ThirdInstanceFactory.getThirdInstance(activity, "thran")).isLannoniaGame());
		// a second init is a no-op that still answers true
		assertTrue(OGSdkThran.getInstance().initSDK(activity));
	}

	@Test
	public void initRefusesWithoutNetworkPermissionOrAppId() throws Exception {
		// The @Before already inited the SDK. Resetting makes initSDK run its checks again.
		resetSingletons();
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_NETWORK_STATE");
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(OGSdkThran.getInstance().initSDK(game));

		resetSingletons();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
		// The permission is back, so this time the only thing missing is the app id in the
		// manifest meta-data.
		PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
		info.applicationInfo.metaData.remove("THRAN_APPID");
		assertFalse(OGSdkThran.getInstance().initSDK(game));
		// A refused init leaves force update off.
		assertFalse(AppConfig.getInstance().isForceUpdate());
	}

	@Test
	public void logSwitchAndDestroy() {
		// With storage mounted, the first assert tests the switch alone.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File log = new File(Environment.getExternalStorageDirectory(), "lorlarel/sdk/log");
		OGSdkThran.getInstance().setWriteLog(false);
		PayUtils.writeLog("off");
		assertFalse(log.exists());
		OGSdkThran.getInstance().setWriteLog(true);
		try {
			PayUtils.writeLog("on");
		} finally {
			// Switched off even if writing throws, so logging does not carry into later tests.
			OGSdkThran.getInstance().setWriteLog(false);
		}
		// Turning the switch on wrote exactly one file into the log directory.
		assertEquals(1, log.list().length);
		// init registered no receiver (its CHANGE_WIFI_STATE block is empty), so there is none to unregister
		OGSdkThran.getInstance().onDestory();
	}

	@Test
	public void getVersionCodePrintsItsVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output and restores it in finally, even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("1.0.0", printed.toString().trim());
	}
}
