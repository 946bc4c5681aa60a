/*
 * Fetches a shop list from a server and caches it in the static mShopData. getShopList records the
 * activity, user id and extend string, cancels any pending timed refresh and posts an SDK_GETSHOP
 * message. handleMessage then either fetches through combinationShopUrl or replays the cache when
 * it is fresh and no refresh is forced. Each response for request id 41001 is parsed by
 * OGSDKShopData.setData, which also writes isForceRefresh and resreshShopTime back into this
 * singleton. onReceive uses those values to schedule at most one delayed run of the runnable per
 * getShopList call, and every outcome is handed to the stored callback.
 */
package com.og.unite.shop;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.og.unite.shop.bean.OGSDKShopData;

import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.BaseModule;
import dravovan.HttpPostTask;
import dravovan.LoginListener;
import dravovan.ShopHandler;
import dravovan.ShopMessageTask;
import dravovan.ServerConfig;
import dravovan.PayUtils;

public class OGSDKShopCenter extends BaseModule implements LoginListener {

	private static OGSDKShopCenter mShopCenter;
	private OGSdkIShopCenter mShopCallback;
	private Activity mActivity;

	public static OGSDKShopCenter getInstance() {
		if (mShopCenter == null) {
			mShopCenter = new OGSDKShopCenter();
		}
		return mShopCenter;
	}

	private final int SDK_GETSHOP = 4001;
	private final int SDK_GETSHOP_TRUCK = 4002;

	private final int MSG_ID_GETSHOP = 41001;
	public static OGSDKShopData mShopData = null;

	public Handler mHandler = new ShopHandler(this);

	public String userid = "";
	public String extendstr = "";

	Runnable runnable = new ShopMessageTask(this);

	@Override
	public void handleMessage(Message msg) {
		PayUtils.writeLog("OGSDKShopCenter[handleMessage]msg = " + msg.what);
		switch (msg.what) {
		case SDK_GETSHOP:
			String userId = msg.getData().getString("userId");
			String extendStr = msg.getData().getString("extendStr");
			// A fetch happens with no cache, with a forced refresh, or when the cache is older
			// than resreshShopTime. Example: with the default 3,600,000 ms and the last receive
			// 1,800,000 ms ago, the age check fails, so the cache is replayed only if
			// isForceRefresh is false.
			if (mShopData == null || isForceRefresh
					|| System.currentTimeMillis() - shopTime > resreshShopTime) {
				combinationShopUrl(userId, extendStr);
			} else {
				if (mShopData == null) {
					mShopData = new OGSDKShopData();
					mShopData.setData(combinationMsg(1005));
					onGetShopListResult();
				} else {
					// The cached data is delivered only when a callback has been registered.
					if (mShopCallback != null) {
						onGetShopListResult();
					}
					break;
				}
			}
			break;
		// This code fetches every time and ignores the cache age.
		case SDK_GETSHOP_TRUCK:
			String userId1 = msg.getData().getString("userId");
			String extendStr1 = msg.getData().getString("extendStr");
			combinationShopUrl(userId1, extendStr1);
			break;
		default:
			break;
		}
	}

	public void getShopList(Activity activity, String userId, String extendstr,
			OGSdkIShopCenter callback) {
		PayUtils.writeLog("getShopList =========================  userId == " + userId);
		this.mActivity = activity;
		this.userid = userId;
		this.extendstr = extendstr;
		// Cancels a timed refresh left from an earlier call, so only one can be pending.
		mHandler.removeCallbacks(runnable);
		// While this flag is set, onReceive schedules one timed refresh. Only onReceive clears it,
		// and only when isForceRefresh is set.
		this.setOpenRefresh(true);
		PayUtils.writeLog("getShopList =========================  userId 000  == "
				+ mGetShopBL);
		// The flag is cleared just before the check, so each call sends a new message and replaces
		// the callback.
		mGetShopBL = false;
		if (!mGetShopBL) {
			PayUtils.writeLog("getShopList =========================  userId111 == "
					+ userId);
			mGetShopBL = true;
			this.mShopCallback = callback;
			Message msg = new Message();
			msg.what = SDK_GETSHOP;
			msg.getData().putString("userId", userId);
			msg.getData().putString("extendStr", extendstr);
			mHandler.sendMessage(msg);
		} else {
			if (mShopData == null) {
				mShopData = new OGSDKShopData();
				mShopData.setData(combinationMsg(1005));
				onGetShopListResult();
			} else {
				onGetShopListResult();
			}
		}
	}

	private String mGetShop = "";
	/**
	 * Milliseconds before the cache counts as stale, and also the delay for the timed refresh.
	 * setData overwrites it with CacheSec*1000; for example, CacheSec 300 gives 300,000.
	 */
	public long resreshShopTime = 1000 * 60 * 60;
	private boolean mGetShopBL = false;
	/**
	 * Time of the last response with id 41001. It starts at 0, so the first age check always
	 * passes.
	 */
	private long shopTime = 0;
	public boolean isForceRefresh = true;
	private boolean isOpenRefresh = false;

