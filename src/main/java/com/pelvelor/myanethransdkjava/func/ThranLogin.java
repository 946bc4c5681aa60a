/*
 * Logs a user into the platform and reports the outcome asynchronously: call reads the arguments,
 * doSdkLogin builds the user, and the callback dispatches "ThranSDKLoginEvent" with "true:" plus
 * certs or "false:" plus the error code.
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

public class ThranLogin implements FREFunction {
	private FREContext context;

	@Override
	public FREObject call(FREContext _c, FREObject[] args) {
		
		context = _c;
		
		boolean isyk = false;
		String uname = "";
		String psword = "";
		// A failed read leaves later arguments at their defaults; failing on the first gives the
		// account path with an empty name and password.
		try{
			isyk =args[0].getAsBool();
			uname = args[1].getAsString();
			psword = args[2].getAsString();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		
		doSdkLogin(isyk,uname,psword);

		return null;
	}

	protected void doSdkLogin(boolean isYK,final String uid,final String pwd) {
		OGSdkUser user = null;
		// With isYK true the shared user is reset and given a fixed username instead of the passed
		// credentials.
		if (isYK) {
			user = OGSdkUser.getInstance();
			user.init();
			user.setUsername("XXXX");
		} else {
			OGSdkUser.getInstance().init();
			user = OGSdkUser.getInstance(uid, pwd);
		}
		OGSdkUCenter.getInstance().loginPlatform(user,
				new OGSdkIUCenter() {
					@Override
					public void onSuccess(OGSdkUser user) {
						context.dispatchStatusEventAsync("ThranSDKLoginEvent","true:"+user.getCerts());
					}
					@Override
					public void onError(int errorCode) {
						context.dispatchStatusEventAsync("ThranSDKLoginEvent","false:"+errorCode);
						
					}
				});
	}

}
