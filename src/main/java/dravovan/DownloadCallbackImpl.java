/*
 * Turns FileDownloader progress and completion into messages for the download service's handler,
 * using the codes DownloadHandler handles: 1 carries progress, 0 starts installation and -1
 * signals failure.
 */
package dravovan;

import android.os.Bundle;
import android.os.Message;

import com.og.unite.download.OGSdkDownloadServer;

public class DownloadCallbackImpl implements DownloadCallback {
	final OGSdkDownloadServer service;
	public DownloadCallbackImpl(OGSdkDownloadServer service) {
		this.service = service;
	}

	@Override
	public void onProgress(int progress) {
		Bundle data = null;
		Message m = null;
		m = OGSdkDownloadServer.getHandler(service).obtainMessage();
		// If the target file has vanished or is not a regular file during the download, code -1 is
		// sent instead of progress, and DownloadHandler treats that as failure.
		if (!OGSdkDownloadServer.getApkFile(service).exists()
				|| !OGSdkDownloadServer.getApkFile(service).isFile()) {
			m.what = -1;
		} else {
			m.what = 1;
			data = new Bundle();
			data.putInt("progress", progress);
			m.setData(data);
		}
		OGSdkDownloadServer.getHandler(service).sendMessage(m);
	}

	@Override
	public void onComplete() {
		// Install code 0 goes out only when the file exists and checkApkFile returns nonzero; in
		// every case the progress notification 1010 is cancelled afterwards.
		if (OGSdkDownloadServer.getApkFile(service).exists()
				&& OGSdkDownloadServer.getApkFile(service).isFile()
				&& service.checkApkFile(OGSdkDownloadServer.getApkFile(service).getPath()) != 0) {
			Message m = OGSdkDownloadServer.getHandler(service).obtainMessage();
			m.what = 0;
			OGSdkDownloadServer.getHandler(service).sendMessage(m);
		}
		OGSdkDownloadServer.getNotificationManager(service).cancel(1010);
	}
}
