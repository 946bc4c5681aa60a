// Stand-in for the Adobe AIR runtime's FRETypeMismatchException (com.adobe.fre); AIR is not available here.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
	public FRETypeMismatchException(String msg) {
		super(msg);
	}
}
