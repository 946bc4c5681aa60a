package com.lorlarel.alipay;

import java.io.IOException;

import dravovan.PayUtils;

public class BaseHelper {
	/**
	 * Each line is prefixed with its tag: log("X", "y") writes "[X] y".
	 */
	public static void log(String tag, String info) {
		PayUtils.writeLog("[" + tag + "] " + info);
	}

	/** Sets a file's mode (e.g. "644" so the installer may read an APK in the app's cache). */
	public static void chmod(String permission, String path) {
		try {
			// exec starts the process without waiting, so the mode may not be set yet when chmod
			// returns.
			Runtime.getRuntime().exec(new String[] { "chmod", permission, path });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
