/*
 * Holds a single static Activity reference shared by this extension's code.
 */
package com.pelvelor.myanethransdkjava;

import android.app.Activity;

public class SysData {
	public static Activity activity;
	
}
