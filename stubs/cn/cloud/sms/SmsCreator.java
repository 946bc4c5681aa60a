/*
 * Stand-in for the SMS pay-string SDK (cn.cloud.sms.SmsCreator), with the member SmsPayUtil calls.
 * It makes the pay SMS text from its inputs (app, channel, pay code, program and the game's order,
 * joined with '#'); it encodes nothing and sends nothing.
 */
package cn.cloud.sms;

import android.content.Context;

public class SmsCreator {
	public static String getSmsStringVersion3(Context context, String imsi, String appId, String appKey,
			String channelId, String payCode, String programId, String sig1, String sig2, String sig3,
			String gameOrderId) {
		return appId + "#" + channelId + "#" + payCode + "#" + programId + "#" + gameOrderId;
	}
}
