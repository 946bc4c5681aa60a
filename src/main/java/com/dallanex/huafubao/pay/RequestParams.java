package com.dallanex.huafubao.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dallanex.huafubao.security.crypto.Encryptor;
import com.dallanex.huafubao.prefs.AppUtils;
import com.dallanex.huafubao.prefs.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * <br>服务端请求参数处理类
 */
public final class RequestParams {
    Context context;
    private Encryptor crypto;
    String url;
    private Map params;
    private ApiUrl api;

    public RequestParams(Context context, ApiUrl api)
    {
        crypto = null;
        this.context = context;
        this.api = api;
        // The URL is resolved once, at construction, from the manifest meta-data.
        url = api.url(context);
    }

    public final HttpEntity buildEntity() throws UnsupportedEncodingException
    {
    	byte[] buf = null;
    	String paramsStr = "";
    	// With no putParam call the body is an empty string, not "{}".
    	if(AppUtils.isEmpty(params)){
    		paramsStr = "";
    	}else{
    		JSONObject jsonObject = new JSONObject(params); 
    		paramsStr = jsonObject.toString();
    	}
        boolean isEncrypt=true;
        // Order and verification endpoints get an encrypted byte body; all others, DO_wxUser
        // included, are sent as plain UTF-8 JSON.
        switch(api)
        {
	        case DO_WxOrder:
	        case DO_WxOrderEx:
	        case DO_WxQueryOrder:
	        case DO_WxHforder:
	        case DO_WxSms:
	        case DO_verifyCode:
	        case DO_verifyPay:
	            isEncrypt=true;
	            break;
            default:
            	isEncrypt=false;
                break; 
        }
        HttpEntity entity;
        if(isEncrypt)
        {
        	try {
                crypto = new Encryptor();
                buf = crypto.encrypt(paramsStr.getBytes("UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
            entity = new ByteArrayEntity(buf);
        }else{
        	entity = new StringEntity(paramsStr, "UTF-8");
        }
        return entity;
    }

    public final Map putParam(String name, Object value)
    {
        // Device fields and fixed version values are added once, on the first putParam, so a later
        // put with the same name replaces them.
        if(params == null)
        {
            synchronized(this){
                if(params == null){
                	// ConcurrentHashMap rejects null keys and values, so putParam with a null name
                	// or value throws.
                	params = new ConcurrentHashMap();
                	String key = "".toLowerCase();
                	String deviceId = TextUtils.isEmpty("")?"":PrefsHelper.sharedPrefs.getString(key, "");
                	params.put("", deviceId);
                	params.put("IMEI", AppUtils.getImei(context));
                	params.put("IMSI", AppUtils.getImsi(context));
                	params.put("iccid", AppUtils.getIccid(context));
                	params.put("sign", "");
                	params.put("version", "1.0");
                	params.put("platType", "2");
                	params.put("versionCode", "10114");
                	params.put("versionName", "1.1.14");
                }
            }
        }
        params.put(name, value);
        return params;
    }
}
