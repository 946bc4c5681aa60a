/*
 * Stand-in for the Renren sign-in SDK (com.renren.api.connect.android.Renren): browser login
 * (authorize with a RenrenAuthListener) and password login (authorize with a
 * PasswordFlowRequestParam). Not the real SDK: no browser and no Renren server. It reports the
 * login it is given: the name and password the user types into the browser (setLogin, which the
 * host calls as the user would type), or those in the password request. No name typed is a
 * cancelled login, an empty password a refused one; the uid and session key are made from the
 * name, the password and the app's key.
 */
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.exception.RenrenException;
import com.renren.api.connect.android.view.RenrenAuthListener;

import java.util.UUID;

public class Renren {
	private static String userName, userPassword;
	private final String apiKey;
	private String sessionKey;
	private long uid;

	public Renren(String apiKey, String secretKey, String appId, Context context) {
		this.apiKey = apiKey;
	}

	/** What the user types into the browser login; a null name closes it. */
	public static void setLogin(String name, String password) {
		userName = name;
		userPassword = password;
	}

	public void logout(Context context) {
		sessionKey = null;
		uid = 0;
	}

	public void authorize(Activity activity, RenrenAuthListener listener) {
		if (userName == null) {
			listener.onCancelLogin();
		} else if (!signIn(userName, userPassword)) {
			listener.onRenrenAuthError(new RenrenAuthError("wrong name or password"));
		} else {
			listener.onComplete(new Bundle());
		}
	}

	/** The session key, or null without a name. */
	public String authorize(PasswordFlowRequestParam param) throws RenrenException {
		if (param.userName == null || param.userName.isEmpty()) return null;
		if (!signIn(param.userName, param.password)) throw new RenrenException("wrong name or password");
		return sessionKey;
	}

	private boolean signIn(String name, String password) {
		if (password == null || password.isEmpty()) return false;
		uid = name.hashCode() & 0xffffffffL;
		sessionKey = UUID.nameUUIDFromBytes((apiKey + "/" + name + "/" + password).getBytes()).toString();
		return true;
	}

	public long getCurrentUid() {
		return uid;
	}

	public String getSessionKey() {
		return sessionKey;
	}
}
