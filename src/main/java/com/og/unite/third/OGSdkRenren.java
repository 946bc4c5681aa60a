/*
 * Connects Renren account login to the SDK's login center. `init` reads a JSON config into
 * credentials and flags, and must run before either `addLoginView`. `addLoginView` then either
 * starts the interactive Renren authorize screen or runs the username/password flow. A successful
 * login reaches `bindLorlaRelAccount`, which fills the shared `OGSdkUser` singleton and hands a
 * signed JSON payload to `OGSdkUCenter.verifyThird`. Failures and the 15-second progress timeout
 * are reported as numeric codes through the static `centerListener`, which `setLoginCenter` must
 * set before any login call.
 */
package com.og.unite.third;

import android.app.Activity;

import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.login.OGSdkUCenter;
import com.og.unite.main.OGSdkThran;
import com.renren.api.connect.android.PasswordFlowRequestParam;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.exception.RenrenException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.PayUtils;
import dravovan.RenrenAuthCallback;
import dravovan.ThirdPartyBase;
import dravovan.TimeoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OGSdkRenren extends ThirdPartyBase implements TimeoutListener {

	/**
	 * Static, so it is shared by every instance; each error path, the timeout and the final
	 * verification report to it.
	 */
	private static OGSdkIUCenter centerListener;
	private Renren renren;
	/**
	 * True only when the config's `verify` value is exactly "no"; the user's check flag gets its
	 * negation, while `isLannoniaGame` gets the raw value.
	 */
	private boolean verifyDisabled;
	private String loginUrl;
	private List headers;

	public static OGSdkRenren instance;
	private Activity activity;
	
	public OGSdkRenren()
	{
		
	}

	public OGSdkRenren(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onTimeout() {
		PayUtils.placeholderLog("[OGSdkRenren].onTimeOut(timer)...");
		if (centerListener != null) {
			// 超时
			centerListener.onError(28);
		}
	}

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		this.activity = activity;
		PayUtils.writeLog("setmActivity...");
	}

	@Override
	public void setLoginCenter(OGSdkIUCenter centerListener) {
		OGSdkRenren.centerListener = centerListener;
	}

	@Override
	public void addLoginView() {
		PayUtils.placeholderLog("[OGSdkRenren].addLoginView()...");
		if (initLogin()) {
			RenrenAuthCallback loginListener = new RenrenAuthCallback(this);
			renren.authorize(OGSdkThran.mApp, loginListener);
		}
	}

	@Override
	public void addLoginView(OGSdkUser user) {
		PayUtils.placeholderLog("[OGSdkRenren].addLoginView(用户名密码方式登录)...");
		if (initLogin()) {
			PasswordFlowRequestParam param = new PasswordFlowRequestParam(user.getUsername(), user.getPassword());
			param.setApiKey(appId);
			param.setSecretKey(appKey);
			try {
				// A null result from the password flow means no session was granted, reported as
				// 22; any non-null result goes on to binding.
				if (renren.authorize(param) == null) {
					centerListener.onError(22);
				} else {
					bindLorlaRelAccount();
				}
			} catch (RenrenException e) {
				centerListener.onError(20);
				PayUtils.writeLog("renren.[addLoginView].err=" + e.toString());
			}
			catch (Throwable e) {
				PayUtils.writeLog("renren.[addLoginView].err=" + e.toString());
				centerListener.onError(20);
			}
		}
	}

	/**
	 * Builds the client once, then logs out on every call so each login starts without a leftover
	 * session; code 23 means `init` did not enable login.
	 */
	private boolean initLogin() {
		PayUtils.placeholderLog("[OGSdkRenren].loginInit()...");
		if (initFlag) {
			if (renren == null) {
				renren = new Renren(appId, appKey, channelName, OGSdkThran.mApp);
			}
			renren.logout(OGSdkThran.mApp);
			return true;
		} else {
			centerListener.onError(23);
			return false;
		}
	}

	private void bindLorlaRelAccount() {
		PayUtils.placeholderLog("[OGSdkRenren].bindLorlarel()...");
		// Passes this object as timeout listener, so `onTimeout` runs if verification takes longer
		// than 15000 ms.
		PayUtils.showMessageProgress("登录中", 15 * 1000L, this);
		// Resets the singleton before copying the Renren uid and session key into it.
		OGSdkUser.getInstance().init();
		OGSdkUser.getInstance().setUid(String.valueOf(renren.getCurrentUid()));
		OGSdkUser.getInstance().setThirdDigitalName(renren.getSessionKey());
		OGSdkUser.getInstance().setCheck(!verifyDisabled);
		OGSdkUser.getInstance().setLoginType(loginType);

		List plist = new ArrayList();
		OGSdkUser user = OGSdkUser.getInstance();
		JSONObject obj = new JSONObject();
		try {
			obj.put("appId", AppConfig.getInstance().getFileName());
			obj.put("thirdDigitalName", user.getThirdDigitalName());
			obj.put("thirdKey", user.getThirdkey());
			obj.put("secureId", AppConfig.getInstance().getAccountName());
			obj.put("channel", AppConfig.getInstance().getDescription());
			obj.put("isLannoniaGame", isVerifyDisabled());
			obj.put("thirdAppId", user.getThirdAppId());
			obj.put("loginType", loginType);
			obj.put("serverType", user.getServerType());
			obj.put("extendData", user.getExtendData());
			obj.put("imei", PayUtils.getImei(activity));
			obj.put("imsi", PayUtils.getImsi(activity));
			obj.put("phone", PayUtils.getPhoneNumber(activity));
			obj.put("smsCenter", "");
			obj.put("iccid", PayUtils.getIccid(activity));
			obj.put("packageId ", PayUtils.getAppPackageName(activity));
			obj.put("versionName", PayUtils.getVersionName(activity));
			obj.put("versionCode", PayUtils.getVersionCode(activity));
			obj.put("mac", PayUtils.getMacAddress());
			obj.put("sessionid", user.getmSessionID());
			obj.put("appname", AppConfig.getInstance().getAppId());
			obj.put("language", PayUtils.getLanguage(activity));
			obj.put("phonetype", PayUtils.getDeviceModel());
			obj.put("phonepixel", PayUtils.getScreenResolution(activity));
			obj.put("phonesystem", PayUtils.getOsName());
			obj.put("systemversion", PayUtils.getOsVersion());
			obj.put("phoneuuid", PayUtils.getDeviceUuid(activity));
		} catch (Exception e) {
			PayUtils.writeLog("[checkThird].createJson.err = " + e.toString());
			centerListener.onError(27);
			return;
		}
		// The list carries the JSON text first, then the MD5 of that text joined with the config's
		// extra info, encoded as UTF-8.
		plist.add(obj.toString());
		try {
			plist.add(PayUtils.getMd5((obj.toString() + AppConfig.getInstance().getExtraInfo()).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the list is emptied, yet verification still runs with it.
			plist.clear();
			PayUtils.writeLog("[checkThird].createJson.err = " + e.toString());
		}
		
		// `headers` holds "login" and "sign" in the same order as the two `plist` entries.
		OGSdkUCenter.getInstance().verifyThird(centerListener, loginUrl,null, headers, plist);
	}

	/**
	 * Lazy singleton with no locking; once created, the activity passed by later callers is
	 * ignored.
	 */
	public static OGSdkRenren getInstance(Activity activity) {
		if (instance == null) {
			instance = new OGSdkRenren(activity);
		}
		return instance;
	}

	public static OGSdkIUCenter getCenterListener() {
		return centerListener;
	}

	public static Renren getRenren(OGSdkRenren renrenThird) {
		return renrenThird.renren;
	}

	public static void triggerBindLorlaRelAccount(OGSdkRenren renrenThird) {
		renrenThird.bindLorlaRelAccount();
	}

	public boolean isVerifyDisabled() {
		return verifyDisabled;
	}

	@Override
	public void init(String json) {
		PayUtils.placeholderLog("[OGSdkRenren].init(Json)...");
		try {

			// Every key is read before any field is assigned, so a missing key throws
			// JSONException and leaves all fields unchanged.
			JSONObject obj = new JSONObject(json);
			String appid = obj.getString("appid");
			String appKey = obj.getString("appKey"); // apiKey
			String secretKey = obj.getString("secretKey");
			String login = obj.getString("login");
			String btnflag = obj.getString("pay");
			String loginUrl = obj.getString("loginUrl");
			String verify = obj.getString("verify");
			int loginType = obj.getInt("loginType");

			// The names shift on purpose: JSON `appid` becomes `channelName`, `appKey` becomes
			// `appId`, and `secretKey` becomes `appKey`, matching the Renren constructor and the
			// password-flow parameters.
			this.channelName = appid;
			this.appId = appKey;
			this.appKey = secretKey;
			// Comparisons are exact and case-sensitive, so "Yes" counts as false; `loginFlag`
			// comes from the `pay` key.
			this.initFlag = (login.compareTo("yes") == 0);
			this.loginFlag = btnflag.compareTo("yes") == 0;
			this.loginUrl = loginUrl;
			this.verifyDisabled = (verify.compareTo("no") == 0);
			this.loginType = loginType;
		} catch (JSONException e) {
			PayUtils.writeLog("[OGSdkRenren].init.err = " + e.toString());
		}

		// Runs even when parsing failed, and fills the header names only once across repeated
		// `init` calls.
		if (headers == null) {
			headers = new ArrayList();
			headers.add("login");
			headers.add("sign");
		}

	}

}
