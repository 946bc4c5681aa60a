// Stand-in for the Adobe AIR runtime's FREContext (com.adobe.fre): an extension context with its
// functions; the host (FREHost) gives it its activity and keeps the status events it is sent.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	Activity activity;
	final List<String[]> events = new ArrayList<>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/**
	 * This only records the event, unlike AIR, which sends it to the ActionScript
	 * ExtensionContext.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		synchronized (events) {
			events.add(new String[] { code, level });
		}
	}
}
