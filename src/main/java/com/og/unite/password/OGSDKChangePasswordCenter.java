/*
 * Changes an account password through one HTTP POST at a time. changePassword stores the caller's
 * activity and callback. It then packs the user name, both passwords and the region id into a
 * message for a handler built around this object. handleMessage unpacks that message and calls
 * sendChangeRequest, which builds a JSON body of account and device fields, signs it with MD5 and
 * posts it. The requesting flag blocks overlapping calls until onReceive, onError, onTimeOut or an
 * early failure in sendChangeRequest clears it, and each of these hands one JSON string to the
 * stored callback.
 */
package com.og.unite.password;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.BaseModule;
import dravovan.HttpPostTask;
import dravovan.LoginListener;
import dravovan.PasswordHandler;
import dravovan.ServerConfig;
import dravovan.PayUtils;

import org.json.JSONObject;

public class OGSDKChangePasswordCenter extends BaseModule implements LoginListener {

	/**
	 * Message code matched in handleMessage. It has the same value, 4001, as requestIdChange, but
	 * one is a Message.what and the other is an HTTP request id.
	 */
	private final int msgChangePassword = 4001;
	/**
	 * Built on the first request and then reused. Its two names pair by position with the two
	 * entries in contentValue: the JSON body, then its MD5.
	 */
	private List signKeys;
	private HttpPostTask requestHelper;
	private final int requestIdChange = 4001;
	private OGSdkIChangePasswordCenter callback;
	/**
	 * True from an accepted changePassword call until a result or an early failure is reported.
	 * While it is set, further calls get result 29 at once.
	 */
	private boolean requesting = false;
	private Activity activity;

	public OGSDKChangePasswordCenter() {
		this.requestHelper = new HttpPostTask(this, requestIdChange);
	}

	private static OGSDKChangePasswordCenter instance;

	/**
	 * Lazily creates one shared instance, so every caller shares its callback, activity and
	 * requesting flag.
	 */
	public static OGSDKChangePasswordCenter getInstance() {
		if (instance == null) {
			instance = new OGSDKChangePasswordCenter();
		}
		return instance;
	}

	private Handler handler = new PasswordHandler(this);

	@Override
	public void handleMessage(Message msg) {
		PayUtils.writeLog("OGSDKChangePasswordCenter[handleMessage]msg = " + msg.what);
		switch (msg.what) {
		// These bundle keys must match the ones changePassword puts in.
		case msgChangePassword:
			sendChangeRequest(msg.getData().getString("mUserName"), msg.getData()
					.getString("mPassWord"), msg.getData().getString("mNewPassWord"), msg
					.getData().getInt("serverType"));
			break;

		}
	}

	public void changePassword(Activity activity, String userName,
			String password, String newPassword, int regionId, OGSdkIChangePasswordCenter iCall) {
		// This is stored before the busy check, so a rejected call still replaces the activity
		// that is later read for device fields and for the post.
		this.activity = activity;
		if (!this.requesting) {
			this.requesting = true;
			this.callback = iCall;
			Message msg = new Message();
			msg.what = msgChangePassword;
			msg.getData().putString("mUserName", userName);
			msg.getData().putString("mPassWord", password);
			msg.getData().putString("mNewPassWord", newPassword);
			msg.getData().putInt("serverType", regionId);
			handler.sendMessage(msg);
		} else {
			// Tells this caller the center is busy; the request in flight keeps its own callback.
			iCall.onChangeResult(this.combinationMsg(29));
		}
	}

	@Override
	public void onReceive(int requestId, String msg) {
		this.requesting = false;
		// Server text goes to the callback unchanged; only the local failure paths build
		// {"result":"code"} text.
		this.callback.onChangeResult(msg);
		PayUtils.writeLog("[OGSDKChangePasswordCenter ].onReceive...msg ==" + msg);
	}

	@Override
	public void onError(int requestId, int errorCode) {
		this.requesting = false;
		this.callback.onChangeResult(this.combinationMsg(errorCode));
		PayUtils.writeLog("[OGSDKChangePasswordCenter ].onError...errorCode ==" + errorCode);
	}

	@Override
	public void onTimeOut(int requestId) {
		this.requesting = false;
		// A timeout is reported as result 4, giving {"result":"4"}.
		this.callback.onChangeResult(this.combinationMsg(4));
	}

	private void sendChangeRequest(String userName, String password,
			String newPassword, int regionId) {
		PayUtils.writeLog("[OGSDKChangePasswordCenter].changePassword...userName ==" + userName);
		
		List contentValue = new ArrayList();
		JSONObject js = new JSONObject();
		try {
			js.put("appId", AppConfig.getInstance().getFileName());
			js.put("username", userName);
			js.put("password", password);
			js.put("newPassword", newPassword);
			js.put("serverType", regionId);
			js.put("secureId", AppConfig.getInstance().getAccountName());
			js.put("imei", PayUtils.getImei(activity));
			js.put("imsi", PayUtils.getImsi(activity));
			js.put("phone", PayUtils.getPhoneNumber(activity));
			js.put("smsCenter", "");
			js.put("iccid", PayUtils.getIccid(activity));
			js.put("packageId", PayUtils.getAppPackageName(activity));
			js.put("versionName", PayUtils.getVersionName(activity));
			js.put("versionCode", PayUtils.getVersionCode(activity));
			js.put("mac", PayUtils.getMacAddress());
		} catch (Exception e) {
			PayUtils.writeLog("[changePassword].createJson.err = " + e.toString());
			this.requesting = false;
			this.callback.onChangeResult(this.combinationMsg(27));
			e.printStackTrace();
			return;
		}
		contentValue.add(js.toString());
		if (signKeys == null) {
			signKeys = new ArrayList();
			signKeys.add("change");
			signKeys.add("sign");
		}

		try {
			// request signature: MD5 over the JSON body followed by the app's extra info
			String jsonStr = js.toString() + AppConfig.getInstance().getExtraInfo();
			contentValue.add(PayUtils.getMd5(jsonStr.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run. If it
			// does, nothing is posted and result 27 is reported.
			contentValue.clear();
			this.requesting = false;
			PayUtils.writeLog("[changePassword]MD5.createJson.err = " + e.toString());
			this.callback.onChangeResult(this.combinationMsg(27));
			return;
		}
		if(requestHelper == null){
			this.requestHelper = new HttpPostTask(this, requestIdChange);
		}
		// Posts the JSON body and its signature under signKeys, with two 15,000 ms limits. The
		// outcome returns through onReceive, onError or onTimeOut.
		requestHelper.requestPost(activity, ServerConfig.changePasswordUrl, null,
				signKeys, contentValue, 15 * 1000, 15 * 1000);
	}

	/**
	 * Wraps a code as JSON text; for example, 27 gives {"result":"27"}.
	 */
	private String combinationMsg(int result) {
		String msg = "";
		msg = "{\"result\":\"" + result + "\"}";
		PayUtils.writeLog("[changePassword combinationMsg]msg = " + msg);
		return msg;
	}

}
