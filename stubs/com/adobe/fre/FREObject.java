// Stand-in for the Adobe AIR runtime's FREObject (com.adobe.fre): an ActionScript value handed
// between the runtime and a native function (String, boolean or int here).
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	/**
	 * There is no thread check here, unlike AIR, which throws FREWrongThreadException off the
	 * extension's call thread.
	 */
	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException {
		if (value == null ? type != String.class : !type.isInstance(value)) {
			throw new FRETypeMismatchException(value + " is not " + type.getSimpleName());
		}
		return value;
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (String) as(String.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Boolean) as(Boolean.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Integer) as(Integer.class);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
