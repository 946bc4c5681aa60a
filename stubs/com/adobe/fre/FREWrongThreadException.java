// Stand-in for the Adobe AIR runtime's FREWrongThreadException (com.adobe.fre); AIR is not available here.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
	public FREWrongThreadException(String msg) {
		super(msg);
	}
}
