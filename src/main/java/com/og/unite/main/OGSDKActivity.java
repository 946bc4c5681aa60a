package com.og.unite.main;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.og.unite.broadcast.OGSdkNetworkState;
import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.login.OGSdkUCenter;

import java.util.HashMap;
import java.util.Map;

import dravovan.AppConfig;
import dravovan.RenrenLoginCallback;
import dravovan.LoginListener;
import dravovan.ThirdPartyBase;
import dravovan.ThirdInstanceFactory;
import dravovan.TimeoutListener;
import dravovan.PayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OGSDKActivity extends Activity implements OGSdkIUCenter,LoginListener,TimeoutListener {
	private OGSdkNetworkState mWifi;
	public static Map<String,String> mTypeConfig= new HashMap<>();
	public static Activity app;
	private static OGSDKActivity instance;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		instance = this;
		app = this;
		OGSdkThran.mApp = app;
		OGSdkThran.getInstance().initSDK(this);
		OGSdkUCenter.getInstance().login("baidu", new RenrenLoginCallback(this));
	}
	

	/**
	 * @param cxt
	 *            Android上下文
	 */
	public boolean initSDK(Activity cxt, boolean isChinese) {
		PayUtils.placeholderLog("[initSDK]..."+AppConfig.getInstance().isForceUpdate());
		if(AppConfig.getInstance().isForceUpdate()){
			return true;
		}
		app =  cxt;
		if(app == null){
		PayUtils.writeLog("[initSDK].mApp is null.");
			return false;
	    }
		if (app.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != PackageManager.PERMISSION_GRANTED){
			PayUtils.writeLog("[initSDK].ACCESS_NETWORK_STATE is forbidden.");
			return false;
		}
		
		if(AppConfig.getInstance().getAccountName() == null){
			PayUtils.placeholderLog("[initSDK]...没有唯一标识");
			if(cxt.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == PackageManager.PERMISSION_GRANTED){
				if(cxt.checkCallingOrSelfPermission("android.permission.CHANGE_WIFI_STATE") == PackageManager.PERMISSION_GRANTED){
					mWifi = new OGSdkNetworkState();
					IntentFilter wifiFilter = new IntentFilter();
					wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
					wifiFilter.setPriority(1000);
					cxt.registerReceiver(mWifi, wifiFilter);
				}
			}
		    String deviceId = PayUtils.getMacAddress();
			if(deviceId != null){
				AppConfig.getInstance().setAccountName(deviceId);
				if(mWifi != null){
					cxt.unregisterReceiver(mWifi);
				}
			  PayUtils.placeholderLog("[initSDK]...获取到唯一标识");
			  
			}
			
		}
		 if(PayUtils.getMetaDataValue("THRAN_APPID") != null){
			 AppConfig.getInstance().setFileName(PayUtils.getMetaDataValue("THRAN_APPID"));
		 }else{
			 return false;
		 }
		 if(PayUtils.getMetaDataValue("THRAN_APPKEY") != null){
			 AppConfig.getInstance().setExtraInfo(PayUtils.getMetaDataValue("THRAN_APPKEY"));
		 }else{
			 return false;
		 }
		 if(PayUtils.getMetaDataValue("THRAN_APPCHANNEL") != null){
			 AppConfig.getInstance().setDescription(PayUtils.getMetaDataValue("THRAN_APPCHANNEL"));
		 }else{
			 return false;
		 }
		 boolean result = loadModle();
		 AppConfig.getInstance().setForceUpdate(result);
		 return result;
		 
	}

	/**
	 * 登入回调
	 * 
	 * @param object
	 *            账号相关信息
	 */
	@Override
	public void onSuccess(OGSdkUser object) {
		PayUtils.writeLog("[onSuccess].user"+ object.getRolename());
	}

	@Override
	public void onError(int resultCode) {

	}

	private static boolean loadModle() {
		PayUtils.placeholderLog("[loadModle]...");
		String ini = null;
		try {
			ini = PayUtils.readStream(app.getApplicationContext().getClassLoader().getResourceAsStream("res/drawable/pro"));
			if(ini == null) return false;
			
			// 首字符为"0"表示明文,否则需要解密
			if(ini.substring(0,1).compareTo("0")!=0){
				ini = PayUtils.decryptDes(ini.substring(1));
			}else
			{
				ini = ini.substring(1);
			}
			mTypeConfig.clear();

		    PayUtils.writeLog("[loadModle]ini="+ini);
			JSONObject json = new JSONObject(ini);
			JSONArray jsonarry = json.getJSONArray("modle");

			if(jsonarry.length() > 0 ){
				for(int i=0;i<jsonarry.length();i++){
					mTypeConfig.put(jsonarry.getJSONObject(i).getString("name"), jsonarry.getJSONObject(i).getString("package"));
					ThirdPartyBase base = ThirdInstanceFactory.getThirdInstance(app,jsonarry.getJSONObject(i).getString("name"));
					if(base != null)base.init(jsonarry.get(i).toString());
				}
			}else{
				return true;
			}
		} catch (Exception e) {
			
			PayUtils.writeLog("[loadModle]err="+e.toString());
			e.printStackTrace();
			return false;
		}

		return true;
	}
	@Override
	public void onTimeOut(int requestID) {
		
		
	}


	@Override
	public void onTimeout() {
	      Log.i("onTimeOut", "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		
	}


	@Override
	public void onReceive(int requestID, String response) {
		Log.i("", "[onReceive]" + requestID +"/" + response);
		
	}

	@Override
	public void onError(int requestID, int errorCode) {
		
	} 
}
