/*
 * Runs three server exchanges for an account channel: login, registration and a game-info fetch.
 * Each is posted through HttpPostTask with this object as listener and tagged with a task id.
 * Login and registration send a JSON body of user, config and device fields plus an MD5 signature.
 * The game-info request sends plain name/value pairs. Each task has its own in-progress flag that
 * blocks a second request until a reply, error or timeout clears it, and init must run first
 * because it sets the URLs and the login header list.
 */
package com.og.unite.third;

import android.app.Activity;

import com.og.unite.data.OGSdkGameExtraData;
import com.og.unite.data.OGSdkUser;
import com.og.unite.gameExtra.OGSdkIGameExtra;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.login.OGSdkUCenter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.HttpPostTask;
import dravovan.LoginListener;
import dravovan.ThirdPartyBase;
import dravovan.TimeoutListener;
import dravovan.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联众渠道：账号登录、注册及游戏信息获取
 */
public class OGSdkLannoNia extends ThirdPartyBase implements LoginListener,TimeoutListener {
	/**
	 * Static, so a login center set through any instance receives the results of every instance.
	 */
	private static OGSdkIUCenter loginCallback;
	/**
	 * Task ids are handed to HttpPostTask and come back as the id argument of onReceive, onError
	 * and onTimeOut, which branch on them.
	 */
	private final int TASK_GAME_INFO = 1;
	private final int TASK_REG = 2;
	private final int TASK_LOGIN = 3;
	/**
	 * Set only for login and registration, just before the progress timer starts, so onTimeout
	 * knows which request its timer guarded; the game-info fetch never sets it.
	 */
	private int currentTask;
	/**
	 * Each flag is set when its request starts and cleared by whichever reply, error or timeout
	 * handler reports first, so later handlers for the same request stay silent.
	 */
	private boolean gameInfoInProgress;
	private boolean regInProgress;
	private boolean loginInProgress;
	/**
	 * Header names for the login post, built once by init; they line up in order with the two
	 * params loginLorlarel adds, the JSON body and then its signature.
	 */
	private List headers;
	/*
	 * 游戏接口相关配置参数
	 */
	private OGSdkIGameExtra gameExtra;
	private String gameInfoUrl,regUrl,loginUrl,gameInfoVer;

	/**
	 * True only when the config "verify" value is exactly "no"; it is sent as isLannoniaGame, and
	 * its inverse becomes the user's check flag.
	 */
	private boolean verifyDisabled;
	private Activity activity;

	public OGSdkLannoNia(){}
	public OGSdkLannoNia(Activity activity){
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
	public void init(String json){
		PayUtils.placeholderLog("[OGSdkLannoNia].init(Json)...");
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Config keys do not match the field names: "appid" fills channelName, "appKey" fills
			// appId and "secretKey" fills appKey.
			channelName=jsonObject.getString("appid");
			appId=jsonObject.getString("appKey");
			appKey=jsonObject.getString("secretKey");
			// compareTo(...)==0 is an exact, case-sensitive match, so "YES" leaves the flag false;
			// initFlag follows the "login" key and gates addLoginView.
			initFlag=(jsonObject.getString("login").compareTo("yes")==0);
			loginFlag=(jsonObject.getString("pay").compareTo("yes")==0);
			loginUrl=jsonObject.getString("loginUrl");
			verifyDisabled=(jsonObject.getString("verify").compareTo("no")==0);
			gameInfoUrl=jsonObject.getString("gameInfoUrl");
			regUrl=jsonObject.getString("regUrl");
			gameInfoVer=jsonObject.getString("gameInfoVer");
			PayUtils.placeholderLog("[OGSdkLannoNia].init(Json).info="+channelName+"/"+appId);
		} catch (JSONException err) {
			PayUtils.writeLog("[OGSdkLannoNia].init.err = "+err.toString());
		}
		// The null check keeps a repeated init from appending the names a second time.
		if(headers==null) {
			headers=new ArrayList();
			headers.add("login");
			headers.add("sign");
		}
	}
	
	public boolean isLannoniaGame(){
		return verifyDisabled;
	}

	@Override
	public void setLoginCenter(OGSdkIUCenter loginCenter) {
		PayUtils.placeholderLog("[OGSdkLannoNia].setLoginCallback()..."+loginCenter);
		loginCallback=loginCenter;
	}
	
