/* Stand-in for the Renren sign-in SDK's error report: a browser login it refuses. */
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends Exception {
	public RenrenAuthError(String message) {
		super(message);
	}
}
