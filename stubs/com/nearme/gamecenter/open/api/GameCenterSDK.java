/*
 * Stand-in for the game center SDK (com.nearme.gamecenter.open.api.GameCenterSDK), with the members
 * OGSdkOppo calls. Pay: doFixedKebiPayment charges nothing; it answers onFailure (CANCELLED) unless
 * a test has called setPaid(true), then onSuccess(1001) naming the order, amount and goods count;
 * an order without an amount or goods answers onFailure (FAILED). Login: this stand-in is given no
 * login, so doLogin and doGetUserInfo answer onFailure and there is no access token.
 */
package com.nearme.gamecenter.open.api;

import android.app.Activity;

public class GameCenterSDK {
	public static final int FAILED = 1, CANCELLED = 2;
	private static GameCenterSDK instance;
	private static boolean paid;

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

	// login side (the oppo login's issue fills it in)
	public void doLogin(ApiCallback callback, Activity activity) {
		callback.onFailure("no login", CANCELLED);
	}

	public String doGetAccessToken() {
		return null;
	}

	public void doGetUserInfo(ApiCallback callback, Activity activity) {
		callback.onFailure("no login", FAILED);
	}
}
