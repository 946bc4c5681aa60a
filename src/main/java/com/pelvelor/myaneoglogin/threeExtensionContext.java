package com.pelvelor.myaneoglogin;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.pelvelor.myaneoglogin.func.GetOGUserInfo;

import java.util.HashMap;
import java.util.Map;

public class threeExtensionContext extends FREContext{
	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// A new map is built on every call. ActionScript calls the function by the key
		// "GetOGUserInfo".
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("GetOGUserInfo", new GetOGUserInfo());

		return functionMap;
	}
}
