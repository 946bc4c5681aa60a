/*
 * Starts a platform login for the channel name passed from ActionScript; call returns null at once
 * and the result arrives later as "ThranSDKLoginThridEvent", with "true:" plus the user's certs on
 * success or "false:" plus the error code.
 */
package com.pelvelor.myanethransdkjava.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.login.OGSdkUCenter;

//第三方登陆接口。传递 渠道名称
public class ThranLoginThrid implements FREFunction {
	/**
	 * Stored on each call and read by the callback when it fires, so it reports to the context of
	 * the latest call on this instance.
	 */
	private FREContext context;
	
	@Override
	public FREObject call(FREContext _c, FREObject[] args) {
		context = _c;
		
		String channelName ="";
		try{
			// If this read throws, the login is still started with an empty channel name.
			channelName =args[0].getAsString();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}

		doSdkLoginThrid(channelName);
		return null;
	}
	
	public void doSdkLoginThrid(String channel){
		OGSdkUCenter.getInstance().login(channel, new OGSdkIUCenter(){
			@Override
			public void onSuccess(OGSdkUser user) {
				context.dispatchStatusEventAsync("ThranSDKLoginThridEvent","true:"+user.getCerts());

				
			}
			@Override
			public void onError(int errorCode) {
				context.dispatchStatusEventAsync("ThranSDKLoginThridEvent","false:"+errorCode);

				
			}
		});
	}

}
