/*
 * Polls a server for the status of pending orders until each one reaches a final result. order
 * queues a statement and posts message 1001 after 3 s, and handleMessage turns 1001 into
 * queryOrder. queryOrder sends a signed JSON request to ServerConfig.orderUrl through HttpPostTask
 * and increments retryIndex. The reply callbacks schedule the next query: onReceive removes orders
 * with result 3, 1 or 4 and waits according to RETRY_DELAYS_MS, while errors and timeouts retry
 * after 3 s. Polling stops when the list is empty or the retry schedule runs out.
 */
package com.og.unite.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.PaymentDb;
import dravovan.BaseModule;
import dravovan.HttpPostTask;
import dravovan.ChargeHub;
import dravovan.LoginListener;
import dravovan.OrderHandler;
import dravovan.ServerConfig;
import dravovan.PayUtils;

import org.json.JSONObject;

public class OGSdkOrderCenter extends BaseModule implements LoginListener {
	private final int mRequestId = 2001;
	private Activity mActivity;
	private List mHeaders;
	/**
	 * Shared by all orders: each post adds one, a final result resets it, and reaching 12 resets
	 * it and ends the chain.
	 */
	public static int retryIndex = 0;
	private static OGSdkOrderCenter instance;
	// 重试次数和时间
	public final static long[] RETRY_DELAYS_MS = { 1000, 1000, 1000, 5000,
			5000, 5000, 10000, 10000, 10000, 20000, 30000, 40000 };
	// 是否只查下标为0的订单
	public static boolean queryFirstOnly = true;
	// 请求对象
	private HttpPostTask mRequest;
	// 支付结果回调
	private OGSdkIOrderCenter mCallback;
	// 待查询集合
	private List mOrderList = new ArrayList<>();
	public Handler mHandler = new OrderHandler(this);
    
	
	public static OGSdkOrderCenter getInstance() {
		if (instance == null)
			instance = new OGSdkOrderCenter();
		return instance;
	}

	public OGSdkOrderCenter() {
		mRequest = new HttpPostTask(this, mRequestId);
	}

	@Override
	public void handleMessage(Message msg) {
		PayUtils.writeLog("[handleMessage]msg = " + msg.what);
		// Only 1001 triggers work; any other code is only logged.
		switch (msg.what) {
		case 1001:
			queryOrder();
			break;
		default:
			break;
		}
	}
	
	// ---------------------------------公开方法
	/**
	 * @param statement
	 *            订单号
	 * @param mCallback
	 *            支付结果回调
	 */
	public void order(Activity act, String statement, OGSdkIOrderCenter mCallback) {
		this.mActivity = act;
		this.mCallback = mCallback;
		// Duplicate statements are kept, and List.remove in onReceive drops only the first copy.
		if (mOrderList != null) {
			mOrderList.add(statement);
		} else {
			mOrderList = new ArrayList<>();
			mOrderList.add(statement);
		}
		Message msg = new Message();
		msg.what = 1001;
		// Each call posts its own message, so calling order several times starts several polling
		// chains at once.
		mHandler.sendMessageDelayed(msg, 3000);
	}

	// 接收网络回调
	@Override
	public void onReceive(int requestid, String msg) {
		PayUtils.writeLog("onReceive msg == " + msg);
		try {
			JSONObject json = new JSONObject(msg);
			String statement = json.getString("statement");
			// Result 3 is the only one passed to the callback; 1 and 4 are only recorded in
			// PaymentDb, and any other value leaves the order queued.
			if (3 == json.getInt("result")) {
				mCallback.onPayResult(3, msg);
				retryIndex = 0;
				mOrderList.remove(statement);
			} else if (1 == json.getInt("result") || 4 == json.getInt("result")) {
				// 更新数据库
				int result=json.getInt("result");
				PaymentDb.updatePaymentStatus(statement,result);
				retryIndex = 0;
				mOrderList.remove(statement);
			}
			Message msgn = new Message();
			msgn.what = 1001;
			// retryIndex has already been incremented by queryOrder, so after the first post the
			// delay is RETRY_DELAYS_MS[1] = 1000 ms, and after the fourth it is RETRY_DELAYS_MS[4]
			// = 5000 ms; at 12 the chain ends.
			if(retryIndex < RETRY_DELAYS_MS.length)
			  mHandler.sendMessageDelayed(msgn, RETRY_DELAYS_MS[retryIndex]);
			else retryIndex = 0;
		} catch (Exception e) {
			e.printStackTrace();
			Message msgn = new Message();
			msgn.what = 1001;
			mHandler.sendMessageDelayed(msgn, 3000);
		}

	}

