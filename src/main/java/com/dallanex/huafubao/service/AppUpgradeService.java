/*
 * Downloads an APK from the URL in the "downloadUrl" extra and installs it. onStart first looks
 * for a cached, parseable APK named after the URL-encoded address, installs it and stops the
 * service. Otherwise onStart posts progress notification 100 and starts DownloadThread, which
 * calls the static downloadFile. DownloadProgressListener updates the notification as bytes
 * arrive. UpgradeHandler receives message 0 on success or -1 on failure. The helpers read the
 * package-visible fields notification, notificationManager, apkFile and handler directly, so those
 * fields must be set before the thread starts.
 */
package com.dallanex.huafubao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.dallanex.huafubao.prefs.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * <p>
 * Android 更新服务，下载到SD卡指定路径.
 */
public class AppUpgradeService extends Service {

    /** 需要下载的APP下载地址 */
    String downloadUrl = null;

    /** 系统通知管理类 */
    NotificationManager notificationManager = null;

    /** 下载进度通知 */
    Notification notification = null;

    /** 通知触发行为，定义点击通知时所要操作的内容 */
    PendingIntent pendingIntent = null;

    /** APP下载目录 ，用于存放下载的APP文件 */
    File downloadDir = null;

    /** APP文件 */
    File apkFile = null;

    /** 升级消息Handler */
    Handler handler = new UpgradeHandler(this);

