/*
 * Shows a prepared AlertDialog.Builder when run, so DialogUtil can post the showing to the UI
 * thread.
 */
package dravovan;

import android.app.AlertDialog;

class DialogShowRunnable implements Runnable {
	DialogShowRunnable(AlertDialog.Builder adb) {
		this.adb = adb;
	}
	
	@Override
	public void run() {
		this.adb.show();
	}
	
	private final AlertDialog.Builder adb;
}
