/*
 * Registers a new platform account from a user name and password passed by ActionScript; call
 * returns null and the result arrives as "ThranSDKRegEvent", with "true:" plus role name and certs
 * joined by colons, or "false:" plus the error code.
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

public class ThranReg implements FREFunction {
	/**
	 * Assigned on each call and read by the callback at dispatch time, so it holds the context of
	 * the latest call on this instance.
	 */
	private FREContext context;

	@Override
	public FREObject call(FREContext _c, FREObject[] args) {
		context =_c;
		
		String uname = "";
		String psword = "";
		// A failed read leaves the remaining values empty and registration is still attempted.
		try{
			uname = args[0].getAsString();
			psword = args[1].getAsString();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		doSdkReg(uname,psword);
		return null;
	}
	
	/**
	 * init() clears the user before its name and password are set and it is handed to regPlatform.
	 */
	protected void doSdkReg(String uid,String pwd){
		OGSdkUser.getInstance().init();
		OGSdkUser user = OGSdkUser.getInstance(uid, pwd);
		OGSdkUCenter.getInstance().regPlatform(user, new OGSdkIUCenter() {
			@Override
			public void onSuccess(OGSdkUser user) {
				context.dispatchStatusEventAsync("ThranSDKRegEvent","true:"+user.getRolename()+":"+user.getCerts());
			}
			@Override
			public void onError(int errorCode) {
				context.dispatchStatusEventAsync("ThranSDKRegEvent","false:"+errorCode);

			}
		});
	}

}
