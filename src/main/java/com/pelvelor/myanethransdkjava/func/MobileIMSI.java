/*
 * Reads the subscriber id (IMSI) from TelephonyManager and returns a carrier label when its first
 * five digits match a listed prefix, otherwise the raw id.
 */
package com.pelvelor.myanethransdkjava.func;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class MobileIMSI implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject obj = null;
		try{
		    TelephonyManager telephonyManager =(TelephonyManager)context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telephonyManager.getSubscriberId();
			// obj starts as the raw id, so an id whose prefix matches none of the branches below
			// is returned unchanged.
			obj = FREObject.newObject(((TelephonyManager)context.getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());

			// no SIM or no subscriber id available
			if (imsi == null) {
				return obj;
			}

			// Prefixes are checked as plain string starts, for example "46001..." matches the
			// second branch and yields "liantong".
			if (imsi.startsWith("46000") ||imsi.startsWith("46002") || imsi.startsWith("46007")) {
				// 中国移动
				obj = FREObject.newObject("yidong");
			}else if (imsi.startsWith("46001") ||imsi.startsWith("46006")) {
				// 中国联通
				obj = FREObject.newObject("liantong");
			}else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				// 中国电信
				obj = FREObject.newObject("dianxin");
			}else if(imsi.startsWith("46020")){
				//中国铁通
				obj = FREObject.newObject("tietong");
			}
		}catch (IllegalStateException i){
			i.printStackTrace();
		}catch (FREWrongThreadException f){
			f.printStackTrace();
		}
		// Null if creating an FREObject threw, since both catches only print the trace.
		return obj;
	}

}
