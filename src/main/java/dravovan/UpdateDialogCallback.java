/*
 * Handles the answers to the update alert. The fallback starts OGSdkDownloadServer with the
 * configured download URL as the "downloadUrl" extra. Cancelling reports
 * OGSdkDownload.ERR_CODE_FORCE to the download's callback only when the instance was built with
 * notifyOnError set.
 */
package dravovan;

import android.content.Intent;

import com.og.unite.download.OGSdkDownload;
import com.og.unite.download.OGSdkDownloadServer;
import com.og.unite.main.OGSdkThran;

public class UpdateDialogCallback implements AlertCallback {
	private final boolean notifyOnError;
	final OGSdkDownload download;

	public UpdateDialogCallback(OGSdkDownload download, boolean notifyOnError) {
		this.download = download;
		this.notifyOnError = notifyOnError;
	}

	@Override
	public void onFallback() {
		Intent i = new Intent(OGSdkThran.mApp, OGSdkDownloadServer.class);
		i.putExtra("downloadUrl", AppConfig.getInstance().getDownloadUrl());
		// Uses the application object held in OGSdkThran.mApp, which must be set before this runs.
		OGSdkThran.mApp.startService(i);
	}

	@Override
	public void onCancelled() {
		if (notifyOnError) {
			download.mCallback.onError(OGSdkDownload.ERR_CODE_FORCE);
		}
	}
}
