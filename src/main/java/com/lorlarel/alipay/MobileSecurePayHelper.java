package com.lorlarel.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.IOException;
import java.net.URLEncoder;

import dravovan.ApkUpdateTask;
import dravovan.CancelClickListener;
import dravovan.DownloadInstallListener;
import dravovan.SecurePayHandler;

/**
 * Finds the Alipay app, whose service pays. Without it, offers the plugin APK the game ships in its
 * assets (PartnerConfig.ALIPAY_PLUGIN_NAME): ApkUpdateTask fetches a newer one when the update
 * address names one, then SecurePayHandler asks to install it (DownloadInstallListener /
 * CancelClickListener).
 */
public class MobileSecurePayHelper {
	static final String TAG = "MobileSecurePayHelper";
	public Context mContext;
	public Handler mHandler;
	/**
	 * Set by detectMobile_sp and cleared by closeProgress. Null means no progress dialog is
	 * showing.
	 */
	private ProgressDialog mProgress = null;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
		this.mHandler = new SecurePayHandler(this);
	}

	/** true when the Alipay app is installed; else starts the plugin's install path and returns false. */
	public boolean detectMobile_sp() {
		try {
			mContext.getPackageManager().getPackageInfo(PartnerConfig.ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			BaseHelper.log(TAG, "Alipay app not installed");
		}
		// Every call made without the Alipay app copies the asset here again, overwriting any
		// earlier temp.apk.
		String cachePath = mContext.getCacheDir().getAbsolutePath() + "/temp.apk";
		try {
			NetworkManager.saveToFile(mContext.getAssets().open(PartnerConfig.ALIPAY_PLUGIN_NAME), cachePath);
		} catch (IOException e) {
			BaseHelper.log(TAG, "no plugin APK in assets: " + PartnerConfig.ALIPAY_PLUGIN_NAME);
			return false;
		}
		// The dialog is cancelable. ApkUpdateTask runs on its own thread because checkNewUpdate
		// waits on the network.
		mProgress = ProgressDialog.show(mContext, null, "正在查看支付宝插件的版本…", false, true);
		new Thread(new ApkUpdateTask(this, cachePath)).start();
		// False is returned both here and when the asset is missing.
		return false;
	}

	public static PackageInfo getApkInfo(Context context, String archiveFilePath) {
		// Reads the manifest of an APK file that is not installed. Null when the file cannot be
		// parsed.
		return context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
	}

	/** The address of a newer plugin than packageInfo, as the update address answers it; null for none. */
	public String checkNewUpdate(PackageInfo packageInfo) {
		// An empty update address turns the network check off.
		if (PartnerConfig.ALIPAY_UPDATE_URL.length() == 0) {
			return null;
		}
		String version = packageInfo == null ? "" : packageInfo.versionName;
		String answer = new NetworkManager().sendAndWaitResponse("version=" + URLEncoder.encode(version),
				PartnerConfig.ALIPAY_UPDATE_URL);
		BaseHelper.log(TAG, "checkNewUpdate " + answer);
		// An answer of whitespace only counts as no update. Any other answer comes back trimmed.
		return answer == null || answer.trim().length() == 0 ? null : answer.trim();
	}

	public boolean retrieveApkFromNet(Context context, String strurl, String filename) {
		// Blocks until the download ends, so call it off the UI thread.
		return new NetworkManager().urlDownloadToFile(strurl, filename);
	}

	public void closeProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

	public void showInstallConfirmDialog(final Context context, final String cachePath) {
		new AlertDialog.Builder(context).setTitle("支付宝插件").setMessage("用支付宝付款要先装上它的插件。现在装吗？")
				.setPositiveButton("装上", new DownloadInstallListener(this, cachePath, context))
				.setNegativeButton("不装", new CancelClickListener(this)).show();
	}
}
