/* Stand-in for the carrier unified pay SDK's settings (com.unipay.tools.MultimodeConfig): keeps the notify address UnipayThird sets. */
package com.unipay.tools;

public class MultimodeConfig {
	private static String callbackUrl;

	public static void setCallbackUrl(String url) {
		callbackUrl = url;
	}
}
