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

    public static String getErrorMessage(JSONObject jsonobject)
    {
        StringBuilder stringbuilder = new StringBuilder();
        Object obj = AppUtils.getJsonString(jsonobject, "");
        if(TextUtils.isEmpty(((CharSequence) (obj))))
        {
            String s = AppUtils.getJsonString(jsonobject, "");
            obj = (String)messageMap.get(s);
            if(TextUtils.isEmpty(((CharSequence) (obj))))
                obj = "";
        }
        return stringbuilder.append(((String) (obj))).append(AppUtils.getJsonString(jsonobject, "")).toString();
    }

    public static boolean isSuccess(JSONObject jsonobject)
    {
    	return "0000".equals(AppUtils.getJsonString(jsonobject, ""));
    }
}
