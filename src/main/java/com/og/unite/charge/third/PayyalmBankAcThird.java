/*
 * Starts PayyalmBankActivity for a bank charge and turns an activity result into a ChargeHub
 * result. onUserName stores statement as the order id and posts 50001 with thirdStatement and
 * thirdAppId to this instance's handler. handleMessage starts the activity with both values as
 * extras. onActivityResult maps the result code and posts 1004 with the stored order id.
 */
package com.og.unite.charge.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.og.unite.charge.third.activity.PayyalmBankActivity;

import dravovan.ChargeHub;
import dravovan.ThirdPartyBase;
import dravovan.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayyalmBankAcThird extends ThirdPartyBase{
	private static PayyalmBankAcThird instance = null;
	private Activity activity5;
	private PayyalmBankActivity bankActivity = null;
	/**
	 * Set by onUserName and sent with the result from onActivityResult.
	 */
	private String orderId = "";
	
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		this.activity5 = activity;
		PayUtils.writeLog("[PayyalmBankAcThird]setmActivity...");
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
				// becomes 26; for example, resultCode -4 posts result code 24.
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
			ChargeHub.getInstance(activity5).handler.sendMessage(msg);
		}
	}
	@Override
	public void init(String json) {
		super.init(json);
		PayUtils.writeLog("[PayyalmBankAcThird]..init...Json ="+json);

	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case 50001:
			PayUtils.writeLog("[PayyalmBankAcThird][handleMessage] PPBANK_MSG_BUY==what== 50001");
			String thirdStatement = msg.getData().getString("thirdStatement");
			String thirdAppId = msg.getData().getString("thirdAppId");
            
			// The statement and app id read from the message become extras on the new activity.
			Intent intent = new Intent(activity5,PayyalmBankActivity.class);
			intent.putExtra("thirdStatement", thirdStatement);
			intent.putExtra("thirdAppId", thirdAppId);
			activity5.startActivity(intent);
            
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

	@Override
	public void onUserName(String json) {
		super.onUserName(json);
		PayUtils.writeLog("[PayyalmBankAcThird][orderDetails] ==order== "+json);
		try {
			JSONObject mJsonObject = new JSONObject(json);
			orderId = mJsonObject.getString("statement");
			String thirdStatement = mJsonObject.getString("thirdStatement");
			String thirdAppId = mJsonObject.getString("thirdAppId");
			// A missing key throws before this check, and the catch below reports code 3.
			if (orderId!=null) {
				Message msg = new Message();
				msg.what = 50001;
				msg.getData().putString("thirdStatement", thirdStatement);
				msg.getData().putString("thirdAppId", thirdAppId);
				handler.sendMessage(msg);
				PayUtils.writeLog("PayyalmBankAcThird.1.statement =null ="+(orderId==null)+"//statement == "+orderId);
			}else {
				PayUtils.writeLog("PayyalmBankAcThird.2.statement =null ="+(orderId==null));
			}
		} catch (JSONException e) {
			Message msg1 = new Message();
			msg1.what = 1004;
			msg1.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity5).handler.sendMessage(msg1);
			e.printStackTrace();
			PayUtils.writeLog("PayyalmBankAcThird..init...JSONException ="+e.getMessage());
		}
	}
}