	@Override
	public void onReceive(int requestId, String msg) {
		if (requestId == MSG_ID_GETSHOP) {
			mGetShopBL = false;
			// Updated on every response, even when its Status reports a failure.
			shopTime = System.currentTimeMillis();
			this.mGetShop = msg;
			if (mShopData == null) {
				mShopData = new OGSDKShopData();
			}
			// setData may change isForceRefresh and resreshShopTime before the next line reads
			// them, so the delay follows the server's CacheSec.
			mShopData.setData(msg);
			// Clearing the open flag makes this one-shot: the next schedule needs another
			// getShopList call.
			if (getInstance().isForceRefresh && isOpenRefresh()) {
				this.setOpenRefresh(false);
				mHandler.postDelayed(runnable, getInstance().resreshShopTime);
			}
			onGetShopListResult();
		}
	}

	@Override
	public void onError(int requestId, int errorCode) {
		// Both branches replace any cached data with Status 1005, so an error drops earlier
		// results.
		if (requestId == MSG_ID_GETSHOP) {
			mGetShopBL = false;
			if (mShopData == null) {
				mShopData = new OGSDKShopData();
				mShopData.setData(combinationMsg(1005));
				onGetShopListResult();
			} else {
				mShopData.setData(combinationMsg(1005));
				onGetShopListResult();
			}
		}
	}

	@Override
	public void onTimeOut(int requestId) {
		if (requestId == MSG_ID_GETSHOP) {
			mGetShopBL = false;
			if (mShopData == null) {
				mShopData = new OGSDKShopData();
			}
			// On timeout, earlier data is kept unchanged. Without earlier data, the callback gets
			// an object still in OGSDKShopConfig.STATUS_INIT.
			onGetShopListResult();
		}
	}

	private String combinationMsg(int status) {
		String msg = "";
		// For example, 1005 gives {"Status":"1005"}. setData stores 1005 as the status and, since
		// it is not 1004, sets the generic error info.
		msg = "{\"Status\":\"" + status + "\"}";
		PayUtils.writeLog("[OGSDKShopCenter combinationMsg]msg = " + msg);
		return msg;
	}

	private void combinationShopUrl(String userId, String extendStr) {

		// Without a usable URL (null, or one character or less), Status 1005 is reported and no
		// request is sent.
		if (ServerConfig.shopListUrl == null || ServerConfig.shopListUrl.length() <= 1) {
			if (mShopData == null) {
				mShopData = new OGSDKShopData();
			}
			mShopData.setData(combinationMsg(1005));
			onGetShopListResult();
			return;
		}
		// Keys and values are parallel lists of 14 entries, matched by index. A new field must be
		// added at the same position in both lists.
		List mShopContentKe = new ArrayList();
		mShopContentKe.add("appId");
		mShopContentKe.add("userId");
		mShopContentKe.add("channelId");
		mShopContentKe.add("verId");
		mShopContentKe.add("packageId");
		mShopContentKe.add("sdkPackageKeys");
		mShopContentKe.add("iccid");
		mShopContentKe.add("imei");
		mShopContentKe.add("imsi");
		mShopContentKe.add("phoneNum");
		mShopContentKe.add("mac");
		mShopContentKe.add("smsCenter");
		mShopContentKe.add("extendStr");
		mShopContentKe.add("iszip");

		List mShopContentValue = new ArrayList();
		mShopContentValue.add(AppConfig.getInstance().getFileName());
		mShopContentValue.add(userId);
		mShopContentValue.add(AppConfig.getInstance().getDescription());
		mShopContentValue.add(PayUtils.getVersionName(mActivity));
		mShopContentValue.add(PayUtils.getAppPackageName(mActivity));
		mShopContentValue.add(ServerConfig.sdkPackageKeys);
		mShopContentValue.add(PayUtils.getIccid(mActivity));
		mShopContentValue.add(PayUtils.getImei(mActivity));
		mShopContentValue.add(PayUtils.getImsi(mActivity));
		mShopContentValue.add(PayUtils.getPhoneNumber(mActivity));
		mShopContentValue.add(PayUtils.getMacAddress());
		mShopContentValue.add(PayUtils.getEmptyValue(mActivity));
		mShopContentValue.add(extendStr);
		mShopContentValue.add(ServerConfig.isZip);
		// A new task for each fetch. Its id 41001 is what the three callbacks check before acting.
		HttpPostTask mgetShopTask = new HttpPostTask(this, MSG_ID_GETSHOP);
		mgetShopTask.requestPost(mActivity, ServerConfig.shopListUrl, null,
				mShopContentKe, mShopContentValue, 15 * 1000, 15 * 1000);
		PayUtils.writeLog("[OGSDKShopCenter]mShopContentValue.toString(); = "
				+ mShopContentValue.toString() + "//mShopContentKe == "
				+ mShopContentKe.toString());
	}

	private void onGetShopListResult() {
		PayUtils.writeLog("onGetShopListResult********************************************"
				+ " " + isOpenRefresh());
		// With no callback, the result is dropped, though mShopData has already been updated.
		if (mShopCallback != null) {
			this.mShopCallback.onGetShopListResult(mShopData);
		}
	}

	public boolean isOpenRefresh() {
		return isOpenRefresh;
	}

	public void setOpenRefresh(boolean isOpenRefresh) {
		this.isOpenRefresh = isOpenRefresh;
	}
	public void stopFresh(){
		// Cancels only the pending runnable; isOpenRefresh keeps its value.
		mHandler.removeCallbacks(runnable);
	}
}
