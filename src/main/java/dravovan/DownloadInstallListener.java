/*
 * Dialog click listener that hands a downloaded APK file to the system package installer. It first
 * sets the file's mode through BaseHelper.chmod, then starts a VIEW activity with a file URI and
 * the APK MIME type.
 */
package dravovan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorlarel.alipay.BaseHelper;
import com.lorlarel.alipay.MobileSecurePayHelper;

public class DownloadInstallListener implements android.content.DialogInterface.OnClickListener {

    public DownloadInstallListener(final MobileSecurePayHelper helper, final String apkPath, final Context context) {
        super();
        this.helper = helper;
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseHelper.chmod("644", apkPath);
        Intent intent = new Intent("android.intent.action.VIEW");
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    final MobileSecurePayHelper helper;
    private final String apkPath;
    private final Context context;
}
