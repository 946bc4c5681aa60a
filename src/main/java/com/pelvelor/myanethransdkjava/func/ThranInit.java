/*
 * Initialises the SDK with the current activity and returns an ActionScript Boolean for success;
 * it also stores the activity in SysData, which ThranPay reads, so it must run before any payment.
 */
package com.pelvelor.myanethransdkjava.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.og.unite.main.OGSdkThran;
import com.pelvelor.myanethransdkjava.SysData;

public class ThranInit implements FREFunction {

	private FREContext context;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		Log.d("ThranAne", "调用thran ane 的init接口。");
		this.context=context;
		SysData.activity = context.getActivity();

		FREObject flag = null;
		try {
			// Defaults to true and is replaced by false only when initSDK fails; stays null if
			// FREObject creation throws.
			flag = FREObject.newObject(true);
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}
		boolean initOk = OGSdkThran.getInstance().initSDK(this.context.getActivity());
		if (initOk == false) {
			try {
				flag = FREObject.newObject(false);
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
			Log.d("ThranAne", "调用thran ane 的init接口。返回 ----11111"+initOk);
		}else{
			Log.d("ThranAne", "调用thran ane 的init接口。返回 ----222222"+flag);

		}
		return flag;
	}

}
