/*
 * Builds the SMS payment string. It reads nine fields from the param JSON and gets the subscriber
 * IMSI from TelephonyManager. SmsCreator then produces a key from these values and the game order
 * id. The result is the send code and that key wrapped in a two-field JSON object.
 */
package dravovan;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.cloud.sms.SmsCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsPayUtil {

	/***
	 * 
	 * @param param
	 *            sig1,sig2,sig3,appId,appKey,payCode,sendCode,channelId,programId
	 */
	public static String createSmsPayString(Activity activity, String param,
			String strGameOrderId) {
		String str = "";
		try {
			// A malformed JSON or any missing key throws JSONException, which is caught so that an
			// empty string is returned. Other exceptions are not caught here.
			JSONObject jsonObj = new JSONObject(param);
			String strSig1 = jsonObj.getString("sig1");
			String strSig2 = jsonObj.getString("sig2");
			String strSig3 = jsonObj.getString("sig3");
			String strAppId = jsonObj.getString("appId");
			String strAppKey = jsonObj.getString("appKey");
			String strPayCode = jsonObj.getString("payCode");
			String strSendCode = jsonObj.getString("sendCode");
			String strChannelId = jsonObj.getString("channelId");
			String strProgramId = jsonObj.getString("programId");

			TelephonyManager telephonyManager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String strIMSI = telephonyManager.getSubscriberId();

			String strKey = SmsCreator.getSmsStringVersion3(activity, strIMSI,
					strAppId, strAppKey, strChannelId, strPayCode, strProgramId,
					strSig1, strSig2, strSig3, strGameOrderId);

			str = buildSmsJson(strSendCode, strKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Example: code "A" and key "B" give {"sendCode":"A","payCode":"B"}. The payCode field holds
	 * the generated key, not the payCode input.
	 */
	private static String buildSmsJson(String code, String key) {
		String str = "";
		str = "{\"sendCode\":\"" + code + "\",";
		str = str + "\"payCode\":\"" + key + "\"}";
		return str;
	}
}
