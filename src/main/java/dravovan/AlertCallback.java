/*
 * Callback for the two outcomes of an alert dialog: a fallback action and cancellation.
 */
package dravovan;

public interface AlertCallback {
	void onFallback();
	
	void onCancelled();
}