	@Override
	public void onError(int requestid, int errorCode) {
		Message msgn = new Message();
		msgn.what = 1001;
		mHandler.sendMessageDelayed(msgn, 3000);
		PayUtils.writeLog("[onError]errorCode. = " + errorCode + "//mOrderList.size =="
				+ mOrderList.size());
	}

	@Override
	public void onTimeOut(int requestid) {
		Message msgn = new Message();
		msgn.what = 1001;
		mHandler.sendMessageDelayed(msgn, 3000);
		PayUtils.writeLog("[onTimeOut]id. = " + requestid + "//mOrderList.size =="
				+ mOrderList.size());
	}


	// 查询订单
	private void queryOrder() {
		List<String> mList = getOrderList();
		PayUtils.writeLog("[startQueryOrder]mList. = " + mList.size());
		List<String> postparams = new ArrayList<>();
		JSONObject js = new JSONObject();
		try {
			js.put("appId", AppConfig.getInstance().getFileName());
			if(mList != null && mList.size() > 0 ) {
				// The random choice picks an index from 0 to size-1, for example size 3 with
				// Math.random() = 0.7 gives index 2.
				if (queryFirstOnly) {
					js.put("statement", mList.get(0));
				} else {
				    int random =(int)(Math.random()*mList.size());
				    PayUtils.writeLog("[startQueryOrder]mList. = " + mList.size() + "//random == " + random);
					js.put("statement",mList.get(random));
				}
			}else{
				// Returning here with no new message is what ends polling once the list is empty.
				return;
			}

		} catch (Exception e) {
			// Failures are reported to ChargeHub as message 1004 with resultcode 22 for JSON
			// errors and 23 for encoding errors, and no further query is scheduled.
			postparams.clear();
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 22);
			ChargeHub.getInstance(mActivity).handler.sendMessage(msg);
			return;
		}
		postparams.add(js.toString());
		PayUtils.writeLog("[startQueryOrder].js = " + js.toString());
		try {
			// The signature is the MD5 of the JSON text followed by the APPKEY value that initSDK
			// stored as extra info.
			postparams.add(PayUtils.getMd5((js.toString()+AppConfig.getInstance().getExtraInfo()).getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			postparams.clear();
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 23);
			ChargeHub.getInstance(mActivity).handler.sendMessage(msg);
			return;
		}
	
		// The header names follow the same order as postparams: "order" comes first, then "sign".
		if (mHeaders == null) {
			mHeaders = new ArrayList<>();
			mHeaders.add("order");
			mHeaders.add("sign");
		}
		if (mRequest == null)
			mRequest = new HttpPostTask(this, mRequestId);
		// With no URL, or one of five characters or fewer, no request is sent, so no callback
		// reschedules, yet retryIndex still goes up.
		if(ServerConfig.orderUrl != null && ServerConfig.orderUrl.length() > 5)mRequest.requestPost(mActivity,
						ServerConfig.orderUrl, null, mHeaders, postparams,
						15000, 15000);
		retryIndex++;
	}
	
	/**
	 * Both branches return the live mOrderList, so callers see and change the queue itself.
	 */
	private List getOrderList(){
		if(mOrderList != null && mOrderList.size() > 0){
			return mOrderList;
		}
		return mOrderList;
	}
}
