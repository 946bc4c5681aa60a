/*
 * Receives download progress as a whole percentage and one completion signal.
 */
package dravovan;

public interface DownloadCallback {

	void onProgress(int value);

	void onComplete();

}