	@Override
	public void addLoginView() {
		// A second call while a login is pending reports 29, and a channel whose login is not
		// enabled reports 23. loginCallback must be set first, or these calls throw a
		// NullPointerException.
		PayUtils.placeholderLog("[OGSdkLannoNia].addLoginView()...");
		if(initFlag){
			if(loginInProgress){
				loginCallback.onError(29);
				return;
			}
			loginInProgress=true;
			loginLorlarel();
		}else{
			loginInProgress=false;
			loginCallback.onError(23);
		}
	}
	//用户登录，向联众服务器提交账号信息进行验证
	private void loginLorlarel() {
		PayUtils.placeholderLog("[OGSdkLannoNia].loginLorlarel()...");
		List params=new ArrayList();
		OGSdkUser user=OGSdkUser.getInstance();
		// A non-zero login type needs a username. Type 0 passes with none, and the username is
		// then sent as an empty string.
		if((user.getLoginType()!=0)&&((user.getUsername()==null)||(user.getUsername().length()<1))){
			loginInProgress=false;
			loginCallback.onError(22);
			return;
		}
		// onReceive later reads this flag to decide whether the returned token becomes the verify
		// code or the certs.
		user.setCheck(!verifyDisabled);
		JSONObject js=new JSONObject();
		try {
			js.put("appId",AppConfig.getInstance().getFileName());
			js.put("username",user.getUsername()!=null?user.getUsername():"");
			js.put("password",user.getPassword()!=null?user.getPassword():"");
			js.put("secureId",AppConfig.getInstance().getAccountName());
			js.put("channel",AppConfig.getInstance().getDescription());
			js.put("isLannoniaGame",isLannoniaGame());
			js.put("loginType", user.getLoginType());
			js.put("extendData",user.getExtendData());
			js.put("serverType",user.getServerType());

			js.put("imei",PayUtils.getImei(activity));
			js.put("imsi",PayUtils.getImsi(activity));
			js.put("phone",PayUtils.getPhoneNumber(activity));
			js.put("smsCenter","");
			js.put("iccid",PayUtils.getIccid(activity));
			js.put("packageId",PayUtils.getAppPackageName(activity));
			js.put("versionName",PayUtils.getVersionName(activity));
			js.put("versionCode",PayUtils.getVersionCode(activity));
			js.put("mac",PayUtils.getMacAddress());
			
			js.put("sessionid", user.getmSessionID());
			js.put("appname", AppConfig.getInstance().getAppId());
			js.put("language", PayUtils.getLanguage(activity));
			js.put("phonetype", PayUtils.getDeviceModel());
			js.put("phonepixel", PayUtils.getScreenResolution(activity));
			js.put("phonesystem", PayUtils.getOsName());
			js.put("systemversion", PayUtils.getOsVersion());
			js.put("phoneuuid", PayUtils.getDeviceUuid(activity));
			
			// 日志中不输出密码
			JSONObject logJs=new JSONObject(js.toString());
			logJs.remove("password");
			PayUtils.writeLog("[OGSDK.LZ.loginLorlarel].js = "+logJs.toString()+"//user.toString() =="+user.toString());
		} catch (Exception err) {
			PayUtils.writeLog("[loginLorlarel].createJson.err = "+err.toString());
			loginInProgress=false;
			loginCallback.onError(27);
			err.printStackTrace();
			return;
		}
		params.add(js.toString());
		try {
			// The signature is the MD5 of the exact JSON text sent followed by AppConfig's extra
			// info. The server can only match it if the body is posted as this same string.
			params.add(PayUtils.getMd5((js.toString()+AppConfig.getInstance().getExtraInfo()).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException err) {
			params.clear();
			loginInProgress=false;
			PayUtils.writeLog("[loginLorlarel]MD5.createJson.err = "+err.toString());
			loginCallback.onError(27);
			return;
		}
		// currentTask must be set before the timer starts so onTimeout picks the login branch.
		// Both the progress timer and the HTTP timeouts are 15000 ms.
		currentTask=TASK_LOGIN;
		PayUtils.showTimedProgress(15000L,this);
		new HttpPostTask(this,TASK_LOGIN).requestPost(activity,loginUrl,null,headers,params,15000,15000);
	}

	@Override
	public void onUserLogin(OGSdkUser user) {
		// Fetches game info for the user that was passed in. It posts five values (app file name,
		// channel description, configured version, role name and certs) to gameInfoUrl. A second
		// call before the first ends fails with code 5 through gameExtra, which handleResult must
		// already have set.
		PayUtils.writeLog("[OGSdkLannoNia].getGameInfo()..."+gameInfoInProgress);
		if(gameInfoInProgress){
			gameExtra.onFail(5);
			return;
		}
		gameInfoInProgress=true;
		HttpPostTask hpt=new HttpPostTask(this,TASK_GAME_INFO);
		// This local list shadows the field, so the login header list is left unchanged.
		List headers=new ArrayList();
		headers.add("appId");
		headers.add("channelId");
		headers.add("verId");
		headers.add("roleName");
		headers.add("cert");
		
		List params=new ArrayList();
		params.add(AppConfig.getInstance().getFileName());
		params.add(AppConfig.getInstance().getDescription());

		params.add(gameInfoVer);
		params.add(user.getRolename());
		params.add(user.getCerts());
		hpt.requestPost(activity,gameInfoUrl,null,
				headers,params,15000,15000);
	}

	@Override
	public void handleResult(Object obj) {
		// The cast throws ClassCastException for any object that is not an OGSdkIGameExtra.
		gameExtra=(OGSdkIGameExtra)obj;
	}

	@Override
	public int getPayType() {
		// Starts an account registration. It builds the same signed JSON as login, without
		// loginType, and posts it to regUrl under "reg"/"sign" headers. It returns 2 whether the
		// post went out or was refused.
		PayUtils.writeLog("[OGSdkLannoNia].reg()...");
		int errorCode=-1;
		if(errorCode==-1){
			// A registration already pending is refused with code 8, and the pending one is left
			// running.
			if(regInProgress){
				loginCallback.onError(8);
				return 2;
			}
			regInProgress=true;
			List params=new ArrayList();
			OGSdkUser user=OGSdkUser.getInstance();
			JSONObject js=new JSONObject();
			try {
				js.put("appId",AppConfig.getInstance().getFileName());
				js.put("username",user.getUsername()!=null?user.getUsername():"");
				js.put("password",user.getPassword()!=null?user.getPassword():"");
				js.put("secureId",AppConfig.getInstance().getAccountName());
				js.put("channel",AppConfig.getInstance().getDescription());
				js.put("isLannoniaGame",isLannoniaGame());
				js.put("serverType",user.getServerType());
				js.put("extendData",user.getExtendData());

				js.put("imei",PayUtils.getImei(activity));
				js.put("imsi",PayUtils.getImsi(activity));
				js.put("phone",PayUtils.getPhoneNumber(activity));
				js.put("smsCenter","");
				js.put("iccid",PayUtils.getIccid(activity));
				js.put("packageId",PayUtils.getAppPackageName(activity));
				js.put("versionName",PayUtils.getVersionName(activity));
				js.put("versionCode",PayUtils.getVersionCode(activity));
				js.put("mac",PayUtils.getMacAddress());

				js.put("sessionid", user.getmSessionID());
				js.put("appname", AppConfig.getInstance().getAppId());
				js.put("language", PayUtils.getLanguage(activity));
				js.put("phonetype", PayUtils.getDeviceModel());
				js.put("phonepixel", PayUtils.getScreenResolution(activity));
				js.put("phonesystem", PayUtils.getOsName());
				js.put("systemversion", PayUtils.getOsVersion());
				js.put("phoneuuid", PayUtils.getDeviceUuid(activity));
			} catch (Exception err) {
				PayUtils.writeLog("[reg].createJson.err = "+err.toString());
				regInProgress=false;
				loginCallback.onError(27);
				return 2;
			}
			params.add(js.toString());
			try {
				params.add(PayUtils.getMd5((js.toString()+AppConfig.getInstance().getExtraInfo()).getBytes("UTF-8")));
			} catch (UnsupportedEncodingException err) {
				params.clear();
				PayUtils.writeLog("[reg].sign.err = "+err.toString());
				regInProgress=false;
				loginCallback.onError(27);
				return 2;
			}
			List headers=new ArrayList();
			headers.add("reg");
			headers.add("sign");
			// Same order as login: the task is recorded, then the 15-second timer starts, then the
			// post goes out.
			currentTask=TASK_REG;
			PayUtils.showTimedProgress(15000L,this);
			new HttpPostTask(this,TASK_REG).requestPost(activity,regUrl,null,headers,params,15000,15000);
			return 2;
		}else{
			loginCallback.onError(errorCode);
		}
		return errorCode;
	}

	@Override
	public void onTimeout() {
		PayUtils.placeholderLog("[OGSdkLannoNia].onTimeOut(计时器超时)...");
		PayUtils.dismissProgress();
		switch(currentTask){
		case TASK_GAME_INFO:// 获取游戏数据
			if (gameInfoInProgress) {
				gameInfoInProgress=false;
				gameExtra.onFail(4);
			}
			break;
		case TASK_REG:// 注册
			if (loginCallback != null) {
				if (regInProgress) {
					regInProgress = false;
					loginCallback.onError(2);
				}
			}
			break;
		case TASK_LOGIN:// 联众账户登录
			if (loginCallback != null) {
				if (OGSdkUCenter.loginFlag) {
					OGSdkUCenter.loginFlag = false;
					loginCallback.onError(28);
				}
			}
			break;
		}
	}

	@Override
	public void onReceive(int id, String msg) {
		PayUtils.placeholderLog("[OGSdkLannoNia].onReceive()..."+"id="+id+"/msg="+msg+"/"+regInProgress);
		JSONObject json;
		switch (id) {
		case TASK_GAME_INFO:
			try {
				json = new JSONObject(msg);
				int result=json.getInt("Result");
				if(result==1){
					OGSdkGameExtraData.getInstance().setInfo(msg);
					gameInfoInProgress=false;
					gameExtra.onSuccess();
				}else{
					gameInfoInProgress=false;
					gameExtra.onFail(2);
				}
			} catch (JSONException e) {
				gameInfoInProgress=false;
				gameExtra.onFail(3);
			}
			break;
		case TASK_REG:
			PayUtils.dismissProgress();
			try {
				json = new JSONObject(msg);
				int result = json.getInt("result");
				if (result == 0) {
					OGSdkUser user = OGSdkUser.getInstance();
					user.setRolename(json.getString("roleName"));
					user.setCerts(json.getString("token"));
					regInProgress = false;
					loginCallback.onSuccess(user);
				} else {
					if (regInProgress) {
						regInProgress = false;
						// Non-zero registration results are shifted by 9 before reporting, so a
						// server result of 1 reaches the login center as 10.
						loginCallback.onError(result+9);
					}
				}
			} catch (JSONException err) {
				if (regInProgress) {
					regInProgress = false;
					loginCallback.onError(1);
				}
			}
			break;
		case TASK_LOGIN:
			PayUtils.dismissProgress();
			try {
				json = new JSONObject(msg);
				// optString returns "" when roleName is absent, so a login needs no role name. A
				// missing "token" throws into the catch, which reports 20.
				String roleName=json.optString("roleName");

				int result=json.getInt("result");
				if(result==0){
					OGSdkUser user=OGSdkUser.getInstance();
					user.setMsg(msg);
					user.setRolename(roleName);
					user.setLoginJson(msg);
					// With verification on, the token is stored as the verify code; otherwise it
					// is stored as the certs.
					if(user.getCheck()){
						user.setVerifyCode(json.getString("token"));
					}else{
						user.setCerts(json.getString("token"));
					}
					// The user fields above are updated even for a reply that arrives after the
					// login was already reported; only the callback is suppressed.
					if(loginInProgress){
						loginInProgress=false;
						loginCallback.onSuccess(user);
					}
				}else{
					if(loginInProgress){
						loginInProgress=false;
						// The server result goes to the login center unchanged, unlike
						// registration results, which are shifted by 9.
						loginCallback.onError(result);
					}
				}
			} catch (JSONException err) {
				PayUtils.writeLog("[loginPlatform].err = "+err.toString());
				if(loginInProgress){
					loginInProgress=false;
					loginCallback.onError(20);
				}
			}
			break;
		default:
			PayUtils.writeLog("[OGSdkLannoNia].err = unkonw msgId");
			break;
		}
	}

	@Override
	public void onError(int id, int errorCode) {
		PayUtils.placeholderLog("[OGSdkLannoNia].onError()..."+"id="+id+"/errorCode="+errorCode);
		if(id==TASK_GAME_INFO){
			if(gameExtra!=null){
				if(gameInfoInProgress){
					gameInfoInProgress=false;
					gameExtra.onFail(0);
				}
			}
		}else if(id==TASK_REG){
			PayUtils.dismissProgress();
			if(regInProgress){
				regInProgress=false;
				loginCallback.onError(errorCode);
			}
		}else if(id==TASK_LOGIN){
			PayUtils.dismissProgress();
			if(loginInProgress){
				loginInProgress=false;
				loginCallback.onError(errorCode);
			}
		}
	}

	@Override
	public void onTimeOut(int id) {
		PayUtils.placeholderLog("[OGSdkLannoNia].onTimeOut()..."+"id="+id);
		if(id==TASK_GAME_INFO){
			if(gameExtra!=null){
				if(gameInfoInProgress){
					gameInfoInProgress=false;
					gameExtra.onFail(4);
				}
			}
		}else if(id==TASK_REG){
			PayUtils.dismissProgress();
			if(regInProgress){
				regInProgress=false;
				loginCallback.onError(2);
			}
		}else if(id==TASK_LOGIN){
			if(loginInProgress){
				loginInProgress=false;
				loginCallback.onError(20);
			}
		}
	}
}
