/*
 * Connects the charge hub to an SMS purchase SDK. setActivity has to run before init, because init
 * hands the stored activity to smsInit and registers this object as the SDK listener. onUserName
 * parses an order JSON, keeps its statement and posts message 120000 to the inherited handler.
 * handleMessage answers that message by calling buy, which starts smsOrder. The SDK reports back
 * through onInitFinish and onBillingFinish, and billing results go to ChargeHub's handler as
 * message 1004 with a resultcode.
 */
package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import dravovan.ChargeHub;
import dravovan.ThirdPartyBase;
import dravovan.PayUtils;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class YdmmRThird extends ThirdPartyBase implements OnSMSPurchaseListener {

	public SMSPurchase purchase;
	/**
	 * Holds the last code passed to onInitFinish; in this class only buy reads it, and only to
	 * write it to the log.
	 */
	private int initCode = 0;// 初始化完成code
	/**
	 * Order number saved by onUserName; onBillingFinish sends it back as orderid when billing
	 * succeeds.
	 */
	private String statement = "";
	/**
	 * Activity used for every SDK call, for the toast and for ChargeHub.getInstance.
	 */
	private Activity activity11;

	@Override
	public void setActivity(Activity mActivity) {
		PayUtils.writeLog("YdmmRThird setmActivity.mActivity == null.."
				+ (mActivity == null));
		super.setActivity(mActivity);
		this.activity11 = mActivity;
	}

	@Override
	public void init(String jsonString) {
		super.init(jsonString);
		PayUtils.writeLog("YdmmRThird..init...Json =" + jsonString);

		try {
			JSONObject json = new JSONObject(jsonString);

			// purchase is assigned before the app-info try, so smsInit below still runs on this
			// instance when appid or appkey is missing.
			purchase = SMSPurchase.getInstance();
			// A missing key throws JSONException here, and this inner catch takes it rather than
			// the outer one, so initialisation continues.
			try {

				String AppID = json.getString("appid");
				String AppKey = json.getString("appkey");
				// 设置AppID与AppKey
				PayUtils.writeLog("YdmmRThird..init...Json =" + jsonString
						+ "//appid ==" + AppID + "//appkey == ***");
				purchase.setAppInfo(AppID, AppKey);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 初始化计费代码，在调用smsOrder函数前，需先进行初始化
			// 参数1：上下文环境；参数2：实现OnSMSPurchaseListener接口的对象
			try {

				// Initialisation is asynchronous: its result arrives in onInitFinish through this
				// listener.
				purchase.smsInit(activity11, this);

			} catch (Exception e) {
				e.printStackTrace();
			}
			PayUtils.writeLog("YdmmRThird..init..end.");

		} catch (JSONException e) {

			e.printStackTrace();
			PayUtils.writeLog("YdmmRThird..init...JSONException ="
					+ e.getMessage());
		}
	}

	public void onInitFinish(int code) {
		this.initCode = code;
		PayUtils.writeLog("YdmmRThird onInitFinish code == " + code);
		// The SDK's reason text is shown for every code, success or failure.
		String result = SMSPurchase.getReason(code);
		Toast.makeText(activity11, result, Toast.LENGTH_SHORT).show();
		PayUtils.writeLog("YdmmRThird onInitFinish code == " + code
				+ "//result == " + result);
	}

	@Override
	// 购买完成，返回订单查询结果
	public void onBillingFinish(int code, HashMap arg1) {
		String str = "订购结果：订购成功";
		Object localDate = null;
		Object localDate2 = null;
		String tradeID = null;
		// Only codes 1001 and 1214 take the success branch; every other code reports resultcode 3.
		if (code == 1001 || code == 1214) {
			if (arg1 != null) {

				// Paycode and TradeID are only appended to the log text str and are not forwarded
				// to the hub.
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					str = str + ",Paycode:" + paycode;
				}

				// 移动交易ID
				tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					str += ",tradeid:" + tradeID;
				}

				// Success message: resultcode 0 with the statement saved by onUserName as orderid.
				Message msg = new Message();
				msg.what = 1004;
				msg.getData().putInt("resultcode", 0);
				msg.getData().putString("orderid", statement);
				ChargeHub.getInstance(activity11).handler.sendMessage(msg);
				PayUtils
						.writeLog("YdmmRThird onBillingFinish ORDER_OK result == "
								+ str + "//result == " + str);
			}

		} else {
			// The failure message carries no orderid.
			str = "订购结果：" + SMSPurchase.getReason(code);

			// 失败回调
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity11).handler.sendMessage(msg);
			PayUtils
					.writeLog("YdmmRThird onBillingFinish ORDER_no-ok result == "
							+ str);

		}
	}

	/**
	 * 计费处理
	 */
	public void buy(String payCode, String statement) {

		try {
			PayUtils.writeLog("YdmmRThird onclickBuy payCode == " + payCode
					+ "//initCode ==" + initCode);
			// The statement is passed as the order's last argument, and the outcome comes back in
			// onBillingFinish. An exception here is only printed, so no 1004 message is sent on
			// that path.
			purchase.smsOrder(activity11, payCode, this, statement);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUserName(String username) {
		super.onUserName(username);

		PayUtils.writeLog("[YdmmRThird][orderDetails] ==order== " + username);

		try {
			// The username argument carries order JSON. For example,
			// {"statement":"A1","count":1,"payCode":"P"} stores A1 and posts 120000 with count 1,
			// payCode P and statement A1.
			JSONObject json = new JSONObject(username);
			statement = json.getString("statement");// 订单号
			int count = json.getInt("count");// 支付分数
			String payCode = json.getString("payCode");
			if (statement != null) {
				Message msg = new Message();
				msg.what = 120000;
				msg.getData().putInt("count", count);
				msg.getData().putString("mPayCode", payCode);
				msg.getData().putString("mStatement", statement);
				// Posting to the inherited handler defers the purchase to handleMessage. The count
				// is packed into the message, but case 120000 does not read it.
				handler.sendMessage(msg);

				PayUtils.writeLog("YdmmRThird.1" + ".mStatement =null ="
						+ (statement == null) + "//count == " + count
						+ "//mPayCode = " + payCode);
			} else {
				PayUtils.writeLog("YdmmRThird.2" + ".mStatement =null ="
						+ (statement == null));
			}

		} catch (JSONException e) {
			// 失败回调
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity11).handler.sendMessage(msg);
			e.printStackTrace();
			PayUtils
					.writeLog("YdmmRThird..init...JSONException ="
							+ e.getMessage());
		}

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		PayUtils.writeLog("YdmmRThird...msg.what == " + msg.what);

		switch (msg.what) {

		// Unpacks the payCode and statement posted by onUserName and starts the SMS order.
		case 120000:
			buy(msg.getData().getString("mPayCode"), msg.getData().getString(
					"mStatement"));
			PayUtils.writeLog("YdmmRThird " + "YDMMR_BUY");
			break;
		}

	}

}
