package com.og.unite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.login.OGSdkUCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2 and 3: account login and register through the thran module. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends SdkTestBase {
	final List<Object> answers = new ArrayList<>();
	final OGSdkIUCenter callback = new OGSdkIUCenter() {
		public void onSuccess(OGSdkUser user) {
			answers.add(user.getRolename() + "/" + user.getCerts());
		}

		public void onError(int code) {
			answers.add(code);
		}
	};

	@Test
	public void registerThenLogin() throws Exception {
		OGSdkUCenter.getInstance().regPlatform(OGSdkUser.getInstance("alice", "pw1"), callback);
		await(() -> answers.size() == 1);
		String reg = (String) answers.get(0);
		assertEquals("alice", reg.split("/")[0]);

		OGSdkUCenter.getInstance().loginPlatform(OGSdkUser.getInstance("alice", "pw1"), callback);
		await(() -> answers.size() == 2);
		String login = (String) answers.get(1);
		assertEquals("alice", login.split("/")[0]);
		assertNotNull(login.split("/")[1]);
	}
}
