package dravovan;

import android.content.Context;

/**
 * Finds the SDK's resource ids by name through the context's resources.
 */
public class ResourceLookup {
	private static ResourceLookup instance;
	private final Context context;

	private ResourceLookup(Context context) {
		this.context = context;
	}

	/**
	 * The first call fixes the context and later arguments are ignored. Only the application
	 * context is held.
	 */
	public static ResourceLookup getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceLookup(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * getIdentifier returns 0 when no resource has this name and type.
	 */
	private int lookup(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getLayout(String name) {
		return lookup(name, "layout");
	}

	public int getId(String name) {
		return lookup(name, "id");
	}

	public int getStyle(String name) {
		return lookup(name, "style");
	}
}
