/*
 * Keeps string values in one "huafubao" preferences file that initPrefs opens once and saveValue
 * writes to, so initPrefs must run before any save.
 */
package com.dallanex.huafubao.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsHelper {
	public static SharedPreferences sharedPrefs;

	public static void initPrefs(Context context) {
		if (sharedPrefs == null)
			sharedPrefs = context.getSharedPreferences("huafubao", 0);
	}

	public static void saveValue(String key, String value) {
		if (!TextUtils.isEmpty(key)) {
			new StringBuilder("保存数据：key = ").append(key).append(", value = ").append(value);
			String str;
			if ("mobileid".equals(key)) {
				// Values under 11 characters are dropped; a 13-character value keeps characters 2
				// through 12.
				if (TextUtils.isEmpty(value) || value.length() <= 10)
					return;
				// only the last 11 characters are kept as the mobile number
				str = value.substring(value.length() - 11, value.length());
				if (!AppUtils.isMobileNumber(str))
					return;
			} else {
				str = value;
			}
			SharedPreferences.Editor editor = sharedPrefs.edit();
			// Keys are lowercased, so "Name" and "name" share one entry; commit writes
			// synchronously.
			editor.putString(key.toLowerCase(), str);
			editor.commit();
		}
	}

}
