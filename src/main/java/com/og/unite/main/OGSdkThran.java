/*
 * Initializes the SDK for a host Activity and loads its module configuration. initSDK checks the
 * network-state permission and uses the device MAC address as the account name when none is
 * stored. It then copies the THRAN_* manifest meta-data into AppConfig and calls loadModle, which
 * parses a bundled JSON resource. Each module entry fills mTypeConfig, sets matching ServerConfig
 * URLs, and may create and initialize a third-party instance. Because mApp and mTypeConfig are
 * static and loadModle reads mApp, initSDK must run before loadModle.
 */
package com.og.unite.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.og.unite.broadcast.OGSdkNetworkState;
import com.og.unite.data.OGSdkUser;

import java.util.HashMap;
import java.util.Map;

import dravovan.AppConfig;
import dravovan.ThirdPartyBase;
import dravovan.ThirdInstanceFactory;
import dravovan.ServerConfig;
import dravovan.PayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OGSdkThran{
	private static final String MODEL_CHARGE = "chargeUrl";
	private static final String MODEL_BIND = "bindingUrl";
	private static final String MODEL_ORDER_CENTER = "orderUrl";
	private static final String MODEL_FORGET_PASSWORD = "changePasswordUrl";
	private static final String MODEL_SENDSMS = "sendsms";
	private static final String MODEL_GET_FILTERKEY = "getFilterKeyUrl";
	private static final String MODEL_GET_SHOPLIST = "getShopListUrl";
	private static final String MODEL_GET_PRODUCTLIST = "getProductListUrl";
	private static final String MODEL_GET_PAYLIST = "getPayTypeLisUrl";
	private static final String MODEL_UPDATE = "updateUrl";
	private static final String MODEL_DOWNLOAD = "downloadUrl";
	private static final String INI_FILE = "res/drawable/pro";
	private OGSdkNetworkState mWifi;
	public static Map<String,String> mTypeConfig= new HashMap<>();
	private static OGSdkThran mThranSDK;
	public static Activity mApp;
	
	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static OGSdkThran getInstance(){
		if(mThranSDK == null)mThranSDK = new OGSdkThran();
		return mThranSDK;
	}
	
	
	public boolean initSDK(Activity cxt) {
		// The force-update flag holds the result of the last loadModle call (set below), so after
		// one successful init every later call returns true at once; after a failure, all steps
		// run again.
		if(AppConfig.getInstance().isForceUpdate()){
			return true;
		}
		mApp = cxt;
		if(mApp == null){
		PayUtils.writeLog("[initSDK].mApp is null.");
			return false;
	    }
		if (mApp.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED){
			PayUtils.writeLog("[initSDK].ACCESS_NETWORK_STATE is forbidden.");
			return false;
		}
		if(AppConfig.getInstance().getAccountName() == null){
			PayUtils.placeholderLog("[initSDK]...没有唯一标识");
			if(cxt.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED){
				if(cxt.checkCallingOrSelfPermission("android.permission.CHANGE_WIFI_STATE") == PackageManager.PERMISSION_GRANTED){
				}
			}
		    // The MAC address is stored only when no account name exists yet; if it comes back
		    // null, the account name stays null and the next init tries again.
		    String deviceId = PayUtils.getMacAddress();
			if(deviceId != null){
				AppConfig.getInstance().setAccountName(deviceId);
				if(mWifi != null){
					cxt.unregisterReceiver(mWifi);
				}
			  PayUtils.placeholderLog("[initSDK]...获取到唯一标识");
			}
			
		}
		 // THRAN_APPID is required, and without it init fails before any module is loaded, while
		 // THRAN_APPKEY (later used to sign order queries) and THRAN_APPCHANNEL are optional.
		 if(PayUtils.getMetaDataValue("THRAN_APPID") != null){
			 AppConfig.getInstance().setFileName(PayUtils.getMetaDataValue("THRAN_APPID"));
		 }else{
			 return false;
		 }
		 if(PayUtils.getMetaDataValue("THRAN_APPKEY") != null){
			 AppConfig.getInstance().setExtraInfo(PayUtils.getMetaDataValue("THRAN_APPKEY"));
		 }
		 if(PayUtils.getMetaDataValue("THRAN_APPCHANNEL") != null){
			 AppConfig.getInstance().setDescription(PayUtils.getMetaDataValue("THRAN_APPCHANNEL"));
		 }
		 
		 // The session ID is logged only as "***" or "null", never in full.
		 Log.v("日志 ========= ","sessionid = " + (OGSdkUser.getInstance().getmSessionID() != null ? "***" : "null")
				 + "appname = " + AppConfig.getInstance().getAppId() + " language == " + PayUtils.getLanguage(mApp) +" phonetype == " + PayUtils.getDeviceModel() + " phonepixel == " + PayUtils.getScreenResolution(mApp)
				 + " phonesystem = " + PayUtils.getOsName() + " systemversion = " + PayUtils.getOsVersion() + " phoneuuid = " + PayUtils.getDeviceUuid(mApp) + " ipaddress = " + PayUtils.getLocalIp());
		 boolean result  = loadModle();
		 AppConfig.getInstance().setForceUpdate(result);
		 PayUtils.writeLog("[initSDK]..."+ AppConfig.getInstance().isForceUpdate());
		 return result;
	
	}
	/**
	 * Returns false when the resource is missing or any step throws, and true otherwise, including
	 * when the module array is empty.
	 */
	private static boolean loadModle() {
		PayUtils.placeholderLog("[loadModle]...");
		String ini = null;
		try {
			ini = PayUtils.readStream(mApp.getApplicationContext().getClassLoader().getResourceAsStream(INI_FILE));
			if(ini == null) return false;
			
			// 首字符为"0"表示明文,否则需要解密
			if(ini.substring(0,1).compareTo("0")!=0){
				ini = PayUtils.decryptDes(ini.substring(1));
			}else
			{
				ini = ini.substring(1);
			}
			// Clearing here means a rerun replaces the earlier config instead of adding to it; if
			// parsing then fails, the map and payTypes stay empty.
			mTypeConfig.clear();
			ServerConfig.payTypes = "";

		    PayUtils.writeLog("[loadModle]ini="+ini);
			JSONObject json = new JSONObject(ini);
			JSONArray jsonarry = json.getJSONArray("modle");

			if(jsonarry.length() > 0 ){
				for(int i=0;i<jsonarry.length();i++){
					// Every entry must have "name" and "package"; a missing key throws, so loading
					// stops with false, and entries before it have already been applied.
					mTypeConfig.put(jsonarry.getJSONObject(i).getString("name"), jsonarry.getJSONObject(i).getString("package"));
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_CHARGE)){
						ServerConfig.chargeUrl = jsonarry.getJSONObject(i).getString(MODEL_CHARGE);
					}
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_ORDER_CENTER)){
						ServerConfig.orderUrl = jsonarry.getJSONObject(i).getString(MODEL_ORDER_CENTER);
					}
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_FORGET_PASSWORD)){
						ServerConfig.changePasswordUrl = jsonarry.getJSONObject(i).getString(MODEL_FORGET_PASSWORD);
					}
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_BIND)){
						ServerConfig.bindingUrl = jsonarry.getJSONObject(i).getString(MODEL_BIND);
					}if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_GET_SHOPLIST)){
						ServerConfig.shopListUrl = jsonarry.getJSONObject(i).getString(MODEL_GET_SHOPLIST);
					}if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_GET_PAYLIST)){
						ServerConfig.payTypeListUrl = jsonarry.getJSONObject(i).getString(MODEL_GET_PAYLIST);
					}if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_GET_PRODUCTLIST)){
						ServerConfig.productListUrl = jsonarry.getJSONObject(i).getString(MODEL_GET_PRODUCTLIST);
					}
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_GET_FILTERKEY)){
						ServerConfig.filterKeyUrl = jsonarry.getJSONObject(i).getString(MODEL_GET_FILTERKEY);
					}
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_UPDATE)){
						ServerConfig.updateUrl = jsonarry.getJSONObject(i).getString(MODEL_UPDATE);
					}
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_DOWNLOAD)){
						AppConfig.getInstance().setDownloadUrl(jsonarry.getJSONObject(i).getString(MODEL_DOWNLOAD));
					}
					if(jsonarry.getJSONObject(i).getString("name").equals(MODEL_SENDSMS)){
						// The sendsms entry keeps its URL under "sendUrl", not under a key equal
						// to its name as the other entries do.
						ServerConfig.sendSmsUrl = jsonarry.getJSONObject(i).getString("sendUrl");
					}
					// Only entries whose package begins with "com" are set up as third-party
					// modules; those with "pay":"yes" add their upper-cased name and a bar, so
					// entries "abc" and "def" give payTypes "ABC|DEF|".
					if(jsonarry.getJSONObject(i).getString("package").startsWith("com")){
						if(jsonarry.getJSONObject(i).getString("pay").equals("yes")){
							ServerConfig.payTypes+=(jsonarry.getJSONObject(i).getString("name").toUpperCase() + "|");
						}
				    // The factory may return null for a name it does not know; otherwise the
				    // instance gets the whole entry as a JSON string.
				    ThirdPartyBase base = ThirdInstanceFactory.getThirdInstance(mApp,jsonarry.getJSONObject(i).getString("name"));
				    if(base != null)base.init(jsonarry.get(i).toString());
				    }
				}
			}else{
				return true;
			}
		} catch (Exception e) {
			
			// The false returned here becomes the force-update flag in initSDK, so the next
			// initSDK call reloads the configuration.
			PayUtils.writeLog("[loadModle]err="+e.toString());
			e.printStackTrace();
			return false;
		}

		return true;
	}
    /**
     * Unregisters the receiver only when both the receiver and the Activity are set.
     */
    public void onDestory(){
    	if(mWifi != null){
			if(mApp != null){
				mApp.unregisterReceiver(mWifi);
			}
	    }
    }
    /**
	 * 是否调试模式写日志
	 */
	public void setWriteLog(boolean log) {
		PayUtils.logEnabled = log;
	}
    
}
