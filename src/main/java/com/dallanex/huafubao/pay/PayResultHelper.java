package com.dallanex.huafubao.pay;

import android.text.TextUtils;

import com.dallanex.huafubao.prefs.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <br>回调结果处理类
 */
public final class PayResultHelper {
	
    private static final Map messageMap;

    static
    {
        messageMap = new HashMap();
        messageMap.put("9999", "");
    }

    public static String getErrorMessage(JSONObject json)
    {
        StringBuilder sb = new StringBuilder();
        String message = AppUtils.getJsonString(json, "");
        if(TextUtils.isEmpty(message))
        {
            String s = AppUtils.getJsonString(json, "");
            message = (String)messageMap.get(s);
            if(TextUtils.isEmpty(message))
                message = "";
        }
        // The message is followed directly by a second field value, with no separator.
        return sb.append(message).append(AppUtils.getJsonString(json, "")).toString();
    }

    public static boolean isSuccess(JSONObject jsonobject)
    {
    	// Success only when the result code is exactly "0000"; a null json or a missing field
    	// counts as failure.
    	return "0000".equals(AppUtils.getJsonString(jsonobject, ""));
    }
}
