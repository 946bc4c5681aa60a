/*
 * Callback for DialogUtil's option dialog; onConfirm receives the JSON and callback strings.
 */
package dravovan;

public interface OptionCallback {
	public void onConfirm(String strJSONObject, String strCallback);

	public void onCancel();
}
