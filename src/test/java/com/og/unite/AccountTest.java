package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkUCenter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 and 3: account login and register through the thran module. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SdkTestBase {

	@Test
	public void registerThenLogin() throws Exception {
		// The shared callback records a success as "role/token", so the part before the slash is
		// the role name.
		OGSdkUCenter.getInstance().regPlatform(OGSdkUser.getInstance("alice", "pw1"), callback);
		await(() -> answers.size() == 1);
		String reg = (String) answers.get(0);
		assertEquals("alice", reg.split("/")[0]);

		OGSdkUCenter.getInstance().loginPlatform(OGSdkUser.getInstance("alice", "pw1"), callback);
		await(() -> answers.size() == 2);
		String login = (String) answers.get(1);
		assertEquals("alice", login.split("/")[0]);
		// A successful login must also carry a token after the slash.
		assertNotNull(login.split("/")[1]);
	}

	@Test
	public void refusedLoginsAndRegisters() throws Exception {
		OGSdkUCenter.getInstance().regPlatform(OGSdkUser.getInstance("erin", "pw"), callback);
		await(() -> answers.size() == 1);
		// the name is taken: the server's 1, plus 9
		OGSdkUCenter.getInstance().regPlatform(OGSdkUser.getInstance("erin", "other"), callback);
		await(() -> answers.size() == 2);
		assertEquals(10, answers.get(1));
		// While the test holds the server's monitor the first login gets no answer, so the second
		// login is sure to find it still running.
		synchronized (server) { // the server answers no login until the second one is refused
			// the server's code for a wrong password
			OGSdkUCenter.getInstance().loginPlatform(OGSdkUser.getInstance("erin", "bad"), true, callback);
			// a second login while one runs
			OGSdkUCenter.getInstance().loginPlatform(OGSdkUser.getInstance("erin", "bad"), callback);
			// The refusal comes back synchronously, ahead of the first login's answer, so it is
			// the third entry.
			assertEquals(29, answers.get(2));
		}
		// Leaving the synchronized block lets the server answer the first login.
		await(() -> answers.size() == 4);
		assertEquals(4, answers.get(3));
		// a named login without a name
		OGSdkUCenter.getInstance().loginPlatform(OGSdkUser.getInstance("", "pw"), callback);
		// This refusal needs no request, so no await comes before the check.
		assertEquals(22, answers.get(4));
	}
}
