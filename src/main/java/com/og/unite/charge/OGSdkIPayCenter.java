package com.og.unite.charge;

/**
 * pay result callback for users
 * Charging end
 */
public interface OGSdkIPayCenter {
	/**
	 * 
	 * @param result  0=ok, 另有错误码见，文档
	 * @param statement 订单序列号。成功时订单号不为空
	 */
	void onPayResult(int result,String statement);
}
