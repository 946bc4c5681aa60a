/*
 * Works the same way as the bank variant, but for credit payments. onUserName stores statement as
 * the order id and posts 60001 with thirdStatement and thirdAppId. handleMessage starts
 * PayyalmCreditActivity with both values as extras. onActivityResult maps the result code and
 * sends message 1004 with the stored order id to ChargeHub.
 */
package com.og.unite.charge.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.og.unite.charge.third.activity.PayyalmBankActivity;
import com.og.unite.charge.third.activity.PayyalmCreditActivity;

import dravovan.ChargeHub;
import dravovan.ThirdPartyBase;
import dravovan.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayyalmCreditAcThird extends ThirdPartyBase{
	private static PayyalmCreditAcThird instance = null;
	private Activity activity6;
	private PayyalmBankActivity creditActivity = null;
	/**
	 * Set by onUserName and sent with the result from onActivityResult.
	 */
	private String orderId = "";
	
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		this.activity6 = activity;
		PayUtils.writeLog("[PayyalmCreditAcThird]setmActivity...");
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String ret = "";// 支付结果
		// Stays 2 when the request code is not 1048577 or the resultCode is not one of those
		// listed.
		int result = 2;
		// With null data, nothing is posted.
		if (data != null) {
			switch (requestCode) {
			case 1048577:
				ret = data.getExtras().getString("pp_result");

				// Mapping for request 1048577: 1 becomes 0, -2 becomes 2, -4 becomes 24 and -3
				// becomes 26; for example, resultCode -3 posts result code 26.
				switch (resultCode) {
				case 1:
					result = 0;
					break;
				case -2:
					result = 2;
					break;
				case -4:
					result = 24;
					break;
				case -3:
					result = 26;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode",result);
			msg.getData().putString("orderid", orderId);
			ChargeHub.getInstance(activity6).handler.sendMessage(msg);
		}
	}
	@Override
	public void init(String json) {
		super.init(json);
		PayUtils.writeLog("[PayyalmCreditAcThird]..init...Json ="+json);

	}
	
	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case 60001:
			PayUtils.writeLog("[PayyalmCreditAcThird][handleMessage] PPCREDIT_MSG_BUY==what== 60001");
			String thirdStatement = msg.getData().getString("thirdStatement");
			String thirdAppId = msg.getData().getString("thirdAppId");
            
			// The credit activity receives the same two extras as the bank one.
			Intent intent = new Intent(activity6,PayyalmCreditActivity.class);
			intent.putExtra("thirdStatement", thirdStatement);
			intent.putExtra("thirdAppId", thirdAppId);
			activity6.startActivity(intent);
            
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
	
	@Override
	public void onUserName(String json) {
		super.onUserName(json);
		PayUtils.writeLog("[PayyalmCreditAcThird][orderDetails] ==order== "+json);
		try {
			JSONObject mJsonObject = new JSONObject(json);
			orderId = mJsonObject.getString("statement");
			String thirdStatement = mJsonObject.getString("thirdStatement");
			String thirdAppId = mJsonObject.getString("thirdAppId");
			// A missing key throws before this check, and the catch below reports code 3.
			if (orderId!=null) {
				Message msg = new Message();
				msg.what = 60001;
				msg.getData().putString("thirdStatement", thirdStatement);
				msg.getData().putString("thirdAppId", thirdAppId);
				handler.sendMessage(msg);
				PayUtils.writeLog("PayyalmCreditAcThird.1.statement =null ="+(orderId==null)+"//statement == "+orderId);
			}else {
				PayUtils.writeLog("PayyalmCreditAcThird.2.statement =null ="+(orderId==null));
			}
		} catch (JSONException e) {
			// A reply that fails to parse is reported as code 3, and no activity is started.
			Message msg1 = new Message();
			msg1.what = 1004;
			msg1.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity6).handler.sendMessage(msg1);
			e.printStackTrace();
			PayUtils.writeLog("PayyalmCreditAcThird..init...JSONException ="+e.getMessage());
		}
	}
}
