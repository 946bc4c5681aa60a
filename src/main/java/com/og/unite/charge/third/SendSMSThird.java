package com.og.unite.charge.third;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.og.unite.charge.OGSdkPayCenter;
import com.og.unite.common.OGSMSReceiver;
import com.og.unite.data.OGSdkUser;
import com.og.unite.main.OGSdkThran;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dravovan.AppConfig;
import dravovan.ChargeHub;
import dravovan.PayUtils;
import dravovan.DialogUtil;
import dravovan.HttpPostTask;
import dravovan.OptionCallback;
import dravovan.ServerConfig;
import dravovan.SmsPayUtil;
import dravovan.SmsSendRunnable;
import dravovan.ThirdInstanceFactory;
import dravovan.ThirdPartyBase;

import org.json.JSONException;
import org.json.JSONObject;

/**通用短信接口*/
public class SendSMSThird extends ThirdPartyBase implements OptionCallback{	
	/**配置生成的短信模块*/
	public static SendSMSThird getInstance(){
		// Resolves through ThirdInstanceFactory under "sendsms", so the cast holds only if that
		// key yields this class.
		return (SendSMSThird) ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, "sendsms");
	}
	
	private Activity activity7;
	private final int msgSendSms = 510001;
    private final int msgDialogPay = 510002;
    private final int msgSendPayAlt = 510004;
    private final int msgDelayedSend = 510005;
    /**延迟发送计费指令，0表示立即发送*/
    private final long zeroDelay = 0;
	private OGSMSReceiver smsReceiver = null;
	/**
	 * statement and type are static. They are shared by all instances and hold the last order
	 * read.
	 */
	public static String pendingInfo = "";
    public static String statement = "";
    private String dialog;
    private String secondSendCode;
    private String payCode2;
    public static int type = -1;
    private List requestKeys;
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		activity7 = activity;
		PayUtils.writeLog("SendSMSThird setmActivity...");
	}
    /**初始化*/
	@Override
	public void init(String json) {
		super.init(json);
	}
	
	@Override
	public void onUserName(String user) {
		super.onUserName(user);
		try {
			// Every key below must be present, including dialog, sendCode2 and payCode2. Otherwise
			// getString or getInt throws and code 3 is reported.
			JSONObject js = new JSONObject(user);
			statement = js.getString("statement");
			String thirdStatement = js.getString("thirdStatement");
			String msendCode = js.getString("sendCode");
			String msendPayCode = js.getString("payCode");
			String mdialog = js.getString("dialog");
			String msendCode2 = js.getString("sendCode2");
			String msendPayCode2 = js.getString("payCode2");
			int mtype = js.getInt("type");
			// Type 1 needs only payCode, while other types need both sendCode and payCode. If they
			// are missing, code 1005 is reported.
			if(mtype==1){
				if (statement != null && msendPayCode != null && msendPayCode.length() > 0) {
					//调用支付方法
					 Message message = new Message();
				     message.what = msgSendSms;
				     message.getData().putString("thirdStatement", thirdStatement);
				     message.getData().putString("mSendCode", msendCode);
					 message.getData().putString("mPayCode", msendPayCode);
	                 message.getData().putString("mSendCode2", msendCode2);
				     message.getData().putString("mPayCode2", msendPayCode2);
				     message.getData().putString("dialog", mdialog);
				     message.getData().putInt("type", mtype);
				     handler.sendMessage(message);
				}else{
					Message message2 = new Message();
	  				message2.what = 1004;
	  				message2.getData().putInt("resultcode", 1005);
	  				ChargeHub.getInstance(activity7).handler.sendMessage(message2);
				}

				}else{

					PayUtils.writeLog("SendSMSThird ******************************...");
					if (statement != null && msendCode != null && msendPayCode != null && msendCode.length() > 0 && msendPayCode.length() > 0) {
						//调用支付方法
						 Message message = new Message();
					     message.what = msgSendSms;
					     message.getData().putString("thirdStatement", thirdStatement);
					     message.getData().putString("mSendCode", msendCode);
						 message.getData().putString("mPayCode", msendPayCode);
		                 message.getData().putString("mSendCode2", msendCode2);
					     message.getData().putString("mPayCode2", msendPayCode2);
					     message.getData().putString("dialog", mdialog);
					     message.getData().putInt("type", mtype);
					     handler.sendMessage(message);
					}else{
						Message message2 = new Message();
		  				message2.what = 1004;
		  				message2.getData().putInt("resultcode", 1005);
		  				ChargeHub.getInstance(activity7).handler.sendMessage(message2);
					}

				}

			} catch (JSONException e) {
				Message message2 = new Message();
				message2.what = 1004;
				message2.getData().putInt("resultcode", 3);
				ChargeHub.getInstance(activity7).handler.sendMessage(message2);
				e.printStackTrace();
			}

	}
	

	/**发送短信确保在Ui线程执行*/
	public void sendOnUiThread(String sendCode, String payCode) {
		activity7.runOnUiThread(new SmsSendRunnable(this, payCode, sendCode));
	}	
	  /**处理异步消息*/
    @Override
    protected void handleMessage(Message msg) {
    	PayUtils.writeLog("SendSMSThird handleMessage msg.what=" + msg.what);
        switch (msg.what) {
        /*发送短信*/
        case msgSendSms:
            String mSendCode = msg.getData().getString("mSendCode");
            String mPayCode = msg.getData().getString("mPayCode");
            dialog = msg.getData().getString("dialog");
            secondSendCode = msg.getData().getString("mSendCode2");
            payCode2 = msg.getData().getString("mPayCode2");
            type = msg.getData().getInt("type");
           
            // A dialog text longer than one character asks the user first, and onConfirm then runs
            // the same type branches. Without a dialog: type 1 takes its codes from SmsPayUtil,
            // type 0 sends one or two messages, and type 2 sends one. Any other type sends
            // nothing.
            if ( dialog != null && dialog.length() > 1) {
                DialogUtil.showOptionDialog(mSendCode, mPayCode, dialog, this,activity7);
            }

            else  if (type == 1) {
                String info = SmsPayUtil.createSmsPayString(activity7,mPayCode, statement);
                parseAndSend(info);
              
            }else if(type==0){
            		sendSms(mSendCode, mPayCode, zeroDelay);
            		// The second message is sent only when both second codes are non-null and
            		// non-empty.
            		if (secondSendCode != null && payCode2 != null && !secondSendCode.equals("")&& !payCode2.equals("")){
            			sendSms(secondSendCode, payCode2, zeroDelay);
            		}

				}else if(type==2){
					sendSms(mSendCode, mPayCode, zeroDelay);
				}
            break;

        case msgDialogPay:
            DialogUtil.showOptionDialog(msg.getData().getString("mSendCode"), msg.getData().getString("mPayCode"), msg.getData().getString("dialog"),this, activity7);
            break;

        // The send itself runs on the UI thread through SmsSendRunnable.
        case msgDelayedSend:
            sendOnUiThread(msg.getData().getString("mSendCode"), msg.getData().getString("mPayCode"));
            break;

        /*返回支付结果*/
        case 510003:
            // The send result is reported as the charge result, with the static statement as order
            // id.
            int mResult = msg.getData().getInt("smsResult");
            PayUtils.writeLog("mResult="+mResult);
            Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode",mResult);
			message2.getData().putString("orderid", statement);
			ChargeHub.getInstance(activity7).handler.sendMessage(message2);

            break;
        default:
            break;        
        }
        super.handleMessage(msg);
    }
    @Override
    public void onConfirm(String mSendCode, String mPayCode) {
		   // This uses the type and second codes stored by the last msgSendSms.
		   if (type == 1) {
            String info = SmsPayUtil.createSmsPayString(activity7,mPayCode, statement);
            parseAndSend(info);
           
        }else if(type==0){
        		sendSms(mSendCode, mPayCode, zeroDelay);
        		if (secondSendCode != null && payCode2 != null && !secondSendCode.equals("")&& !payCode2.equals(""))
        			sendSms(secondSendCode, payCode2, zeroDelay);

			}else if(type==2){
				sendSms(mSendCode, mPayCode, zeroDelay);
			}

    }

    @Override
    public void onCancel() {
		// Cancelling clears the loading flag and reports code 24.
		OGSdkUser.getInstance().setLoading(false);
		Message message2 = new Message();
		message2.what = 1004;
		message2.getData().putInt("resultcode", 24);
		ChargeHub.getInstance(activity7).handler.sendMessage(message2);
    }
    
    /**有发送短信权限时发送计费短信，否则返回错误*/
    private void sendSms(String mSendCode, String mPayCode, long sendDelay) {
    	// Without the send permission, nothing is queued and code 2005 is reported.
    	if (PayUtils.hasSmsPermission(activity7)) {		
    		Message msg = new Message();		
    		msg.what = msgDelayedSend;
    		msg.getData().putString("mSendCode", mSendCode);
    		msg.getData().putString("mPayCode", mPayCode);
    		// Every caller passes zeroDelay, so the message is always queued at once.
    		if (sendDelay > 0) {
    			handler.sendMessageDelayed(msg, sendDelay);
    		} else {
    			handler.sendMessage(msg);
    		}
    	} else {
    		Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode", 2005);
			ChargeHub.getInstance(activity7).handler.sendMessage(message2);
    	}
    }
    
    private void parseAndSend(String info) {		
        try {
			JSONObject obj = new JSONObject(info);
			// info must be JSON holding sendCode and payCode; otherwise code 3 is reported.
			sendSms(obj.getString("sendCode"), obj.getString("payCode"), zeroDelay);
		} catch (JSONException e) {
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode", 3);
			ChargeHub.getInstance(activity7).handler.sendMessage(message2);
			e.printStackTrace();
			PayUtils.writeLog("SendSMSThird..init...JSONException ="+e.getMessage());
		}
	}
    
	/**
	 * Posts sign and order to ServerConfig.orderUrl. The reply reaches OGSdkPayCenter.onReceive as
	 * payType 2223, which only clears payFinish.
	 */
	public void postSignedOrder(){
		PayUtils.writeLog(" ************************* send post ***************************** ");
		List<String> values = new ArrayList<String>();	
		String sign = "";
		JSONObject info = new JSONObject();
		String appid = AppConfig.getInstance().getFileName();
		try {
			info.put("appId", appid);
			info.put("statement", statement);
			info.put("type", type);
		} catch (Exception e1) {
			values.clear();
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity7).handler.sendMessage(message2);
			return;
		}
		try {
			// The sign is the MD5 of appId + statement + appId. For example, appId "a1" and
			// statement "s9" hash "a1s9a1".
			sign = PayUtils.getMd5((appid+statement+appid).getBytes("UTF-8"));
			values.add(sign);
		} catch (UnsupportedEncodingException e) {
			values.clear();
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity7).handler.sendMessage(message2);
			return;
		}
		values.add(info.toString());
		// The keys are built once and kept. Their order must match values: sign first, then order.
		if (requestKeys == null) {
			requestKeys = new ArrayList<String>();
			requestKeys.add("sign");
			requestKeys.add("order");
		}
		// A URL of five characters or fewer counts as not set and reports code 3.
		if(ServerConfig.orderUrl.length()>5){
			HttpPostTask httpPostTask = new HttpPostTask(OGSdkPayCenter.getInstance(), 2223);
			PayUtils.writeLog(" post  ==============   statement == "+statement);
			httpPostTask.requestPost(activity7, ServerConfig.orderUrl, null, requestKeys, values, 15000, 15000);
		}else{
			Message message2 = new Message();
			message2.what = 1004;
			message2.getData().putInt("resultcode",3);
			ChargeHub.getInstance(activity7).handler.sendMessage(message2);
		}
	}

	/**供短信发送任务访问的内部状态*/
	public static Activity getActivity(SendSMSThird third) {
		return third.activity7;
	}

	public static OGSMSReceiver getSmsReceiver(SendSMSThird third) {
		return third.smsReceiver;
	}

	public static void setSmsReceiver(SendSMSThird third, OGSMSReceiver receiver) {
		third.smsReceiver = receiver;
	}

	public static Handler getHandler(SendSMSThird third) {
		return third.handler;
	}

}
