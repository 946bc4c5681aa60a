/*
 * Called when a LoadingDialog timeout elapses, before the dialog is dismissed.
 */
package dravovan;

/**
 * 超时的监听
 *
 */
public interface TimeoutListener {
	public void onTimeout();
}
