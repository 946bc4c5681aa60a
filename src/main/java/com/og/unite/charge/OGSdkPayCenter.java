/*
 * Starts a charge and relays its outcome. Each pay overload checks its arguments, stores the order
 * data and callback on ChargeHub, and posts message 1001 with the charge type to the hub's
 * handler. The payFinish flag stops a second pay from starting while one is open. This instance is
 * also the LoginListener that ChargeHub gets, so the server reply arrives in onReceive, onError or
 * onTimeOut. Each of these clears payFinish, then either passes the reply to a ThirdPartyBase
 * instance picked by payType or posts a 1004 message with a result code.
 */
package com.og.unite.charge;

import android.app.Activity;
import android.os.Message;

import com.og.unite.data.OGSdkUser;

import dravovan.ChargeHub;
import dravovan.LoginListener;
import dravovan.ThirdInstanceFactory;
import dravovan.ThirdPartyBase;
import dravovan.PayUtils;

import org.json.JSONObject;

public class OGSdkPayCenter implements LoginListener{
	/**
	 * Created lazily by getInstance and handed to ChargeHub as the listener, so the hub's replies
	 * come back to this object's callbacks.
	 */
	private static OGSdkPayCenter instance;
	private OGSdkIPayCenter payCallback;
	/**
	 * Static and assigned only by a pay call that gets past both checks; the callbacks use it to
	 * reach ChargeHub, so it is null until the first such call.
	 */
	private static Activity activity;
	/**
	 * Cleared when a request is posted and set back by each listener callback; while it is false,
	 * pay only logs and drops the call, with no callback.
	 */
	public boolean payFinish = true;
	
	public static OGSdkPayCenter getInstance(){
		if (instance==null) {
			instance = new OGSdkPayCenter();
		}
		return instance;
	}
	/**
	 * @param
	 * activity 当前上下文context
	 * typeList 计费类型
	 * productID 产品唯一标识
	 * orderID 订单号 如果服务器请求 订单此参数可为null;
	 * IPayCenter 支付回调接口
	 */
	public void pay(Activity activity,int typeList,String rolename,String productID,String orderID,String extendData,OGSdkIPayCenter payCenter){
		// With bad arguments, the parameters and callback are still registered so the hub can
		// report code 21 through message 1004; payFinish is left as it was.
		if (activity==null ||productID==null||productID.length()==0||payCenter==null) {
			ChargeHub.getInstance(activity).setParameters(rolename, productID, orderID,extendData,getInstance(),payCenter);
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode",21);
			ChargeHub.getInstance(this.activity).handler.sendMessage(msg);
			return;
		}
		PayUtils.writeLog("pay typelist == "+typeList+"///rolename == "+rolename+"//productID == "+productID+"//orderID == "+
						   orderID+"//mPayFinish == "+payFinish+ " extendData = "+extendData);
		if (payFinish) {
			payFinish = false;
			// Parameters go to the hub before message 1001 is sent, so the hub's handler finds
			// them when it handles the request.
			ChargeHub.getInstance(activity).setParameters(rolename, productID, orderID,extendData,instance,payCenter);
			this.activity = activity;
			this.payCallback = payCenter;
			Message msg = new Message();
			msg.what = 1001;
			msg.getData().putInt("typelist", typeList);
			ChargeHub.getInstance(activity).handler.sendMessage(msg);
		}
	}
	/**
	 * @param
	 * activity 当前上下文context
	 * typeList 计费类型
	 * productID 产品唯一标识
	 * orderID 订单号 如果服务器请求 订单此参数可为null;
	 * IPayCenter 支付回调接口
	 * loading 是否是正在进行中
	 */
	public void pay(Activity activity,int typeList,String rolename,String productID,String orderID,String extendData,boolean loading,OGSdkIPayCenter payCenter){
		// Same argument check and failure path as the other overload.
		if (activity==null ||productID==null||productID.length()==0||payCenter==null) {
			ChargeHub.getInstance(activity).setParameters(rolename, productID, orderID,extendData,getInstance(),payCenter);
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode",21);
			ChargeHub.getInstance(this.activity).handler.sendMessage(msg);
			return;
		}
		PayUtils.writeLog("pay typelist == "+typeList+"///rolename == "+rolename+"//productID == "+productID+"//orderID == "+
						   orderID+"//mPayFinish == "+payFinish+ " extendData = "+extendData);
		if (payFinish) {
			payFinish = false;
			// The only difference from the other overload is that the loading flag is stored on
			// OGSdkUser before the request is posted.
			OGSdkUser.getInstance().setLoading(loading);
			ChargeHub.getInstance(activity).setParameters(rolename, productID, orderID,extendData,instance,payCenter);
			this.activity = activity;
			this.payCallback = payCenter;
			Message msg = new Message();
			msg.what = 1001;
			msg.getData().putInt("typelist", typeList);
			ChargeHub.getInstance(activity).handler.sendMessage(msg);
		}
	}
	@Override
	public void onReceive(int payType,String msg) {
		PayUtils.writeLog("onReceive msg == "+msg+" id ===== "+payType);
		payFinish = true;
		// Reply type 2223 only clears payFinish; nothing is parsed and no message is posted.
		if (payType == 2223) {
			return;
		}
		try{
			JSONObject mStringJSON = null;
			PayUtils.writeLog("onReceive msg ============================================== ");
			// The reply must hold result, payType and clientExData; if any key is missing,
			// getString or getInt throws, and the catch below reports code 2.
			mStringJSON = new JSONObject(msg);
			int result = mStringJSON.getInt("result");
			String mName = mStringJSON.getString("payType").toLowerCase();
			String extPayData = mStringJSON.getString("clientExData");
			if (extPayData==null) {
				extPayData = "";
			}
			ChargeHub.getInstance(activity).setClientExData(extPayData);
			// The factory gets the lowercased payType name. When result is 0 and an instance
			// exists, the whole reply goes to its onUserName, which continues the charge; when no
			// instance exists, code 20 is posted.
			ThirdPartyBase third = ThirdInstanceFactory.getThirdInstance(activity,mName);
			if (result==0) {
				if (third!=null) {
					third.setActivity(activity);
					third.onUserName(msg);
				}else {
					PayUtils.writeLog("ok ==================================== ok ");
					Message m = new Message();
					m.what = 1004;
					m.getData().putInt("resultcode",20);
					ChargeHub.getInstance(activity).handler.sendMessage(m);
				}
			}else{
				Message m = new Message();
				m.what = 1004;
				m.getData().putInt("resultcode",result);
				ChargeHub.getInstance(activity).handler.sendMessage(m);
			}
		}catch(Exception e){
			Message msg1 = new Message();
			msg1.what = 1004;
			msg1.getData().putInt("resultcode",2);
			ChargeHub.getInstance(activity).handler.sendMessage(msg1);
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int payType,int errorCode) {
		// Clears the in-progress flag and forwards errorCode unchanged as the result code.
		payFinish = true;
		Message msg = new Message();
		msg.what = 1004;
		msg.getData().putInt("resultcode",errorCode);
		ChargeHub.getInstance(activity).handler.sendMessage(msg);
	}

	@Override
	public void onTimeOut(int payType) {
		// A timeout is reported with result code 1004, the same number as the message's what
		// value.
		payFinish = true;
		Message msg = new Message();
		msg.what = 1004;
		msg.getData().putInt("resultcode",1004);
		ChargeHub.getInstance(activity).handler.sendMessage(msg);
	}
}
