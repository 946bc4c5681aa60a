/*
 * AIR native extension entry point whose createContext returns a new threeExtensionContext on
 * every call, ignoring contextType, while initialize and dispose do nothing.
 */
package com.pelvelor.myanethransdkjava;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {

	
	@Override
	public FREContext createContext(String contextType) {

		return new threeExtensionContext(); 
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void initialize() {
		
	}

}
