// Stand-in for the Adobe AIR runtime's FREExtension (com.adobe.fre): the entry class of a native extension.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
