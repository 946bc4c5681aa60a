package com.og.unite.order;

/**
 * order query result callback for users
 */
public interface OGSdkIOrderCenter {
	/**
	 * Called only for result 3. statement carries the whole response JSON, not just the order
	 * number.
	 */
	void onPayResult(int result, String statement);
}
