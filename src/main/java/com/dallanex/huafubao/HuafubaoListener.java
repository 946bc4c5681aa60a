package com.dallanex.huafubao;

/**
 * 支付SDK调用结果通知接口
 */
public interface HuafubaoListener {

	/**
	 * 返回支付结果
	 * @param resultCode 结果编码：0=支付成功，1=支付失败，2=未查询到支付结果
	 * @param orderId 商户订单号
	 */
	public void onResult(String resultCode, String orderId);

	/**
	 * 异常接口
	 * @param code 错误编号
	 * @param msg 错误信息
	 */
	public boolean onError(int code, String msg);
}
