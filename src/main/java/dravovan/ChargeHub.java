/*
 * Runs one purchase as a chain of numbered messages on its handler. Code 1001 shows the payment
 * chooser, 1003 turns a button id into a pay type, 1002 builds, signs and posts the order request,
 * and 1004 reports the final result through the caller's callback. setParameters must run first,
 * because the request and the result JSON read the stored role, product, order and extend data,
 * and finishPay calls through payCenter and payCallback. Local failures become a 1004 message with
 * result code 20, 22, 23 or 25, so they end in finishPay like a normal result.
 */
package dravovan;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.og.unite.charge.OGSdkIPayCenter;
import com.og.unite.charge.OGSdkPayCenter;
import com.og.unite.data.OGSdkUser;
import com.og.unite.main.OGSdkThran;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品购买器类。
 * 消息由 MessageForwardHandler 转发到 dispatchMessage 处理。
 */
public class ChargeHub {

	/**
	 * Created by the first getInstance call and returned to every later caller, whatever activity
	 * those callers pass.
	 */
	private static ChargeHub instance;

	private Activity activity;
	private String roleName;
	private String productId;
	private String orderId;
	private String extendData;
	private OGSdkPayCenter payCenter;
	private OGSdkIPayCenter payCallback;
	private List paramKeys;
	private String clientExData = "";
	/**
	 * Messages sent here are forwarded to dispatchMessage, so each step queues the next one
	 * instead of calling it directly.
	 */
	public Handler handler = new MessageForwardHandler(this);

	/**
	 * Never returns null, so buildResultJson can check the length without a null test.
	 */
	public String getClientExData() {
		return clientExData != null ? clientExData : "";
	}

	public void setClientExData(String clientExData) {
		this.clientExData = clientExData;
	}
	/**
	 * Upper-cased pay type of the last order request. It is set only after every field of that
	 * request was added.
	 */
	private String payType = "";

	public ChargeHub(Activity activity) {
		this.activity = activity;
	}

	public static ChargeHub getInstance(Activity activity) {
		if (instance == null)
			instance = new ChargeHub(activity);
		return instance;
	}

	/**
	 * Reads each step's arguments from the message Bundle. A code other than 1001–1004 is ignored.
	 */
	protected void dispatchMessage(Message msg) {
		try {
			PayUtils.writeLog("[handleMessage]msg = " + msg.what);
			switch (msg.what) {
			case 1001:
				int typeList = msg.getData().getInt("typelist");
				// Copies the current role, product and order into the chooser before it is shown,
				// so these must already be set by setParameters.
				PayChooserView.getInstance(activity).setPayParams(roleName, productId, orderId);
				showTypeList(true, typeList);
				break;
			case 1002:
				requestOrder(msg.getData().getString("paytype"));
				break;
			case 1003:
				handleButton(msg.getData().getString("button"));
				break;
			case 1004:
				int resultCode = msg.getData().getInt("resultcode");
				String thranOrder = msg.getData().getString("orderid");
				// Example: result 22 is sent without "orderid", so thranOrder is null here and
				// buildResultJson turns it into "".
				finishPay(resultCode, buildResultJson(resultCode, thranOrder));
				break;
			}
		} catch (Exception e) {
			// 执行消息出错
			// a result that fails to finish is not sent again, or it would fail in a loop
			if (msg.what == 1004) return;
			// An exception in steps 1001–1003 is reported as result 22 through a fresh 1004
			// message.
			Message resultMsg = new Message();
			resultMsg.what = 1004;
			resultMsg.getData().putInt("resultcode", 22);
			handler.sendMessage(resultMsg);
		}
	}

	public void setParameters(String roleName, String prodId, String order_id,
			String extend_data, OGSdkPayCenter payCenter, OGSdkIPayCenter payCallback) {
		// A null role name, order id or extend data is stored as "" so it prints as empty in both
		// JSON texts. A null product id stays null.
		this.roleName = roleName == null ? "" : roleName;
		this.productId = prodId;
		this.orderId = order_id == null ? "" : order_id;
		this.payCenter = payCenter;
		this.extendData = extend_data == null ? "" : extend_data;
		this.payCallback = payCallback;
		PayUtils.writeLog("[messageControl]mPayCenter 1111==null = "
				+ (payCenter == null ? true : false));
		PayUtils.writeLog("[setParameter]mProductID = " + this.productId);
	}

	public void showTypeList(boolean isVisible, int typeList) {
		PayChooserView.getInstance(activity).showPayChoice(typeList);
		PayUtils
				.writeLog("[viewControl]isVisible = " + isVisible + "//typelist == " + typeList);
	}

