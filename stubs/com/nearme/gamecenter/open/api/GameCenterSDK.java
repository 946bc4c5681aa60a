/*
 * Stand-in for the game center SDK (com.nearme.gamecenter.open.api.GameCenterSDK), with the members
 * OGSdkOppo calls. Pay: doFixedKebiPayment charges nothing; it answers onFailure (CANCELLED) unless
 * a test has called setPaid(true), then onSuccess(1001) naming the order, amount and goods count;
 * an order without an amount or goods answers onFailure (FAILED). Login: it reports the login it is
 * given, the name and password the player types into the login screen (setLogin, which the host
 * calls as the player would type). No name typed is a cancelled login (CANCELLED), an empty
 * password a refused one (FAILED); the user id and access token are made from the name and password.
 */
package com.nearme.gamecenter.open.api;

import android.app.Activity;

import java.util.UUID;

public class GameCenterSDK {
	public static final int FAILED = 1, CANCELLED = 2;
	private static GameCenterSDK instance;
	private static boolean paid;
	private static String userName, userPassword;
	private String accessToken, userId;

	public static GameCenterSDK getInstance() {
		if (instance == null) instance = new GameCenterSDK();
		return instance;
	}

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public void doFixedKebiPayment(ApiCallback callback, FixedPayInfo info, Activity activity) {
		String order = info.order + " " + info.amount + "x" + info.goodsCount;
		if (info.amount <= 0 || info.goodsCount <= 0) {
			callback.onFailure("failed " + order, FAILED);
		} else if (paid) {
			callback.onSuccess("paid " + order, 1001);
		} else {
			callback.onFailure("cancelled " + order, CANCELLED);
		}
	}

	/** What the player types into the login screen; a null name closes it. */
	public static void setLogin(String name, String password) {
		userName = name;
		userPassword = password;
	}

	public void doLogin(ApiCallback callback, Activity activity) {
		accessToken = null;
		if (userName == null) {
			callback.onFailure("login cancelled", CANCELLED);
		} else if (userPassword == null || userPassword.isEmpty()) {
			callback.onFailure("wrong name or password", FAILED);
		} else {
			userId = Long.toString(userName.hashCode() & 0xffffffffL);
			accessToken = UUID.nameUUIDFromBytes((userName + "/" + userPassword).getBytes()).toString();
			callback.onSuccess("login ok", 0);
		}
	}

	public String doGetAccessToken() {
		return accessToken;
	}

	public void doGetUserInfo(ApiCallback callback, Activity activity) {
		if (accessToken == null) {
			callback.onFailure("not logged in", FAILED);
		} else {
			callback.onSuccess("{\"BriefUser\":{\"id\":\"" + userId + "\"}}", 0);
		}
	}
}
