/*
 * Background thread that chooses where the downloaded package is stored, runs FileDownloader with
 * the service's URL and callback, and stops the service when it is done. With installType 1 the
 * file goes under external storage in the service's download directory. With installType 2 it uses
 * a file from PayUtils.createExecutableFile. For any other value, the service's current apk file
 * is used unchanged.
 */
package dravovan;

import android.os.Environment;
import android.os.Message;

import com.og.unite.download.OGSdkDownloadServer;

import java.io.File;

public class DownloadThread extends Thread {
	final OGSdkDownloadServer service;
	public DownloadThread(OGSdkDownloadServer service) {
		this.service = service;
	}
	@Override
	public void run() {
		File dir = null;
		Message m = null;
		boolean ready = false;

		if (OGSdkDownloadServer.installType == 1) {
			// 保存到SDCARD
			dir = new File(Environment.getExternalStorageDirectory().getPath() + OGSdkDownloadServer.getDownloadDir(service));
			// If the directory cannot be made, ready stays false, nothing is downloaded and no
			// failure message is sent; the service is simply stopped.
			if (dir.exists() || dir.mkdirs()) {
				OGSdkDownloadServer.setApkFile(service, new File(dir.getPath() + "/" + AppConfig.getInstance().getFileName()
						+ OGSdkDownloadServer.getApkSuffix(service)));
				ready = true;
			}
		} else {
			ready = true;
		}

		if (ready) {
			// dir is ready, now download
			if (OGSdkDownloadServer.installType == 2) {
				OGSdkDownloadServer.setApkFile(service, PayUtils.createExecutableFile(AppConfig.getInstance().getFileName() + OGSdkDownloadServer.getApkSuffix(service)));
			}
			try {
				FileDownloader.download(OGSdkDownloadServer.getDownloadUrl(service), OGSdkDownloadServer.getApkFile(service),
						false, OGSdkDownloadServer.installType == 1,
						OGSdkDownloadServer.getDownloadCallback(service));
			} catch (Exception e) {
				// Any download failure, including a size mismatch or too little space, becomes
				// code -1 on the service handler.
				m = OGSdkDownloadServer.getHandler(service).obtainMessage();
				m.what = -1;
				OGSdkDownloadServer.getHandler(service).sendMessage(m);
				PayUtils.writeLog("[OGSdkDownload].err=" + e.toString());
			}
		}
		// Runs on every path, including after a successful download.
		service.stopSelf();
	}
}
