/*
 * Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.BaiduOAuth). Not the real SDK: no
 * authorization page and no Baidu server. It reports the login it is given, the name and
 * password the user types into the authorization page (setLogin, which the host calls as the
 * user would type). No name typed is a cancel (onCancel), an empty password a refusal
 * (onException); the access token is made from the app's key, the name and the password.
 */
package com.baidu.oauth;

import android.app.Activity;

import java.util.UUID;

public class BaiduOAuth {
	private static String userName, userPassword;

	/** What the user types into the authorization page; a null name closes it. */
	public static void setLogin(String name, String password) {
		userName = name;
		userPassword = password;
	}

	public void startOAuth(Activity activity, String apiKey, OAuthListener listener) {
		if (userName == null) {
			listener.onCancel();
		} else if (userPassword == null || userPassword.isEmpty()) {
			listener.onException("wrong name or password");
		} else {
			String token = UUID.nameUUIDFromBytes((apiKey + "/" + userName + "/" + userPassword).getBytes()).toString();
			listener.onComplete(new BaiduOAuthResponse(token, userName));
		}
	}

	public interface OAuthListener {
		void onComplete(BaiduOAuthResponse response);

		void onException(String error);

		void onCancel();
	}

	public static class BaiduOAuthResponse {
		private final String accessToken, userName;

		BaiduOAuthResponse(String accessToken, String userName) {
			this.accessToken = accessToken;
			this.userName = userName;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public String getUserName() {
			return userName;
		}
	}
}
