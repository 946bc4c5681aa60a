/*
 * Stand-in for the Renren sign-in SDK's password login request
 * (com.renren.api.connect.android.PasswordFlowRequestParam): the name and password the Renren
 * stand-in signs in with.
 */
package com.renren.api.connect.android;

public class PasswordFlowRequestParam {
	final String userName, password;
	String apiKey, secretKey;

	public PasswordFlowRequestParam(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
}
