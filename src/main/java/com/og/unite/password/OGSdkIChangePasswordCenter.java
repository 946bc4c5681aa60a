package com.og.unite.password;

/**
 * change password result callback for users
 */
public interface OGSdkIChangePasswordCenter {
	/**
	 * result is the raw server response, or a {"result":"N"} built locally for busy, error,
	 * timeout or build failure.
	 */
	void onChangeResult(String result);
}
