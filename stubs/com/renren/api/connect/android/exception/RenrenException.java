/* Stand-in for the Renren sign-in SDK's exception: a password login it refuses. */
package com.renren.api.connect.android.exception;

public class RenrenException extends Exception {
	public RenrenException(String message) {
		super(message);
	}
}
