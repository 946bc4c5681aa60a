/*
 * Runs on a worker thread to check a local APK for an update. It reads the APK's package info,
 * asks the helper for an update URL, and, when one comes back, passes that URL and the same path
 * to the helper's download.
 */
package dravovan;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.lorlarel.alipay.MobileSecurePayHelper;

public class ApkUpdateTask implements Runnable {

    public ApkUpdateTask(final MobileSecurePayHelper helper, String apkPath) {
        super();
        this.helper = helper;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        PackageInfo pkginfo = MobileSecurePayHelper.getApkInfo(helper.mContext, apkPath);

        String updateUrl = helper.checkNewUpdate(pkginfo);
        if (updateUrl != null) {
            helper.retrieveApkFromNet(helper.mContext, updateUrl, apkPath);
        }

        // Sent on every run, whether or not a download happened, so the helper's handler always
        // receives message 2 with the path.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = apkPath;
        helper.mHandler.sendMessage(msg);
    }

    final MobileSecurePayHelper helper;
    private final String apkPath;

}
