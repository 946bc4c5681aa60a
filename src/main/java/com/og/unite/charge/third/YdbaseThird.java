package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.billing.api.GameInterface.IPayCallback;

import dravovan.ChargeHub;
import dravovan.PayUtils;
import dravovan.LoginResultCallback;
import dravovan.ThirdPartyBase;

import org.json.JSONException;
import org.json.JSONObject;

/**移动基地SDK*/
public class YdbaseThird extends ThirdPartyBase implements IPayCallback{	
	
	private Activity activity10;
	private String statement="";//订单号	
	GameInterface.ILoginCallback loginCallback = new LoginResultCallback(this);	
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		activity10 = activity;
		PayUtils.writeLog("setmActivity...");
	}
	/**初始化*/
	@Override
	public void init(String json) {
		super.init(json);
		PayUtils.writeLog("ydbase..init...Json ="+json);
		try {
			JSONObject obj = new JSONObject(json);
			 Message message = new Message();
		     message.what = 80000;
		     // Initialization is deferred by 500 ms through message 80000. If jsonString is not
		     // valid JSON, the message is never sent and the SDK is never initialized.
		     handler.sendMessageDelayed(message,500);
		
		} catch (JSONException e) {
			e.printStackTrace();
			PayUtils.writeLog("AliPayThird..init...JSONException ="+e.getMessage());
		}
	}
	
	@Override
	public void onUserName(String user) {
		super.onUserName(user);
		PayUtils.writeLog("[SendSMSThird][orderDetails] ==order== "+user);
		try {
			JSONObject js = new JSONObject(user);
			statement = js.getString("statement");
			String mSendCode = js.getString("sendCode");
			String mPayCode = js.getString("payCode");
			// The order is placed later, when handleMessage receives 80001 and calls billOrder.
			if (statement != null) {
				//调用支付方法
					Message message = new Message();
				     message.what = 80001;
					 message.getData().putString("PayCode", mPayCode);
					 message.getData().putString("Statement", statement);
				     handler.sendMessage(message);
				     PayUtils.writeLog("SendSMSThird.1.mStatement =null ="+(statement==null)+"//mSendCode == "+mSendCode+"//mPayCode = "+mPayCode);
				} else {
					PayUtils.writeLog("SendSMSThird.2.mStatement =null =" +(statement==null));
				}
		} catch (JSONException e) {
			// A missing statement, sendCode or payCode reports resultcode 3 to ChargeHub.
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity10).handler.sendMessage(message2);
				e.printStackTrace();
				PayUtils.writeLog("SendSMSThird..init...JSONException ="+e.getMessage());
		}
	}
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		PayUtils.writeLog("handleMessage...msg.what == "+msg.what);
		switch (msg.what) {
		case 80000:
			// initializeApp runs before the login listener is registered, and both use activity10.
			GameInterface.initializeApp(activity10);
			GameInterface.setLoginListener(activity10, loginCallback);
			PayUtils.writeLog("YDBASESDK initializeApp");
			break;
		case 80001:
			String mPayCode = msg.getData().getString("PayCode");
			String mYodaOrder = msg.getData().getString("Statement");
			billOrder(mPayCode,mYodaOrder);
			PayUtils.writeLog("YDBASESDK initializeApp");
			break;
		}
	}
	 /**以计费代码的后三位发起计费*/
	 private void billOrder(String mpayCode, String mYodaOrder)
	 {
		// Only the last three characters are billed, so "123456789012" becomes "012". A payCode
		// shorter than three characters throws StringIndexOutOfBoundsException, which is not
		// caught here.
		String Paycode= mpayCode.substring(mpayCode.length()-3 ,mpayCode.length());
        PayUtils.writeLog("YDBASESDK SDK =================  mPaycode == "+Paycode+" mOrder == "+mYodaOrder);
	
			GameInterface.doBilling(activity10, true, true, Paycode, mYodaOrder, this);
		
	 }
	/**
	 * 支付结束的回调，将结果通知计费中心
	 * @param resultCode 返回码
	 * @param billingIndex 计费点
	 * @param obj
	 */
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
			PayUtils.writeLog("showYDBASESDK onResult == billingIndex="+billingIndex+" resultCode="+resultCode);
				Message msg = new Message();
				msg.what = 1004;
		// Result codes map as 1 to 0, 2 to 3 and 3 to 24. Any other code still sends 1004, but
		// without a resultcode key.
		switch (resultCode) {
		case 1:
			msg.getData().putInt("resultcode", 0);
			PayUtils.writeLog("ydbase ======================= success ");
			break;
		case 2:	
			msg.getData().putInt("resultcode", 3);
			PayUtils.writeLog("ydbase ======================= failed ");
			break;
		case 3:
			msg.getData().putInt("resultcode", 24);
			PayUtils.writeLog("ydbase ======================= cancelled ");
			break;
		default:
			break;
		}
				// orderid is the statement from the last onUserName, and it is sent for every
				// result code.
				msg.getData().putString("orderid", statement);
				ChargeHub.getInstance(activity10).handler.sendMessage(msg);
	}
}
