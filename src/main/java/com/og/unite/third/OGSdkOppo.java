/*
 * Connects the game-center SDK to the shared login center and to fixed-amount payment.
 * addLoginView starts the SDK login. fetchUserInfo reads the access token and requests user info,
 * and bindLorlaRelAccount posts signed user, device and config JSON to loginUrl through
 * OGSdkUCenter.verifyThird. For payment, onUserName parses the order JSON and sends a what-10001
 * message to the inherited handler, and handleMessage then starts the SDK payment.
 */
package com.og.unite.third;

import android.app.Activity;
import android.os.Message;

import com.nearme.gamecenter.open.api.FixedPayInfo;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.login.OGSdkUCenter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.ChargeHub;
import dravovan.OppoLoginCallback;
import dravovan.OppoUserInfoCallback;
import dravovan.OppoPayCallback;
import dravovan.ThirdPartyBase;
import dravovan.TimeoutListener;
import dravovan.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OPPO渠道：登录、联众帐号绑定及定额可币支付
 */
public class OGSdkOppo extends ThirdPartyBase implements TimeoutListener {
	private List headers;
	/**
	 * statement holds the order id from the last order parsed by onUserName and is read through
	 * getStatement; it starts as "".
	 */
	private String loginUrl, statement = "";
	// 登录回调
	private static OGSdkIUCenter centerListener;
	private boolean verifyEnabled;
	public Activity activity;

	public boolean isVerifyEnabled() {
		return verifyEnabled;
	}
	public OGSdkOppo(){}
	public OGSdkOppo(Activity activity){
		super(activity);
		this.activity=activity;
	}
	@Override
	public void setActivity(Activity activity){
		super.setActivity(activity);
		this.activity=activity;
		PayUtils.writeLog("setmActivity...");
	}
	@Override
	public void init(String json) {
		// super.init runs first, and the fields below then overwrite whatever it set. The key
		// mapping matches the other channel: "appid" fills channelName and "appKey" fills appId.
		// verifyEnabled needs "verify" exactly "yes", and loginType must be an int.
		super.init(json);
		PayUtils.placeholderLog("[OGSdkOppo].init(Json)...");
		try {
			JSONObject jsonObject = new JSONObject(json);
			channelName=jsonObject.getString("appid");
			appId=jsonObject.getString("appKey");
			appKey=jsonObject.getString("secretKey");
			initFlag=(jsonObject.getString("login").compareTo("yes")==0);
			loginFlag=(jsonObject.getString("pay").compareTo("yes")==0);
			loginUrl=jsonObject.getString("loginUrl");
			verifyEnabled=(jsonObject.getString("verify").compareTo("yes")==0);
			loginType=jsonObject.getInt("loginType");
		} catch (JSONException err) {
			PayUtils.writeLog("[OGSdkBaidu].init.err = "+err.toString());
		}
		// Built once, so repeated init calls do not append the names again.
		if (headers == null) {
			headers=new ArrayList();
			headers.add("login");
			headers.add("sign");
		}
	}

	@Override
	public void setLoginCenter(OGSdkIUCenter centerListener) {
		OGSdkOppo.centerListener = centerListener;
	}

	@Override
	public void addLoginView() {
		super.addLoginView();
		PayUtils.placeholderLog("[OGSdkOppo].addLoginView()...");
		// When login is not enabled, nothing happens here and no error is reported.
		if (initFlag) {
			startLogin();
		}
	}

	private void startLogin() {
		GameCenterSDK.getInstance().doLogin(new OppoLoginCallback(this), activity);
	}

