/*
 * Extension context that exposes the native functions to ActionScript by name. Each call to
 * getFunctions builds a new HashMap with a new instance of each function, so separate calls never
 * share function objects. dispose releases nothing.
 */
package com.pelvelor.myanethransdkjava;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.pelvelor.myanethransdkjava.func.MobileIMSI;
import com.pelvelor.myanethransdkjava.func.RandUid;
import com.pelvelor.myanethransdkjava.func.ThranGetShopList;
import com.pelvelor.myanethransdkjava.func.ThranInit;
import com.pelvelor.myanethransdkjava.func.ThranLogin;
import com.pelvelor.myanethransdkjava.func.ThranLoginThrid;
import com.pelvelor.myanethransdkjava.func.ThranOrder;
import com.pelvelor.myanethransdkjava.func.ThranPay;
import com.pelvelor.myanethransdkjava.func.ThranReg;

import java.util.HashMap;
import java.util.Map;

public class threeExtensionContext extends FREContext{
	@Override
	public void dispose() {

	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys are the exact names ActionScript passes when it calls a function, so renaming a
		// key breaks any caller that still uses the old name.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("ThranInit", new ThranInit());
		functionMap.put("ThranGetShopList", new ThranGetShopList());
		functionMap.put("ThranLogin", new ThranLogin());
		functionMap.put("ThranLoginThrid", new ThranLoginThrid());
		functionMap.put("ThranOrder", new ThranOrder());
		functionMap.put("ThranPay", new ThranPay());
		functionMap.put("ThranReg", new ThranReg());
		
		
		// Every key is distinct, because a repeated put on the same key would silently replace the
		// earlier function.
		functionMap.put("RandUid", new RandUid());
		functionMap.put("MobileIMSI", new MobileIMSI());

		return functionMap;
	}
	
	
}
