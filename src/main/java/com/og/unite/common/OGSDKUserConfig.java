/*
 * Holds one public static flag, shared process-wide through the class.
 */
package com.og.unite.common;

public class OGSDKUserConfig {

	/**
	 * Starts false; any code may change it directly, without accessors.
	 */
	public static boolean connectLoading = false;
}
