/*
 * Runs a charge through an external payment plugin. init copies the configured public key, and an
 * optional plugin name, into PartnerConfig statics. onUserName reads the server reply and posts
 * message 1001 with thirdStatement to this instance's own handler. handleMessage then rebuilds the
 * signed order string and starts it on the UI thread with AliPayRunnable. The plugin's result text
 * arrives as message what 1 with the text in obj. It is parsed for resultStatus, checked with
 * ResultChecker, and reported to ChargeHub as message 1004 with code 0 or 3.
 */
package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lorlarel.alipay.PartnerConfig;
import com.lorlarel.alipay.ResultChecker;

import java.net.URLEncoder;

import dravovan.AliPayRunnable;
import dravovan.ChargeHub;
import dravovan.ThirdPartyBase;
import dravovan.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayThird extends ThirdPartyBase{
	private static AliPayThird instance = null;
	private Activity activity3;
	private final int payMessageWhat = 1001;
	/**
	 * Static, so every instance shares the key that init read; it is also copied into
	 * PartnerConfig.RSA_ALIPAY_PUBLIC.
	 */
	public static String alipayKey = "";
	
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		activity3 = activity;
		PayUtils.writeLog("setmActivity...");
	}
	@Override
	public void init(String json) {
		super.init(json);
		try {
			JSONObject mJsonObject = new JSONObject(json);
			alipayKey = mJsonObject.getString("alipayKey");
			PartnerConfig.RSA_ALIPAY_PUBLIC = alipayKey;
			// An empty plugin name keeps the PartnerConfig default. If the key is missing, the
			// exception is caught and logged, after the public key has already been set.
			if (mJsonObject.getString("alipayName")!=null && mJsonObject.getString("alipayName").length()>0) {
				PartnerConfig.ALIPAY_PLUGIN_NAME = mJsonObject.getString("alipayName");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			PayUtils.writeLog("AliPayThird..init...JSONException ="+e.getMessage());
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case payMessageWhat:
			String mthirdStatement = msg.getData().getString("thirdStatement");
			buildSignedOrder(mthirdStatement);
			break;
		case 1:
			String strRet = (String) msg.obj;
			// Empty or null result text is reported as code 3, and the method returns before
			// super.handleMessage.
			if (strRet==null || strRet.length()<1) {
				Message msg1 = new Message();
				msg1.what = 1004;
				msg1.getData().putInt("resultcode",3);
				ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
				return;
			}
			PayUtils.writeLog("[AlixId.RQF_PAY]...strRet == "+strRet);
			PayUtils.hideLoading();
			String tradeStatus;
			// 处理交易结果
			try {
				// 获取交易状态码
				String memo = "resultStatus={";
				// Example: with "resultStatus={9000};memo={}", the start index becomes 0 + 14 = 14
				// and "};memo=" is found at 18, so tradeStatus is substring(14, 18) = "9000".
				int imemoStart = strRet.indexOf("resultStatus=");
				PayUtils.writeLog("[AlixId.RQF_PAY]...imemoStart == "+imemoStart);
			    imemoStart += memo.length();
			    int imemoEnd = strRet.indexOf("};memo=");
			    // If "};memo=" is missing, code 3 is reported and the method returns early.
			    if(imemoEnd==-1){
			    	Message msg1 = new Message();
					msg1.what = 1004;
					msg1.getData().putInt("resultcode",3);
					ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
					return ;
			    }
			    tradeStatus = strRet.substring(imemoStart, imemoEnd);
			    PayUtils.writeLog("[AlixId.RQF_PAY]...imemoEnd == "+imemoEnd+"///tradeStatus == "+tradeStatus);

				// 先验签通知
				ResultChecker resultChecker = new ResultChecker(strRet);
				int retVal = resultChecker.checkSign();
				PayUtils.writeLog("[AlixId.RQF_PAY]...retVal == "+retVal);
				// 验签失败
				if (retVal == 1) {
					Message msg1 = new Message();
					msg1.what = 1004;
					msg1.getData().putInt("resultcode",3);
					ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
				} else {
					String outTradeNo = "";
					if (tradeStatus.equals("9000")) {// 判断交易状态码，只有9000表示交易成功
						// The order id is taken from the plugin's result text, not from the server
						// reply, and is sent with code 0.
						outTradeNo = extractOrderId(strRet);
						// 验签成功后，且交易成功
				        Message msg1 = new Message();
						msg1.what = 1004;
						msg1.getData().putInt("resultcode",0);
						msg1.getData().putString("orderid", outTradeNo);
						ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
					} else {
						Message msg1 = new Message();
						msg1.what = 1004;
						msg1.getData().putInt("resultcode",3);
						ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
					}
				}
			} catch (Exception e) {
				Message msg1 = new Message();
				msg1.what = 1004;
				msg1.getData().putInt("resultcode",3);
				ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
				e.printStackTrace();
			}
			break;
		}
		// Reached for every message except the early returns above.
		super.handleMessage(msg);
	}
	/**
	 * The plugin call runs on the UI thread; AliPayRunnable receives this instance, and the static
	 * getActivity and getHandler below return its activity3 and handler.
	 */
	private void runOnMainThread(String orderInfo) {
		activity3.runOnUiThread(new AliPayRunnable(this, orderInfo));
	}

	@Override
	public void onUserName(String json) {
		super.onUserName(json);
		try {
			JSONObject mJsonObject = new JSONObject(json);
			String statement = mJsonObject.getString("statement");
			String mthirdStatement = mJsonObject.getString("thirdStatement");
			// A missing key makes getString throw first, and the catch reports code 3.
			if (statement==null || mthirdStatement==null) {
				Message msg1 = new Message();
				msg1.what = 1004;
				msg1.getData().putInt("resultcode",1005);
				ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
				return ;
			}
			Message msg = new Message();
			msg.what = payMessageWhat;
			msg.getData().putString("thirdStatement", mthirdStatement);
			// Order building is posted to this instance's own handler, so it runs in handleMessage
			// and not inside this call.
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			PayUtils.writeLog("AliPayThird..init...JSONException ="+e.getMessage());
			Message msg1 = new Message();
			msg1.what = 1004;
			msg1.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity3).handler.sendMessage(msg1);
			
		}
	}
	
	private String getSignType() {
		return "sign_type=\"RSA\"" ;
	}
	/**
	 * Expects "&sign_type" before "&sign=". Example: "a=\"1\"&sign_type=RSA&sign=ab+c" gives
	 * orderInfo "a=\"1\"" and sign "ab%2Bc", so the result is a="1"&sign="ab%2Bc"&sign_type="RSA".
	 */
	private void buildSignedOrder(String statement){
		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		int orderend = statement.indexOf("&sign_type");
		PayUtils.writeLog("orderend == "+orderend);
		String orderInfo = statement.substring(0,orderend );
		PayUtils.writeLog("orderInfo == "+orderInfo);
		String sign = statement.substring(statement.indexOf("&sign=")+"&sign=".length());
		PayUtils.writeLog("sign == "+sign);
		// The one-argument URLEncoder.encode uses the platform default charset.
		sign = URLEncoder.encode(sign);
		
		final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
		
		runOnMainThread(payInfo);
	}
	
	/**
	 * Returns the text between out_trade_no=" and "&subject=", for example "123" for
	 * out_trade_no="123"&subject="x". A null input returns null.
	 */
	public static String extractOrderId(String result){
		int tmpstart = 0;
		int tmpend = 0;
		String statement = result;
		if (result!=null) {
			tmpstart =statement.indexOf("out_trade_no=\"");
			tmpend = statement.indexOf("\"&subject=\"");
			statement = statement.substring(tmpstart+"out_trade_no=\"".length(), tmpend);
		}
		return statement;
	}
	public static Activity getActivity(AliPayThird instance){
		return instance.activity3;
	}
	public static Handler getHandler(AliPayThird instance){
		return instance.handler;
	}
}
