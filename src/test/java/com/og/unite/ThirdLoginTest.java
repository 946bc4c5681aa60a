package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.oauth.BaiduOAuth;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.og.unite.charge.OGSdkPayCenter;
import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkUCenter;
import com.og.unite.main.OGSDKActivity;
import com.renren.api.connect.android.Renren;

import dravovan.AppConfig;
import dravovan.ServerConfig;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 11 (renren, oppo and baidu logins with the platform's bind) and job 13 (OGSDKActivity). */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends SdkTestBase {

	/** What the user types into each sign-in SDK's page (a null name closes it). */
	static void given(String name, String password) {
		// All three SDKs get the same input, so whichever channel is under test reads it.
		Renren.setLogin(name, password);
		GameCenterSDK.setLogin(name, password);
		BaiduOAuth.setLogin(name, password);
	}

	Object login(String channel, OGSdkUser user) throws Exception {
		// answers is the base class's shared list. Clearing it first lets the await count only
		// this login's answer.
		answers.clear();
		// A null user takes the SDK's page; otherwise the name and password go in without it.
		if (user == null) OGSdkUCenter.getInstance().login(channel, callback);
		else OGSdkUCenter.getInstance().loginNoUI(channel, user, callback);
		await(() -> answers.size() == 1);
		return answers.get(0);
	}

	/** Bound: a role named by the platform for the channel's loginType, and its token. */
	static void assertBound(Object answer, int loginType) {
		// The answer's text is "role/token"; 36 is the length of a UUID's text form.
		String[] roleToken = String.valueOf(answer).split("/");
		// E.g. renren's loginType 2 needs a role starting with "t2_".
		assertTrue(answer.toString(), roleToken[0].startsWith("t" + loginType + "_"));
		assertEquals(36, roleToken[1].length());
	}

	@Test
	public void renrenBrowserLogin() throws Exception {
		given("ann", "pw1");
		assertBound(login("renren", null), 2);
	}

	@Test
	public void renrenPasswordLogin() throws Exception {
		given(null, null);
		assertBound(login("renren", OGSdkUser.getInstance("bob", "pw2")), 2);
		// An empty name gives 22 and an empty password gives 20.
		assertEquals(22, login("renren", OGSdkUser.getInstance("", "pw2")));
		assertEquals(20, login("renren", OGSdkUser.getInstance("bob", "")));
	}

	@Test
	public void oppoLogin() throws Exception {
		given("cat", "pw3");
		Object first = login("oppo", null);
		assertBound(first, 3);
		// the same OPPO user is bound to the same role
		assertEquals(first.toString().split("/")[0], login("oppo", null).toString().split("/")[0]);
	}

	@Test
	public void baiduLogin() throws Exception {
		given("dan", "pw4");
		assertBound(login("baidu", null), 4);
	}

	@Test
	public void cancelFailureRefusedBindAndUnknownChannel() throws Exception {
		for (String channel : new String[] {"renren", "oppo", "baidu"}) {
			given(null, null);
			// The channel is the assert message, so a failure names it. A closed page gives 21, an
			// empty password 20.
			assertEquals(channel, 21, login(channel, null));
			given("eve", "");
			assertEquals(channel, 20, login(channel, null));
		}
		// the platform refuses to bind logins for an app it doesn't know
		AppConfig.getInstance().setFileName("9999");
		given("eve", "pw5");
		for (String channel : new String[] {"renren", "oppo", "baidu"}) {
			// With the bind refused, every channel answers 2.
			assertEquals(channel, 2, login(channel, null));
		}
		// A channel with no login module answers 23.
		assertEquals(23, login("sina", null));
	}

	@Test
	public void launcherLogsInThroughBaidu() throws Exception {
		// The launcher runs its own init, so the singletons must start empty.
		resetSingletons();
		ServerConfig.chargeUrl = ""; // as in a process the launcher starts
		given("fay", "pw6");
		OGSDKActivity launcher = Robolectric.buildActivity(OGSDKActivity.class).setup().get();
		// The launcher reports its login only to the log, so the test waits for that line.
		await(() -> ShadowLog.getLogs().stream().anyMatch(l -> "[renren].onSuccess".equals(l.msg)));
		// the launcher's init set the addresses: a pay made after it reaches the server
		int before = server.orders().size();
		OGSdkPayCenter.getInstance().pay(launcher, PayTest.bit("LTMINI"), "fay", "p100", "", "", (code, json) -> { });
		await(() -> server.orders().size() == before + 1);

		resetSingletons();
		// A closed page on a second fresh launch must log the error callback instead.
		given(null, null);
		Robolectric.buildActivity(OGSDKActivity.class).setup();
		await(() -> ShadowLog.getLogs().stream().anyMatch(l -> "[renren].onError".equals(l.msg)));
	}
}