    /** 下载进度处理监听器 */
    DownloadListener progressListener = new DownloadProgressListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        /*
         * 从上一个界面获取APP下载地址
         */
        this.downloadUrl = intent.getStringExtra("downloadUrl");
        // A null extra becomes "" so URLEncoder.encode below receives a non-null string.
        if (downloadUrl == null || "".equals(downloadUrl)) {
            downloadUrl = "";
        }
        /*
         * 判断SD卡是否存在
         */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡下载目录
            downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/dallanex/huafubao/download");
            // The directory is only checked here; DownloadThread creates it when it is missing.
            if (downloadDir.exists()) {
                // 查缓存文件是否已下载
                File downloadCache = new File(downloadDir.getPath() + "/" + URLEncoder.encode(downloadUrl));
                // A file is reused only if it exists, is a regular file and can be parsed by the
                // package manager. A partial or corrupt file fails the last test and is downloaded
                // again.
                if (downloadCache.exists() && downloadCache.isFile() && isValidApk(downloadCache.getPath())) {
                    // 缓存已存在,直接安装缓存文件
                    installApk(downloadCache);
                    // 停止服务
                    stopSelf();
                    super.onStart(intent, startId);
                    // Returning here skips the notification and the download thread entirely.
                    return;
                }
            }
        }
        else {
            super.onStart(intent, startId);
        }
        /*
         * 生成Notification
         */
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is built before the thread starts because DownloadProgressListener
        // writes into notification.contentView on the download thread.
        this.notification = new Notification();
        // The layout, drawable and view ids are looked up by resource name through AppUtils.
        this.notification.contentView = new RemoteViews(this.getApplication().getPackageName(),
                AppUtils.getLayoutId(getApplicationContext(), "hfb_upgrade_notification"));
        Intent notificationIntent = new Intent();
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 设置成单例模式
        notificationIntent.setClass(getApplicationContext(), AppUpgradeService.class);
        this.pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        /*
         * 初始化页面信息
         */
        this.notification.icon = AppUtils.getDrawableId(getApplicationContext(), "hfb_application");
        this.notification.tickerText = "开始下载";
        this.notification.contentIntent = this.pendingIntent; // 该通知要启动的Intent
        // The bar's maximum is 100, matching the whole percentage that downloadFile reports.
        this.notification.contentView.setProgressBar(
                AppUtils.getId(getApplicationContext(), "app_upgrade_progressbar"), 100, 0, false);
        this.notification.contentView.setTextViewText(AppUtils.getId(getApplicationContext(), "app_upgrade_progresstext"),
                "0%");
        /*
         * 发送Notification
         */
        this.notificationManager.cancel(100);
        this.notificationManager.notify(100, notification);
        /*
         * 在线程中下载APP
         */
        new DownloadThread(this).start();
        super.onStart(intent, startId);
    }

    /**
     * 判断APK文件是否有效.
     * 
     * @param apkPath
     *            APK文件路径
     * @return 文件有效性
     */
    public final boolean isValidApk(String apkPath) {
        try {
            // getPackageArchiveInfo returns null when the file is not a readable package. Any
            // exception is also treated as invalid.
            if (this.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 安装APP文件.
     * 
     * @param file
     *            apk文件
     */
    public final void installApk(File file) {
        // ACTION_VIEW with the APK MIME type passes the file to the system installer.
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a Service context.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 下载给定的URL文件.
     * 
     * @param strPath
     *            url地址
     * @param localFile
     *            保存全路径
     * @param listener
     *            下载进程回调对象
     * @return 下载文件大小
     * @throws Exception
     *             如果下载失败,则抛出异常
     */
    public static long downloadFile(String strPath, File localFile, DownloadListener listener) throws Exception {
        // -1 stays as the marker for "no 200 response". It survives only when the status is not
        // OK, and it triggers the exception after the finally block.
        long currentTotalSize = -1;
        // Any earlier file is removed so the transfer always starts from an empty file.
        if (localFile.exists() && localFile.isFile()) {
            // 删除已经存在的文件
            localFile.delete();
        }
        // 创建一个HttpGet链接
        HttpGet get = new HttpGet(strPath);
        // 设置超时时间
        BasicHttpParams params = new BasicHttpParams();
        // Connecting may take up to 10 s, and each read may wait up to 40 s for data.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 40000);
        HttpClient httpClient = new DefaultHttpClient(params);
        InputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            HttpResponse response = httpClient.execute(get);
            // 获取下载数据状态
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 skips the body and leaves the size at -1.
            if (statusCode == HttpStatus.SC_OK) {
                // 获得下载内容（-1 表示未下载，计数从 0 开始）
                currentTotalSize = 0;
                inStream = response.getEntity().getContent();
                // getContentLength is -1 when the length is unknown. The fileTotalSize > 0 guard
                // then suppresses all progress callbacks.
                long fileTotalSize = response.getEntity().getContentLength();
                // 设置压缩获取
                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    // 将输入字节流转化为GZIP字节输入流
                    inStream = new GZIPInputStream(inStream);
                }
                // 文件输出流，覆盖写入
                outStream = new FileOutputStream(localFile, false);
                // 下载文件
                byte[] buffer = new byte[8192];
                int readsize = 0;
                // InputStream.read returns -1 at end of stream, which ends the loop.
                while ((readsize = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, readsize);
                    outStream.flush();
                    currentTotalSize += readsize;
                    // 下载进度
                    if (listener != null && fileTotalSize > 0) {
                        // The product is computed in long arithmetic. For example, 409600 bytes of
                        // 1024000 gives 40960000 / 1024000 = 40 percent.
                        int percentProgress = (int) ((currentTotalSize * 100) / fileTotalSize);
                        listener.onProgress(percentProgress);
                    }
                }
                if (currentTotalSize < 0) {
                    currentTotalSize = 0;
                }
            }
        } finally {
            // 关闭流
            if (outStream != null) {
                // This cleanup runs on success and when execute or read throws, so the file and
                // the connection are released either way.
                outStream.close();
            }
            if (inStream != null) {
                inStream.close();
            }
            httpClient.getConnectionManager().shutdown();
        }
        // A non-200 response ends here, and DownloadThread turns the exception into message -1.
        if (currentTotalSize < 0) {
            throw new Exception("Download file fail: " + strPath);
        }
        // onComplete fires for any 200 response, including an empty body that yields 0 bytes.
        if (listener != null) {
            listener.onComplete();
        }
        return currentTotalSize;
    }
}
