// Stand-in for the Adobe AIR runtime's host part: it creates an extension's context for an
// activity, calls the context's functions by name and hands back the status events sent to it.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FREHost {
	public static FREContext createContext(FREExtension extension, String type, Activity activity) {
		extension.initialize();
		FREContext context = extension.createContext(type);
		context.activity = activity;
		return context;
	}

	public static FREObject call(FREContext context, String name, FREObject... args) {
		return context.getFunctions().get(name).call(context, args);
	}

	public static List<String[]> events(FREContext context) {
		synchronized (context.events) {
			return new ArrayList<>(context.events);
		}
	}
}
