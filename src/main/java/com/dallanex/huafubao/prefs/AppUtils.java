package com.dallanex.huafubao.prefs;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONObject;

/**
 * 收银台工具方法：资源、设备信息、短信、JSON 取值、文字格式
 */
public final class AppUtils {

	/** 短信发送状态广播（BillingActivity 注册 SMS_ACTION，SMSStatusReceiver 判断 SMS_SEND_ACTION） */
	public static final String SMS_SEND_ACTION = "com.dallanex.huafubao.SMS_SEND";
	/**
	 * The same action string as SMS_SEND_ACTION, so a receiver for either name gets every
	 * send-status broadcast.
	 */
	public static final String SMS_ACTION = SMS_SEND_ACTION;
	/** 短信送达广播 */
	public static final String SMS_DELIVER_ACTION = "com.dallanex.huafubao.SMS_DELIVER";
	public static final String RESULT_ACTION = SMS_DELIVER_ACTION;

	private static int getResId(Context context, String name, String type) {
		// Resources are looked up by name at run time; a missing name returns 0 and does not
		// throw.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getResId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getId(Context context, String name) {
		return getViewId(context, name);
	}

	public static int getDrawableId(Context context, String name) {
		return getResId(context, name, "drawable");
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String getImei(Context context) {
		// Null telephony values become empty strings, so request params never carry null.
		return orEmpty(telephony(context).getDeviceId());
	}

	public static String getImsi(Context context) {
		return orEmpty(telephony(context).getSubscriberId());
	}

	public static String getIccid(Context context) {
		return orEmpty(telephony(context).getSimSerialNumber());
	}

	/** 华付宝短信支付须用中国移动的卡 */
	public static boolean isHfbSupported(Context context) {
		String op = orEmpty(telephony(context).getSimOperator());
		return op.startsWith("46000") || op.startsWith("46002") || op.startsWith("46007");
	}

	/** 发送短信，发送和送达状态以 SMS_SEND_ACTION / SMS_DELIVER_ACTION 广播返回 */
	public static void sendSms(Context context, String number, String content) {
		// Both PendingIntents use request code 0 and fixed actions, so later sends reuse them and
		// results can't be told apart per message.
		PendingIntent sent = PendingIntent.getBroadcast(context, 0,
				new Intent(SMS_SEND_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		PendingIntent delivered = PendingIntent.getBroadcast(context, 0,
				new Intent(SMS_DELIVER_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(number, null, content, sent, delivered);
	}

	/** 取消短信超时任务 */
	public static void clearSmsTimer(Handler timer) {
		// Removes every pending callback and message on this Handler, not only the timeout.
		timer.removeCallbacksAndMessages(null);
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String getJsonString(JSONObject json, String key) {
		// Null json and missing keys both give an empty string.
		return json == null ? "" : json.optString(key, "");
	}

	public static String getString(JSONObject json, String key) {
		return getJsonString(json, key);
	}

	public static int getValue(JSONObject json, String key) {
		return json == null ? 0 : json.optInt(key);
	}

	public static boolean isEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	public static boolean isMobileNumber(String s) {
		// Exactly 11 digits with a leading 1; spaces, dashes or a country prefix fail.
		return s != null && s.matches("1\\d{10}");
	}

	/** 校验手机号，不正确时提示 */
	public static boolean isValidPhone(Context context, String phone) {
		if (isMobileNumber(phone))
			return true;
		showToast(context, "请输入正确的手机号码");
		return false;
	}

	/** 为空时提示 msg 并返回 true */
	public static boolean checkEmpty(Context context, String value, String msg) {
		if (!TextUtils.isEmpty(value))
			return false;
		showToast(context, msg);
		return true;
	}

	public static void saveMerchantId(Context context, String merchantId) {
		PrefsHelper.initPrefs(context);
		PrefsHelper.saveValue("merid", merchantId);
	}

	/** 金额（分）显示为元 */
	public static String formatAmount(String amount) {
		try {
			// "1999" becomes 19.99元, while non-integer text such as "19.99" is returned unchanged.
			// The default locale decides the decimal separator.
			return String.format("%.2f元", Integer.parseInt(amount) / 100.0);
		} catch (NumberFormatException e) {
			return amount;
		}
	}

	public static String formatGoodsName(String goodsName) {
		return orEmpty(goodsName);
	}

	/** 文字中的 part 以醒目颜色显示 */
	public static Spanned highlight(String text, String part) {
		SpannableString s = new SpannableString(text);
		// Only the first occurrence is coloured; an empty or missing part leaves the text plain.
		int i = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
		if (i >= 0)
			s.setSpan(new ForegroundColorSpan(Color.RED), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static void setTextOrHide(TextView view, String text) {
		view.setText(text);
		// Empty text hides the view rather than leaving a blank gap.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