	/**
	 * Sends the order JSON and its MD5 signature as the form fields "product" and "sign" to the
	 * charge URL, with 15 s connect and read timeouts. The reply goes to payCenter under request
	 * id 1.
	 */
	public void requestOrder(String type) {
		PayUtils.writeLog("[messageControl]type = " + type);
		List httpParams = new ArrayList();
		// 封装信息
		JSONObject params = new JSONObject();
		try {
			params.put("appId", AppConfig.getInstance().getFileName());
			params.put("roleName", roleName);
			params.put("orderId", orderId);
			params.put("productid", productId);
			// A null type throws here, and the catch below reports it as result 22.
			params.put("payType", type.toUpperCase());
			params.put("extendData", extendData);
			params.put("channel", AppConfig.getInstance().getDescription());
			params.put("imei", PayUtils.getImei(activity));
			params.put("imsi", PayUtils.getImsi(activity));
			params.put("phone", PayUtils.getPhoneNumber(activity));
			params.put("smsCenter", "");
			params.put("iccid", PayUtils.getIccid(activity));
			params.put("packageId", PayUtils.getAppPackageName(activity));
			params.put("versionName", PayUtils.getVersionName(activity));
			params.put("versionCode", PayUtils.getVersionCode(activity));
			params.put("mac", PayUtils.getMacAddress());
			params.put("sessionid", OGSdkUser.getInstance().getmSessionID());
			params.put("appname", AppConfig.getInstance().getAppId());
			params.put("language", PayUtils.getLanguage(activity));
			params.put("phonetype", PayUtils.getDeviceModel());
			params.put("phonepixel", PayUtils.getScreenResolution(activity));
			params.put("phonesystem", PayUtils.getOsName());
			params.put("systemversion", PayUtils.getOsVersion());
			params.put("phoneuuid", PayUtils.getDeviceUuid(activity));
			// Record order paytype
			payType = type.toUpperCase();
		} catch (Exception e) {
			httpParams.clear();
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 22); // 拼装信息出错
			handler.sendMessage(msg);
			return;
		}
		// 赋值明文信息
		httpParams.add(params.toString());
		PayUtils.placeholderLog("[messageControl].js = " + params.toString());
		// 对明文信息签名
		try {
			// The signature covers exactly the text sent as "product", followed by the extra info
			// and encoded as UTF-8, so the signed text and the sent text are the same string.
			String checkStr = params.toString() + AppConfig.getInstance().getExtraInfo();
			String sign = PayUtils.getMd5(checkStr.getBytes("UTF-8"));
			httpParams.add(sign);
		} catch (UnsupportedEncodingException e) {
			httpParams.clear();
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 23); // 签名出错
			handler.sendMessage(msg);
			return;
		}
		// Built once, then reused by every later order.
		if (paramKeys == null) {
			paramKeys = new ArrayList();
			paramKeys.add("product");
			paramKeys.add("sign");
		}
		// A URL of five characters or fewer ends here with result 25. requestPost then rejects
		// URLs of up to seven characters with its own error 1002.
		if (ServerConfig.chargeUrl.length() > 5) {
			new HttpPostTask(payCenter, 1).requestPost(
					activity, ServerConfig.chargeUrl, null, paramKeys, httpParams,
					15000, 15000);
		} else {
			Message resultMsg = new Message();
			resultMsg.what = 1004;
			resultMsg.getData().putInt("resultcode", 25); // 服务器地址无效
			handler.sendMessage(resultMsg);
		}
	}

	/**
	 * A known button id becomes its own pay type. An unknown id uses PayConstants.defaultChannel
	 * when PayConstants.enabled is set, and otherwise ends with result 20. The three branches
	 * cover every case, so exactly one message is sent.
	 */
	public void handleButton(String buttonId) {
		PayUtils.writeLog("[buttonControl]buttonID = " + buttonId);
		Message resultMsg = new Message();
		String mClassName = OGSdkThran.mTypeConfig.get(buttonId);
		// 如果商品集合中没有，则采取默认方式支付
		if (mClassName == null && PayConstants.enabled) {
			resultMsg.what = 1002;
			resultMsg.getData().putString("paytype", PayConstants.defaultChannel);
			PayUtils.writeLog("[buttonControl]buttonID = " + buttonId + "//mClassName == null == "
					+ (mClassName == null ? true : false));
		} else if (mClassName == null && !PayConstants.enabled) {
			// 商品不存在 且不允许走默认方式
			resultMsg.what = 1004;
			resultMsg.getData().putInt("resultcode", 20); // 商品不存在
		} else if (mClassName != null) {
			resultMsg.what = 1002;
			resultMsg.getData().putString("paytype", buttonId);
			PayUtils.writeLog("[buttonControl]buttonID = " + buttonId + "//mClassName == null == "
					+ (mClassName == null ? true : false));
		}
		handler.sendMessage(resultMsg);
	}

	/**
	 * Clears the loading state and marks payCenter finished before calling back. Throws if
	 * setParameters never supplied payCenter or payCallback.
	 */
	public void finishPay(int msg, String result) {
		PayUtils.writeLog("[resultControl]resultID = " + msg);
		OGSdkUser.getInstance().setLoading(false);
		PayUtils.hideLoading();
		payCenter.payFinish = true;
		payCallback.onPayResult(msg, result);
	}

	/**
	 * clientExData goes in without quotes, and every other field is quoted. Example: code 0, role
	 * "a", order "o1", extend "", clientExData "" and thran "t" give
	 * {"result":"0","username":"a","orderid":"o1","extendData":"","clientExData":
	 * "","thranorder":"t"}.
	 */
	private String buildResultJson(int resultCode, String thranOrder) {
		if (thranOrder == null) thranOrder = "";
		String msg = "";
		msg += "{\"result\":\"" + resultCode + "\",";
		msg += "\"username\":\"" + roleName + "\",";
		msg += "\"orderid\":\"" + orderId + "\",";
		msg += "\"extendData\":\"" + extendData + "\",";
		msg += "\"clientExData\": " + (getClientExData().length() > 0 ? getClientExData() : "\"\"") + ",";
		msg += "\"thranorder\":\"" + thranOrder + "\"}";
		PayUtils.writeLog("[combinationMsg]msg = " + msg);
		PayUtils.placeholderLog("combinationMsg:" + msg);
		return msg;
	}
}
