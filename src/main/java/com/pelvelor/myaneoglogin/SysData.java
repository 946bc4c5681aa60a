/*
 * Static login fields that OGLoginActivity writes and GetOGUserInfo reads.
 */
package com.pelvelor.myaneoglogin;

public class SysData {
	public static String username = "";
	public static int type = -1;
	public static String pwd = "";

}
