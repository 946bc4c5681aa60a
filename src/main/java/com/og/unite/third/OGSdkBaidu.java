package com.og.unite.third;

import android.app.Activity;

import com.baidu.oauth.BaiduOAuth;
import com.baidu.pcs.BaiduPCSClient;
import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.login.OGSdkUCenter;
import com.og.unite.main.OGSdkThran;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.BaiduAuthCallback;
import dravovan.PayUtils;
import dravovan.PcsProgressListener;
import dravovan.ThirdPartyBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度渠道：OAuth登录、联众帐号绑定及百度云(PCS)备份
 */
public class OGSdkBaidu extends ThirdPartyBase {
	private static OGSdkIUCenter centerListener;
	// 授权得到的token，备份到百度云时用
	private static String pcsToken;
	private List headers;
	private String loginUrl;
	private boolean verifyDisabled;
	private boolean syncEnabled;
	public Activity activity;

	public OGSdkBaidu(){}
	@Override
	public void setActivity(Activity activity){
		super.setActivity(activity);
		this.activity=activity;
		PayUtils.writeLog("setmActivity...");
	}
	@Override
	public void init(String json) {
		PayUtils.placeholderLog("[OGSdkBaidu].init(Json)...");
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Config keys are shifted: "appid" fills channelName, "appKey" fills appId and
			// "secretKey" fills appKey. A missing key throws and leaves the later fields at their
			// old values.
			channelName=jsonObject.getString("appid");
			appId=jsonObject.getString("appKey");
			appKey=jsonObject.getString("secretKey");
			initFlag=(jsonObject.getString("login").compareTo("yes")==0);
			loginFlag=(jsonObject.getString("pay").compareTo("yes")==0);
			loginUrl=jsonObject.getString("loginUrl");
			// Verification is off only when "verify" is exactly "no". The comparison is
			// case-sensitive, so any other text keeps it on.
			verifyDisabled=(jsonObject.getString("verify").compareTo("no")==0);
			loginType=jsonObject.getInt("loginType");
			syncEnabled=(jsonObject.getString("sync").compareTo("yes")==0);
		} catch (JSONException err) {
			PayUtils.writeLog("[OGSdkBaidu].init.err = "+err.toString());
		}
		// Header names pair by position with the request params: "login" carries the JSON body and
		// "sign" carries its MD5.
		if (headers == null) {
			headers=new ArrayList();
			headers.add("login");
			headers.add("sign");
		}
	}

	@Override
	public void setLoginCenter(OGSdkIUCenter centerListener) {
		OGSdkBaidu.centerListener = centerListener;
	}

	@Override
	public void addLoginView() {
		PayUtils.placeholderLog("[OGSdkBaidu].addLoginView()...");
		if (initFlag) {
			new BaiduOAuth().startOAuth(activity, appId, new BaiduAuthCallback(this));
		} else {
			// centerListener must be set before this call, because this branch reports error 23
			// through it.
			centerListener.onError(23);
		}
	}

	/**
	 * 将百度帐号信息提交到联众服务器进行绑定验证
	 */
	private void bindLorlaRelAccount() {
		PayUtils.placeholderLog("[OGSdkBaidu].bindLorlarel()...");
		List params = new ArrayList();
		OGSdkUser user = OGSdkUser.getInstance();
		JSONObject js = new JSONObject();
		try {
			js.put("appId", AppConfig.getInstance().getFileName());
			js.put("thirdDigitalName", user.getThirdDigitalName());
			js.put("thirdKey", user.getThirdkey());
			js.put("secureId", AppConfig.getInstance().getAccountName());
			js.put("channel", AppConfig.getInstance().getDescription());
			// This field carries verifyDisabled, so true means the server is told verification is
			// off.
			js.put("isLannoniaGame", verifyDisabled);
			js.put("thirdAppId", user.getThirdAppId());
			js.put("loginType", loginType);
			js.put("serverType", user.getServerType());
			js.put("extendData", user.getExtendData());
			js.put("imei", PayUtils.getImei(activity));
			js.put("imsi", PayUtils.getImsi(activity));
			js.put("phone", PayUtils.getPhoneNumber(activity));
			js.put("smsCenter", "");
			js.put("iccid", PayUtils.getIccid(activity));
			js.put("packageId", PayUtils.getAppPackageName(activity));
			js.put("versionName", PayUtils.getVersionName(activity));
			js.put("versionCode", PayUtils.getVersionCode(activity));
			js.put("mac", PayUtils.getMacAddress());
			js.put("sessionid", user.getmSessionID());
			js.put("appname", AppConfig.getInstance().getAppId());
			js.put("language", PayUtils.getLanguage(activity));
			js.put("phonetype", PayUtils.getDeviceModel());
			js.put("phonepixel", PayUtils.getScreenResolution(activity));
			js.put("phonesystem", PayUtils.getOsName());
			js.put("systemversion", PayUtils.getOsVersion());
			js.put("phoneuuid", PayUtils.getDeviceUuid(activity));
		} catch (Exception err) {
			PayUtils.writeLog("[checkThird].createJson.err = " + err.toString());
			centerListener.onError(27);
			return;
		}
		params.add(js.toString());
		try {
			// The signature is the MD5 of the same JSON text sent as the first param, followed by
			// the extra info. Any change to js after this line breaks the match. UTF-8 is always
			// available in Java, so the catch is not reached in practice.
			params.add(PayUtils.getMd5((js.toString() + AppConfig.getInstance().getExtraInfo()).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException err) {
			params.clear();
			PayUtils.writeLog("[checkThird].createJson.err = " + err.toString());
		}
		OGSdkUCenter.getInstance().verifyThird(centerListener, loginUrl, null, headers, params);
	}

	public boolean isSyncEnabled() {
		return syncEnabled;
	}

	public static boolean checkNoVerify(OGSdkBaidu baidu) {
		return baidu.verifyDisabled;
	}

	public static void bindGameFor(OGSdkBaidu baidu) {
		baidu.bindLorlaRelAccount();
	}

	public static OGSdkIUCenter getLoginCallback() {
		return centerListener;
	}

	/**
	 * 授权成功后保存token，之后的备份存到该百度帐号的云空间
	 */
	public static void startSync(String token) {
		PayUtils.writeLog("[OGSdkBaidu].startSync()...");
		// A later call replaces the token. Backups go to the account of the most recent token.
		pcsToken = token;
	}

	/**
	 * 把游戏目录下的文件备份到百度云
	 */
	public static void backupToBaidu(String fileName) {
		// With no token the backup is skipped and only logged. Nothing is reported to the caller.
		if (pcsToken == null) {
			PayUtils.writeLog("[OGSdkBaidu].backupToBaidu.err = no token");
			return;
		}
		File file = new File(OGSdkThran.mApp.getFilesDir(), fileName);
		// The remote path is /apps/<package>/<fileName>. For example, "save.dat" in package
		// com.example.game goes to /apps/com.example.game/save.dat. The result code is only
		// logged.
		int err = new BaiduPCSClient(pcsToken).uploadFile(file.getPath(), "/apps/" + PayUtils.getAppPackageName(OGSdkThran.mApp) + "/" + fileName, new PcsProgressListener());
		PayUtils.writeLog("[OGSdkBaidu].backupToBaidu " + fileName + " err = " + err);
	}
}
