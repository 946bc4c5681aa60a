package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Message;

import com.unipay.beans.CPCodeBean;
import com.unipay.beans.PayValueBean;
import com.unipay.tools.MultimodeConfig;
import com.unipay.unipay_sdk.UniPay;

import dravovan.AppConfig;
import dravovan.ChargeHub;
import dravovan.PayUtils;
import dravovan.ThirdPartyBase;
import dravovan.ThirdPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**联通计费SDK*/
public class UnipayThird extends ThirdPartyBase{	
	
	/**
	 * Set only by setActivity. pay2 and every ChargeHub report here use it, so setActivity must
	 * run before onUserName.
	 */
	private Activity activity9;
	private String statement="";//订单号	
	CPCodeBean cpCode=null;
	PayValueBean payValue=null;

	private String merchantId="YOUR_MERCHANT_ID";//商户ID
	private String merchantKey="YOUR_MERCHANT_KEY";//秘钥

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		activity9 = activity;
		PayUtils.writeLog("setmActivity...");
	}
	/**初始化*/
	@Override
	public void init(String json) {
		super.init(json);
		PayUtils.writeLog("uipayThird..init...Json ="+json);
		try {
			JSONObject obj = new JSONObject(json);
			String APPID =obj.getString("appid");
			String APPKEY =obj.getString("appkey");
			PayUtils.writeLog("uipayThird..init...appid ="+APPID);
			// appid and appkey are both required by getString. If either is missing, cpCode stays
			// null and the later pay2 call fails inside its own catch, which reports resultcode 3.
			cpCode=new CPCodeBean(APPID,merchantKey,merchantId);


		} catch (JSONException e) {
			e.printStackTrace();
			PayUtils.writeLog("uipayThird..init...JSONException ="+e.getMessage());
		}
	}

	@Override
	public void onUserName(String user) {
		super.onUserName(user);
		PayUtils.writeLog("[uipayThird][orderDetails] ==liantong**************************== "+user);
		try {
			JSONObject js = new JSONObject(user);
			statement = js.getString("statement");
			String mSendCode = js.getString("sendCode");
			String mpayCode = js.getString("payCode");
			int mPrice = js.getInt("cost");
			// cost is scaled by 100 because pay2 takes the price in fen. For example, cost 6
			// becomes 600.
			mPrice=mPrice*100;
			String thirdstatement=js.getString("thirdStatement");
			// thirdStatement is itself a JSON string, and it must contain notifyURL and
			// productDesc.
			JSONObject jsonObject=new JSONObject(thirdstatement);
			String notifyURL=jsonObject.getString("notifyURL");
			String productDesc=jsonObject.getString("productDesc");
			MultimodeConfig.setCallbackUrl(notifyURL);


			// payCode must have at least two comma-separated parts, read as vacCode then
			// customCode. With fewer parts, str[1] throws ArrayIndexOutOfBoundsException, which is
			// not a JSONException and leaves this method uncaught.
			String[] str=mpayCode.split(",");
			PayUtils.writeLog("[uipayThird][orderDetails] ==liantong**************************==paycode[0] = "+str[0]+" paycode[1] ==" +str[1]);
			payValue=new PayValueBean(str[0],str[1]);



			if (statement != null) {
				//调用支付方法
				Message message = new Message();
				message.what = 85555;
				message.getData().putInt("cost", mPrice);
				message.getData().putString("productDesc", productDesc);
				message.getData().putString("Statement", statement);
				// The payment is not started here. handleMessage picks up 85555 and calls pay2.
				handler.sendMessage(message);
				PayUtils.writeLog("uipayThird." +
						"1.mStatement =null ="+(statement==null)
						+"//mSendCode == "+mSendCode
						+"/" +
						"/mPayCode = "+mpayCode);
			} else {
				PayUtils.writeLog("uipayThird.2.mStatement =null =" +(statement==null));
			}
		} catch (JSONException e) {
			// Any missing or mistyped field reports resultcode 3 to ChargeHub with no orderid.
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity9).handler.sendMessage(message2);
			e.printStackTrace();
			PayUtils.writeLog("uipayThird..init...JSONException ="+e.getMessage());
		}

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		PayUtils.writeLog("YdmmThird...msg.what == "+msg.what);
		switch(msg.what){
			case 85555:
			int mPrice = msg.getData().getInt("cost");
			String productDesc=msg.getData().getString("productDesc");
			String order = msg.getData().getString("Statement");
			pay2(productDesc,mPrice,order);//单位是分

			break;
		}
	}

	public void pay2(String productDesc, int price, String order) {//传回的大小单位是分
		try {
			UniPay.getInstance().setPaySelected(true, false);
			PayUtils.writeLog("pay =============== appid= "+cpCode.getAppid()+" vacCode =  "+payValue.getVacCode()+" customCode = "+payValue.getCustomCode());


			// ThirdPayCallback receives this instance, and getActivity and getStatement below give
			// it the activity and the current order number.
			UniPay.getInstance().pay(activity9, "星河",AppConfig.getInstance().getAppId(), "029-00000000",
					productDesc, price, payValue, cpCode, order,
					new ThirdPayCallback(this)
			);

		} catch (Exception e) {
			// Any exception in pay2, including a null cpCode or payValue, reports resultcode 3.
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity9).handler.sendMessage(message2);
			e.printStackTrace();
		}

	}

	/**供支付回调访问当前Activity*/
	public static Activity getActivity(UnipayThird third) {
		return third.activity9;
	}

	public static String getStatement(UnipayThird third) {
		return third.statement;
	}
	
}
