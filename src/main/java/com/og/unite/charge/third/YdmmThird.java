/*
 * Connects the charge hub to a purchase SDK. setActivity has to run before init, which reads appid
 * and appkey from JSON and starts SDK initialisation with this object as listener. onInitFinish
 * stores the returned code, and buy only places an order when that code is 100; otherwise it
 * forwards the code itself to the hub. onUserName parses an order JSON, keeps its statement and
 * posts message 30000, which handleMessage turns into a buy call. Billing results go to
 * ChargeHub's handler as message 1004 with a resultcode. Query results are only written to the
 * log.
 */
package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import dravovan.ChargeHub;
import dravovan.ThirdPartyBase;
import dravovan.PayUtils;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class YdmmThird extends ThirdPartyBase implements OnPurchaseListener {

	/**
	 * Static, so it is shared by every instance; each init call reassigns it from
	 * Purchase.getInstance().
	 */
	public static Purchase purchase;
	/**
	 * Gate for buy: it stays 0 until onInitFinish stores the SDK's code, and only 100 lets an
	 * order through.
	 */
	private int initCode = 0;// 初始化完成code
	/**
	 * Order number saved by onUserName and returned as orderid when billing succeeds.
	 */
	private String statement = "";
	private Activity activity12;

	@Override
	public void setActivity(Activity mActivity) {
		super.setActivity(mActivity);
		this.activity12 = mActivity;
		PayUtils.writeLog("YdmmThird setmActivity...");
	}

	@Override
	public void init(String jsonString) {
		super.init(jsonString);
		PayUtils.writeLog("YdmmThird..init...Json =" + jsonString);
		JSONObject json;
		try {
			json = new JSONObject(jsonString);

			// Unlike the SMS variant, the keys are read without an inner try. A missing appid or
			// appkey jumps to the outer catch, so setAppInfo and init are skipped and initCode
			// keeps its previous value.
			purchase = Purchase.getInstance();
			// 设置AppID与AppKey
			String AppID = json.getString("appid");
			String AppKey = json.getString("appkey");
			purchase.setAppInfo(AppID, AppKey);
			PayUtils.writeLog("YdmmThird..init...appid =" + AppID
					+ "//appkey == ***");
			// 初始化计费代码，在调用order函数前，需先进行初始化
			// 参数1：上下文环境；参数2：实现OnPurchaseListener接口的对象
			try {

				// The initialisation result arrives asynchronously in onInitFinish.
				purchase.init(activity12, this);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			PayUtils.writeLog("YdmmThird..init...JSONException ="
					+ e.getMessage());
		}
	}

	public void onInitFinish(int code) {
		// Stored before any check, so buy sees failure codes too and forwards them.
		this.initCode = code;
		PayUtils.writeLog("YdmmThird onInitFinish code == " + code);
		// The toast appears only for code 100; other codes are just logged.
		if (code == 100) {
			String result = Purchase.getReason(code);
			Toast.makeText(activity12, result, Toast.LENGTH_SHORT).show();
			PayUtils.writeLog("YdmmThird onInitFinish code == " + code
					+ "//result == " + result);
		}

	}

	@Override
	// 购买完成，返回订单查询结果
	public void onBillingFinish(int code, HashMap arg1) {
		String str = "订购结果：订购成功";
		Object localDate = null;
		Object localDate2 = null;
		String orderID = null;
		String tradeID = null;
		String paycode = null;
		// Codes 102 and 104 are treated as success; every other code reports resultcode 3.
		if (code == 102 || code == 104) {
			if (arg1 != null) {

				// LeftDay, OrderId, Paycode and TradeID are each cast to String and appended to
				// the log text only. Blank or absent values are skipped.
				localDate = (String) arg1.get("LeftDay");
				if (localDate != null && ((String) localDate).trim().length() != 0) {
					str = str + ",剩余时间 ： " + (String) localDate;
				}

				// 订单号
				localDate2 = (String) arg1.get("OrderId");
				if (localDate2 != null
						&& ((String) localDate2).trim().length() != 0) {
					str = str + ",OrderID ： " + (String) localDate2;
				}

				paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					str = str + ",Paycode:" + paycode;
				}

				// 移动交易ID
				tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					str += ",tradeID:" + tradeID;
				}

				// Success message: resultcode 0 with the saved statement as orderid.
				Message msg = new Message();
				msg.what = 1004;
				msg.getData().putInt("resultcode", 0);
				msg.getData().putString("orderid", statement);
				ChargeHub.getInstance(activity12).handler.sendMessage(msg);
				PayUtils
						.writeLog("YdmmThird onBillingFinish ORDER_OK result == "
								+ str + "//result == " + str);
			}

		} else {
			// The failure message carries no orderid.
			str = "订购结果：" + Purchase.getReason(code);

			// 失败回调
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity12).handler.sendMessage(msg);
			PayUtils
					.writeLog("YdmmThird onBillingFinish ORDER_no-ok result == "
							+ str);

		}
	}

	// 退订回调
	@Override
	public void onUnsubscribeFinish(int code) {

	}

	@Override
	// 查询回调
	public void onQueryFinish(int code, HashMap arg1) {
		// Query results only produce log text; nothing is sent to the hub.
		PayUtils
				.writeLog("YdmmThird onQueryFinish license finish, status code = "
						+ code);
		String str = "查询成功,该商品已购买";
		Object localDate = null;
		Object localDate2 = null;
		String paycode = null;
		// Any code other than 101 logs the SDK's reason. Code 101 logs the purchase details taken
		// from arg1.
		if (code != 101) {
			str = "查询结果：" + Purchase.getReason(code);
		} else {
			localDate = (String) arg1.get("LeftDay");
			if (localDate != null && ((String) localDate).trim().length() != 0) {
				str = str + ",剩余时间 ： " + (String) localDate;
			}

			// 订单号
			localDate2 = (String) arg1.get("OrderId");
			if (localDate2 != null
					&& ((String) localDate2).trim().length() != 0) {
				str = str + ",OrderID ： " + (String) localDate2;
			}
			paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				str = str + ",Paycode:" + paycode;
			}
		}

		PayUtils.writeLog(
				"YdmmThird onQueryFinish license finish, status result = "
						+ str);
	}

	/**
	 * 计费处理
	 */
	public void buy(String payCode, int count, String statement) {

		try {
			PayUtils.writeLog("YdmmThird onclickBuy payCode == " + payCode
					+ "// count == " + count + "//initCode ==" + initCode
					+ "//statement == " + statement);
			// With initCode 100 the order is placed with the count, the statement and the boolean
			// argument true. With any other value, for example a failure code stored by
			// onInitFinish, that value goes to the hub unchanged as resultcode through sendResult.
			if (initCode == 100) {
				purchase.order(activity12, payCode, count, statement, true, this);
			} else {
				sendResult(initCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The before/after apply and download callbacks are empty; they exist to satisfy
	 * OnPurchaseListener.
	 */
	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onAfterDownload() {

	}

	/**
	 * 发送结果
	 * 
	 * @param resultCode
	 */
	private void sendResult(int resultCode) {
		// Sends message 1004 with the given resultcode and no orderid.
		Message msg = new Message();
		msg.what = 1004;
		msg.getData().putInt("resultcode", resultCode);
		ChargeHub.getInstance(activity12).handler.sendMessage(msg);
	}

	@Override
	public void onUserName(String username) {
		super.onUserName(username);

		PayUtils.writeLog("[YdmmThird][orderDetails] ==order== " + username);

		JSONObject json;
		try {
			// Same order JSON as the SMS variant: statement, count and payCode. A missing field
			// throws and lands in the catch below.
			json = new JSONObject(username);
			statement = json.getString("statement");// 订单号
			int count = json.getInt("count");// 支付分数
			String payCode = json.getString("payCode");
			if (statement != null) {
				Message msg = new Message();
				msg.what = 30000;
				msg.getData().putInt("count", count);
				msg.getData().putString("mPayCode", payCode);
				msg.getData().putString("mStatement", statement);
				// Defers the purchase to handleMessage case 30000 on the inherited handler.
				handler.sendMessage(msg);

				PayUtils.writeLog("YdmmThird.1" + ".mStatement =null ="
						+ (statement == null) + "//count == " + count
						+ "//mPayCode = " + payCode);
			} else {
				PayUtils.writeLog("YdmmThird.2" + ".mStatement =null ="
						+ (statement == null));
			}

		} catch (JSONException e) {
			// 失败回调
			Message msg = new Message();
			// A parse failure is reported as resultcode 3.
			msg.what = 1004;
			msg.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity12).handler.sendMessage(msg);
			e.printStackTrace();
			PayUtils.writeLog("YdmmThird..init...JSONException ="
					+ e.getMessage());
		}

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		PayUtils.writeLog("YdmmThird...msg.what == " + msg.what);

		switch (msg.what) {

		case 30000:
			// Unlike the SMS variant, the count is read back and passed on to buy and the order
			// call.
			int count = msg.getData().getInt("count");
			buy(msg.getData().getString("mPayCode"), count, msg.getData()
					.getString("mStatement"));
			PayUtils.writeLog("YdmmThird " + "initializeApp");
			break;
		}

	}

}
