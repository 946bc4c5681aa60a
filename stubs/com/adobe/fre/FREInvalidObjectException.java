// Stand-in for the Adobe AIR runtime's FREInvalidObjectException (com.adobe.fre); AIR is not available here.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception {
	public FREInvalidObjectException(String msg) {
		super(msg);
	}
}
