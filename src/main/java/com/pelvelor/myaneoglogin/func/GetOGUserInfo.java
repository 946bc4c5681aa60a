/*
 * AIR function that returns the login fields stored in SysData as one string joined with '&', in
 * the order username, type, password.
 */
package com.pelvelor.myaneoglogin.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.pelvelor.myaneoglogin.SysData;

public class GetOGUserInfo implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) { 
		Log.v("testLogin","调用到这里了---------------------");
		FREObject result = null;
		 
		try { 
			Log.v("testLogin","调用到这里了--------------------AAAA");
			// For example, username "a", type 2 and pwd "b" give "a&2&b"; a null field shows up as
			// "null".
			result = FREObject.newObject(SysData.username+"&"+SysData.type+"&"+SysData.pwd);
		
			Log.v("testLogin",result.toString());
		} catch (FREWrongThreadException e) { 
			e.printStackTrace();
			Log.v("testLogin","调用到这里了-------------------bbb");
		}
		
		// Stays null if newObject threw because it was called from the wrong thread.
		return result;
	}

}
