/*
 * Stand-in for the OPPO game center SDK (com.nearme.gamecenter.open.api.GameCenterSDK). Not the
 * real SDK: no login screen and no OPPO server.
 * Login: it reports the login it is given, the name and password the player types into the
 * login screen (setLogin, which the host calls as the player would type). No name typed is a
 * cancelled login (LOGIN_CANCELLED), an empty password a refused one (LOGIN_FAILED); the user id
 * and access token are made from the name and password.
 * Pay: answers unpaid (onFailure), as the player leaving the pay screen.
 */
package com.nearme.gamecenter.open.api;

import android.content.Context;

import java.util.UUID;

public class GameCenterSDK {
	public static final int LOGIN_CANCELLED = 1002, LOGIN_FAILED = 1003;
	private static final int LOGIN_OK = 1000;
	private static GameCenterSDK instance;
	private static String userName, userPassword;
	private String accessToken, userId;

	public static GameCenterSDK getInstance() {
		if (instance == null) instance = new GameCenterSDK();
		return instance;
	}

	/** What the player types into the login screen; a null name closes it. */
	public static void setLogin(String name, String password) {
		userName = name;
		userPassword = password;
	}

	public void doLogin(ApiCallback callback, Context context) {
		accessToken = null;
		if (userName == null) {
			callback.onFailure("login cancelled", LOGIN_CANCELLED);
		} else if (userPassword == null || userPassword.isEmpty()) {
			callback.onFailure("wrong name or password", LOGIN_FAILED);
		} else {
			userId = Long.toString(userName.hashCode() & 0xffffffffL);
			accessToken = UUID.nameUUIDFromBytes((userName + "/" + userPassword).getBytes()).toString();
			callback.onSuccess("login ok", LOGIN_OK);
		}
	}

	public String doGetAccessToken() {
		return accessToken;
	}

	public void doGetUserInfo(ApiCallback callback, Context context) {
		if (accessToken == null) {
			callback.onFailure("not logged in", LOGIN_FAILED);
		} else {
			callback.onSuccess("{\"BriefUser\":{\"id\":\"" + userId + "\"}}", LOGIN_OK);
		}
	}

	public void doFixedKebiPayment(ApiCallback callback, FixedPayInfo info, Context context) {
		callback.onFailure("not paid", 0);
	}
}
