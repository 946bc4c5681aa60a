/*
 * Shows a bank payment page in a full-screen web dialog. onUserName stores the reply's statement
 * as the order id and posts 40003 with the page URL to this instance's handler, which creates and
 * shows OGSdkWebViewDialog. The dialog receives that same handler. On this handler, 40001 cancels
 * the dialog, and 40002 forwards its notify code to ChargeHub as message 1004 with the stored
 * order id.
 */
package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Message;

import com.og.unite.common.OGSdkWebViewDialog;

import dravovan.ChargeHub;
import dravovan.ICBCDismissListener;
import dravovan.ResourceLookup;
import dravovan.ThirdPartyBase;
import dravovan.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ICBCThird extends ThirdPartyBase {
	private static ICBCThird instance = null;
	private Activity activity4;
	public static String icbcAppKey = "";
	/**
	 * Set by onUserName and sent along with each 40002 result.
	 */
	private String orderId = "";
	private OGSdkWebViewDialog webDialog;
	
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		this.activity4 = activity;
		PayUtils.writeLog("[ICBCThird]setmActivity...");
	}

	@Override
	public void init(String json) {
		super.init(json);
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case 40001:
			PayUtils.writeLog("[ICBCThird][handleMessage] ICBC_MSG_CLOSE==what== 40001");
            // webDialog is assigned only in showWebDialog.
            webDialog.cancel();
			
			break;
		case 40003:
			String istatement = msg.getData().getString("thirdStatement");
			showWebDialog(istatement);
			PayUtils.writeLog("[ICBCThird][handleMessage]ICBC_MSG_OPENURL ==what==statement "+istatement);
			break;
		case 40002:
			// The notify value is passed on unchanged as the result code.
			final int inotify = msg.getData().getInt("notify");
			PayUtils.writeLog("[ICBCThird][handleMessage]ICBC_MSG_NOTIFY ==what=notify= "+inotify);
			Message msg1 = new Message();
			msg1.what = 1004;
			msg1.getData().putInt("resultcode",inotify);
			msg1.getData().putString("orderid", orderId);
			ChargeHub.getInstance(activity4).handler.sendMessage(msg1);
			break;
		}
		super.handleMessage(msg);
	}

	private void showWebDialog(String url) {
		// The dialog is given this instance's handler, so it can post messages back to
		// handleMessage.
		webDialog = new OGSdkWebViewDialog(activity4,ResourceLookup.getInstance(activity4).getStyle("thran_sdk_dialog_fullscreen"), handler);
		webDialog.setCancelable(true);
		webDialog.setCanceledOnTouchOutside(false);
		webDialog.show();
		webDialog.loadUrl(url);
		// The dismiss listener is attached after show and receives this instance.
		webDialog.setOnDismissListener(new ICBCDismissListener(this));
	}
	@Override
	public void onUserName(String json) {
		super.onUserName(json);
		PayUtils.writeLog("[ICBCThird][orderDetails] ==order== "+json);
		try {
			JSONObject mJsonObject = new JSONObject(json);
			orderId = mJsonObject.getString("statement");
			String thirdStatement = mJsonObject.getString("thirdStatement");
			// The page is opened only when statement is non-null; a missing key throws instead,
			// and code 3 is reported below.
			if (orderId!=null) {
				Message msg = new Message();
				msg.what = 40003;
				msg.getData().putString("thirdStatement", thirdStatement);
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			Message msg1 = new Message();
			msg1.what = 1004;
			msg1.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity4).handler.sendMessage(msg1);
			e.printStackTrace();
		}
	}
	
}
