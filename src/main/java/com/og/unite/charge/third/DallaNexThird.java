package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Message;

import com.dallanex.huafubao.Huafubao;
import com.dallanex.huafubao.HuafubaoListener;

import java.util.HashMap;
import java.util.Map;

import dravovan.ChargeHub;
import dravovan.PayUtils;
import dravovan.ThirdPartyBase;

import org.json.JSONException;
import org.json.JSONObject;

/**话付宝计费SDK*/
public class DallaNexThird extends ThirdPartyBase implements HuafubaoListener{	
	
	/**
	 * Huafubao module. onUserName reads the order from thirdStatement and posts msgPay.
	 * handleMessage calls setRequest, and onResult or onError report a 1004 result to ChargeHub.
	 */
	private Activity activity8;
	 Huafubao huafubao=null;
	/**
	 * Set in onUserName and returned as orderid from onResult, instead of the orderId the SDK
	 * passes back.
	 */
	private String statement="";//订单号	
	private final int msgPay = 9001;//调用SDK充值
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		activity8 = activity;
		PayUtils.writeLog("setmActivity...");
	}
	/**初始化*/
	@Override
	public void init(String json) {
		super.init(json);
		PayUtils.writeLog("DallaNexThird..init...Json ="+json);
		try {
			// This only checks that the config parses; nothing from it is kept.
			JSONObject obj = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			PayUtils.writeLog("DallaNexThird..init...JSONException ="+e.getMessage());
		}
	}
	
	@Override
	protected void handleMessage(Message msg) {
		// Here the base class sees the message before the switch.
		super.handleMessage(msg);
		PayUtils.writeLog("handleMessage...msg.what == "+msg.what);
		switch(msg.what){		
		case msgPay:
			// Created on the first pay and reused afterwards. It takes activity8, so setActivity
			// must run first.
			if(huafubao ==null)
			 huafubao=new Huafubao( activity8,this);
			
			final String MerId=msg.getData().getString("MerId");//商户iD
			final String goodsId=msg.getData().getString("goodsId");//商品ID
			final String orderId=msg.getData().getString("orderId");//订单ID
			final String merDate=msg.getData().getString("merDate");//商户日期
			final String amount=msg.getData().getString("amount");//支付金额 
			final String merPriv=msg.getData().getString("merPriv");//商户私有数据
			final String expand=msg.getData().getString("expand");//备份字段
			final String goodsInf=msg.getData().getString("goodsInf");//商品名称
			boolean Bl=msg.getData().getBoolean("Bl");

            // 商户id
            Map <String, String> commParams = new HashMap<String, String>();
            commParams.put("merId",MerId);
            // 计费点编号(商品ID)
            commParams.put("goodsId", goodsId);
            // 商户订单号
            commParams.put("orderId", orderId);
            // 商户日期
            commParams.put("merDate", merDate);
            // 金额
            commParams.put("amount", amount);
            // 商户私有数据域
            commParams.put("merPriv", "thran");
            // 备份域
            commParams.put("expand", expand);
            // 商品相关信息
            commParams.put("goodsInf", goodsInf);

            PayUtils.writeLog("[PayyalmCreditAcThird][handleMessage] UMPAYTHIRD_BUY"+"==what== "+msgPay);
            PayUtils.writeLog("DallaNexThird.1.handleMessage  MerId="+MerId+"//orderId == "+orderId+"//Bl = "+Bl+"//merDate ==" +merDate+"//amount ==" +amount+"//merPriv == " +merPriv+"//expand == " +expand+"//goodsInf == " +goodsInf+"//goodsId == " +goodsId);
            // Bl comes from the order's "Boolean" field.
            huafubao.setRequest(commParams,Bl);
			break;
		
		}
		
	
	}

	@Override
	public void onUserName(String user) {
		super.onUserName(user);
		PayUtils.writeLog("[DallaNexThird][orderDetails] ==order== "+user);
		try {
			JSONObject js = new JSONObject(user);
			statement = js.getString("statement");
			String mthirdStatement = js.getString("thirdStatement");
			// thirdStatement is itself a JSON string. Any missing field, including "Boolean",
			// throws and reports code 3.
			JSONObject mthidJS = new JSONObject(mthirdStatement);
			final String MerId=mthidJS.getString("MerId");//商户iD
			final String goodsId=mthidJS.getString("goodsId");//商品ID
			final String orderId=mthidJS.getString("orderId");//订单ID
			final String merDate=mthidJS.getString("merDate");//商户日期
			final String amount=mthidJS.getString("amount");//支付金额 
			final String merPriv=mthidJS.getString("merPriv");//商户私有数据
			final String expand=mthidJS.getString("expand");//备份字段
			final String goodsInf=mthidJS.getString("goodsInf");//商品名称
			Boolean Bl=mthidJS.getBoolean("Boolean");
			if (statement != null) {
				//调用支付方法
					Message message = new Message();
				     message.what = msgPay;
					 message.getData().putString("MerId", MerId);
					 message.getData().putString("goodsId", goodsId);//商品ID
					 message.getData().putString("orderId", orderId);//订单ID
					 message.getData().putString("merDate", merDate);//商户日期
					 message.getData().putString("amount", amount);//支付金额 
					 message.getData().putString("merPriv", merPriv);//商户私有数据
					 message.getData().putString("expand", expand);//备份字段
					 message.getData().putString("goodsInf", goodsInf);//商品名称
					 message.getData().putBoolean("Bl", Bl);
				     handler.sendMessage(message);
				     PayUtils.writeLog("DallaNexThird.1.mStatement =null ="+(statement==null)
				    		 +"//orderId == "+orderId
				    		 +"//Bl = "+Bl
				    		 +"//merDate ==" +merDate
				    		 +"//amount ==" +amount
				    		 +"//merPriv == " +merPriv
				    		 +"//expand == " +expand
				    		 +"//goodsInf == " +goodsInf);
				} else {
					PayUtils.writeLog("DallaNexThird.2.mStatement =null =" +(statement==null));
				}
		} catch (JSONException e) {
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity8).handler.sendMessage(message2);
				e.printStackTrace();
				PayUtils.writeLog("DallaNexThird..init...JSONException ="+e.getMessage());
		}		
	}
	
		/**
		 * 返回支付结果
		 * @param resultCode
		 *            结果编码：0=支付成功，其他按支付失败处理
		 * @param orderId
		 *            商户订单号
		 */
		@Override
		public void onResult(String resultCode, String orderId) {
			 // These branches do nothing. Only "0" reports success (code 0); every other code
			 // reports 3.
			 if ("0".equals(resultCode)) {
		            // 用户支付成功
	        } else if ("1".equals(resultCode)) {
	            // 用户支付失败
	        } else if ("2".equals(resultCode)) {
	            // 用户取消支付
	        }
			PayUtils.writeLog("DallaNexThird onResult..onResult ="+resultCode+"//orderId ==" +orderId);
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode","0".equals(resultCode)? 0: 3);
			message2.getData().putString("orderid", statement);
			ChargeHub.getInstance(activity8).handler.sendMessage(message2);
		}
		
		/**
		 * 异常接口，统一按支付失败返回
		 * @param code
		 *            ：错误编号
		 * @param msg
		 *            ：错误信息 
		 * @return 错误编号为5、6、7时返回true
		 */
		@Override
		public boolean onError(int code, String msg) {
			boolean resultvalue = false;
			PayUtils.writeLog("DallaNexThird onError..code ="+code+"//msg ==" +msg);
			switch(code){
			case 1:
				resultvalue=false;
				break;
			case 2:
				resultvalue=false;
				break;
			case 4:
				resultvalue=false;
				break;
			case 5:
				resultvalue=true;
				break;
			case 6:
				resultvalue=true;
				break;
			case 7:
				resultvalue=true;
				break;
			}
			// Code 3 is reported for every error code, whatever the return value.
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity8).handler.sendMessage(message2);
			return resultvalue;
		}

}
