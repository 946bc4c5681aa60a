/*
 * Turns download codes into user feedback on the handler's thread. Code 1 updates a progress
 * notification, 0 shows a success toast and starts installing the file, and -1 clears the
 * notification and stops the service. The notification id 1010 is shared with
 * DownloadCallbackImpl, which cancels the same notification on completion.
 */
package dravovan;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.og.unite.download.OGSdkDownloadServer;
import com.og.unite.main.R;

public class DownloadHandler extends Handler {
	final OGSdkDownloadServer service;
	public DownloadHandler(OGSdkDownloadServer service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		Bundle data = null;
		switch (msg.what) {
			case 1:
				Notification notification = new Notification(
						R.drawable.ic_launcher, "下载",
						System.currentTimeMillis());
				// FLAG_INSISTENT repeats the notification's sound until it is cancelled or the
				// notification window is opened.
				notification.flags = Notification.FLAG_INSISTENT;
				Intent intent = new Intent(service.getApplicationContext(),
						OGSdkDownloadServer.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Tapping the notification starts OGSdkDownloadServer; R.string.app_name serves as
				// the request code, and FLAG_UPDATE_CURRENT lets repeated progress updates reuse
				// one PendingIntent.
				PendingIntent pending = PendingIntent.getActivity(
						service.getApplicationContext(), R.string.app_name,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				data = msg.getData();
				// The text carries the value sent by DownloadCallbackImpl; for example, a progress
				// of 42 gives "描述...(42%)".
				notification.setLatestEventInfo(service.getApplicationContext(),
						AppConfig.getInstance().getFileName(),
						"描述" + "..." + "(" + data.getInt("progress") + "%)",
						pending);
				OGSdkDownloadServer.getNotificationManager(service).notify(1010,
						notification);
				break;

			case 0:
				Toast successToast = Toast.makeText(service.getApplicationContext(), "新版本“"
						+ AppConfig.getInstance().getVersion() + "”下载成功,开始安装",
						Toast.LENGTH_LONG);
				successToast.show();
				service.installApk(OGSdkDownloadServer.getApkFile(service));
				service.stopSelf();
	            // deleteOnExit only marks the file for removal when the VM exits, so it is not
	            // removed right away.
	            OGSdkDownloadServer.getApkFile(service).deleteOnExit();
				break;

			case -1:
				if (OGSdkDownloadServer.getNotificationManager(service) != null) {
					OGSdkDownloadServer.getNotificationManager(service).cancel(1010);
				}
				service.stopSelf();
				break;
		}
	}


}
