package com.dallanex.huafubao;

import android.app.Activity;
import android.content.Intent;

import com.dallanex.huafubao.ui.BillingActivity;

import java.util.Map;

/**
 * 话付宝收银台入口：把商户订单交给 BillingActivity，结果经 HuafubaoListener 返回
 */
public class Huafubao {

	private Activity activity;
	private HuafubaoListener listener;

	public Huafubao(Activity activity, HuafubaoListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * 启动收银台
	 * @param params 商户订单参数（merId, goodsId, orderId, merDate, amount, merPriv, expand, goodsInf）
	 * @param isNetResult 是否由服务端查询支付结果
	 */
	public void setRequest(Map<String, String> params, boolean isNetResult) {
		// The listener goes through a static setter, not the intent, so it must be set before
		// startActivity; each call replaces the previous listener.
		BillingActivity.setListener(listener);
		Intent intent = new Intent(activity, BillingActivity.class);
		// BillingActivity.createOrder reads merId, merDate and merPriv under the blank key
		intent.putExtra("", params.get("merId"));
		intent.putExtra("goodsId", params.get("goodsId"));
		intent.putExtra("orderId", params.get("orderId"));
		intent.putExtra("", params.get("merDate"));
		intent.putExtra("amount", params.get("amount"));
		intent.putExtra("", params.get("merPriv"));
		intent.putExtra("expand", params.get("expand"));
		// isNetResult is the only boolean extra; missing map keys become null string extras.
		intent.putExtra("isNetResult", isNetResult);
		intent.putExtra("goodsInf", params.get("goodsInf"));
		intent.putExtra("paytype", PayType.HFB.name());
		activity.startActivity(intent);
	}
}