	private void fetchUserInfo() {
		// The access token is read from the SDK after its login and handed to the user-info
		// callback together with this object.
		String token = GameCenterSDK.getInstance().doGetAccessToken();
		PayUtils.placeholderLog("oppo登录界成功的token已获取");
		GameCenterSDK.getInstance().doGetUserInfo(new OppoUserInfoCallback(this, token), activity);
	}
	/**
	 * 将OPPO帐号信息提交到联众服务器进行绑定验证
	 */
	public void bindLorlaRelAccount() {
		// Only thirdDigitalName is encrypted; the uid is sent as username.
		PayUtils.placeholderLog("[OGSdkOppo].bindLorlarel()...");
		List params = new ArrayList();
		OGSdkUser user = OGSdkUser.getInstance();
		JSONObject js = new JSONObject();
		try {
			js.put("username", user.getUid());
			js.put("appId", AppConfig.getInstance().getFileName());

			String auth=PayUtils.encryptDes(user.getThirdDigitalName(),null);
			js.put("thirdDigitalName", auth);
			js.put("thirdKey", user.getThirdkey());
			js.put("secureId", AppConfig.getInstance().getAccountName());
			js.put("channel", AppConfig.getInstance().getDescription());
			js.put("isLannoniaGame", isVerifyEnabled());
			// org.json removes a key when given null, so "thirdAppId" does not appear in the body.
			js.put("thirdAppId", null);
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
			return;
		}
		params.add(js.toString());
		try {
			params.add(PayUtils.getMd5((js.toString() + AppConfig.getInstance().getExtraInfo()).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException err) {
			params.clear();
			PayUtils.writeLog("[checkThird].createJson.err = " + err.toString());
		}
		// The reply goes to the static listener through OGSdkUCenter, not through this class.
		OGSdkUCenter.getInstance().verifyThird(centerListener, loginUrl, null, headers, params);
	}

	@Override
	public void onTimeout() {
		PayUtils.placeholderLog("[OGSdkOppo].onTimeOut()...");
		if (centerListener != null)
			centerListener.onError(28);
	}
	/**
	 * 获取订单详细信息(计费点)
	 */
	@Override
	public void onUserName(String orderDetails) {
		// Parses the order JSON: statement, cost, coins, and thirdStatement, a nested JSON string
		// holding notifyURL and productDesc. Any missing or malformed key sends what 1004 with
		// resultcode 3 to ChargeHub's handler instead of paying.
		super.onUserName(orderDetails);
		PayUtils.writeLog("[OppoThird][orderDetails] ==order== "+orderDetails);
		try {
			JSONObject jsonObject = new JSONObject(orderDetails);
			statement = jsonObject.getString("statement");
			int cost = jsonObject.getInt("cost");
			// The coins value is discarded, but reading it still makes the key mandatory.
			jsonObject.getInt("coins");// 对应的元宝数量
			String thirdStatementJson = jsonObject.getString("thirdStatement");
			JSONObject thirdStatement = new JSONObject(thirdStatementJson);
			callbackUrl = thirdStatement.getString("notifyURL");
			productDesc = thirdStatement.getString("productDesc");
			PayUtils.writeLog("[OppoThird][orderDetails] ==order== "+orderDetails+"---:"+productDesc);
			
			if (statement != null) {
				// Payment is started through the handler rather than directly. The message carries
				// the order id, the callback URL and the cost for handleMessage.
				Message message = new Message();
				message.what=10001;
				message.getData().putString("thirdStatement", statement);
				message.getData().putString("callbackUrl", callbackUrl);
				message.getData().putInt("cost", cost);
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			Message message=new Message();
			message.what=1004;
			message.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity).handler.sendMessage(message);
			e.printStackTrace();
		}
	}

	// ////////////////Oppo渠道专有

	public static String defaultText = "";
	/**
	 * Set by onUserName and read by startFixedPayment, so they always hold the values from the
	 * last parsed order.
	 */
	String productDesc, callbackUrl;

	private void startFixedPayment(String statement, int cost, String cUrl) {
		// The order id, callback URL and cost go into FixedPayInfo. The name is "份" followed by
		// productDesc, the description is fixed text and the count is 1. The callback URL is set
		// again from the field, which holds the last parsed notifyURL.
		FixedPayInfo fpi = new FixedPayInfo(statement, cUrl, cost);
		PayUtils.placeholderLog("[OppoThird]callFixedKebiPayment(String order,int amount,String cUrl)");
		fpi.setProductDesc("商品描述");
		fpi.setProductName("份" + productDesc);
		fpi.setCallbackUrl(callbackUrl);
		fpi.setGoodsCount(1);
		GameCenterSDK.getInstance().doFixedKebiPayment(new OppoPayCallback(this), fpi, activity);
	}

	@Override
	protected void handleMessage(Message msg) {
		// super runs first, and only what 10001 is handled here.
		super.handleMessage(msg);
		switch (msg.what) {
		case 10001:
			String statement = msg.getData().getString("thirdStatement");
			String cUrl = msg.getData().getString("callbackUrl");
			int cost = msg.getData().getInt("cost");
			PayUtils.writeLog("[OppoThird]OPPO_MSG_PAY:statement-" + statement + "--callbackUrl:" + cUrl + "--cost:" + cost);
			startFixedPayment(statement, cost, cUrl);
			break;

		}
	};
	/**
	 * These static accessors let other classes reach private members of a given instance, and
	 * getCenterListener returns the shared static listener.
	 */
	public static void triggerFetchUserInfo(OGSdkOppo oppo) {
		oppo.fetchUserInfo();
	}
	public static OGSdkIUCenter getCenterListener() {
		return centerListener;
	}
	public static boolean isVerifyEnabledOf(OGSdkOppo oppo) {
		return oppo.verifyEnabled;
	}
	public static String getStatement(OGSdkOppo oppo) {
		return oppo.statement;
	}
}
