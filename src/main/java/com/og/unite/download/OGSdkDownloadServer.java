package com.og.unite.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.io.File;

import dravovan.AppConfig;
import dravovan.PayUtils;
import dravovan.DownloadCallback;
import dravovan.DownloadCallbackImpl;
import dravovan.DownloadHandler;
import dravovan.DownloadThread;

public class OGSdkDownloadServer extends Service
{
    private String downloadUrl = null;                                                  // 下载链接地址
    private NotificationManager notificationManager = null;                             // 通知
    private File apkFile = null;                                                        // 要安装的Apk文件
    private String downloadDir = "/lorlarel/sdk/download";                                                    // 下载到本地的目录
    private String apkSuffix = ".apk";
    public static int installType = 0;
    // 常数
    private final int msgDownloadDone = 1;                                              // 下载完毕
    private final int msgDownloadFail = 2;                                              // 下载失败
    // 线程间通信     
    private Handler handler = new DownloadHandler(this);
    private DownloadCallback downloadCallback = new DownloadCallbackImpl(this);

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        downloadUrl = intent.getStringExtra("downloadUrl");
        if (PayUtils.isExternalStorageMounted())
        {
            installType = 1;
            File dowloadPath = new File(Environment.getExternalStorageDirectory().getPath() + downloadDir);
            if (dowloadPath.exists())
            {
                File fileDir = new File(dowloadPath.getPath() + "/" + AppConfig.getInstance().getFileName() + apkSuffix);
                if (fileDir.exists() && fileDir.isFile())
                {
                    int status = checkApkFile(fileDir.getPath());
                    if (status == 1)
                    {
                        installApk(fileDir);
                        stopSelf();
                        return super.onStartCommand(intent, flags, startId);
                    }
                    else
                    {
                        fileDir.delete();
                    }
                }
            }
        }
        else
        {
            File apkFile = PayUtils.createExecutableFile(AppConfig.getInstance().getFileName() + apkSuffix);
            if (apkFile == null)
            {
                Message msg = handler.obtainMessage();
                msg.what = -1;
                handler.sendMessage(msg);
                return super.onStartCommand(intent, flags, startId);
            }
            if (apkFile.exists() && apkFile.isFile())
            {
                installType = 2;
                int status = checkApkFile(apkFile.getPath());
                if (status == 1)
                {
                    installApk(apkFile);
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
                else
                {
                    apkFile.delete();
                }
            }
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        new DownloadThread(OGSdkDownloadServer.this).start();
        // 进程被杀后重启时重新送回原 Intent（含 downloadUrl），而不是 null
        return START_REDELIVER_INTENT;
    }

    /**
     * 
     * 方法名称: checkApkFile
     * <p>
     * 功能描述:检查apk文件    
     * </p>
     * 
     * @param uriString
     * @return 0:安装文件出错，1:可以安装，2:版本较低，无需安装
     */
    public int checkApkFile(String uriString)
    {
        int isApkFile = 0;
        try
        {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(uriString, PackageManager.GET_ACTIVITIES);
            // 只接受本应用包名的安装包（签名不同的更新由系统拒绝安装）
            if (info != null && getPackageName().equals(info.packageName))
            {
                if (AppConfig.getInstance().getState() < info.versionCode)
                {
                    isApkFile = 1;
                }
                else
                {
                    isApkFile = 2;
                }
            }
        }
        catch (Exception ex)
        {
            PayUtils.writeLog("[checkApkFile].err = " + ex.toString());
        }
        return isApkFile;
    }

    /**
     * 安装下载好的Apk
     * @param file
     */
    public void installApk(File file)
    {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public static File getApkFile(OGSdkDownloadServer instance)
    {
        return instance.apkFile;
    }

    public static NotificationManager getNotificationManager(OGSdkDownloadServer instance)
    {
        return instance.notificationManager;
    }

    public static Handler getHandler(OGSdkDownloadServer instance)
    {
        return instance.handler;
    }

    public static String getDownloadDir(OGSdkDownloadServer instance)
    {
        return instance.downloadDir;
    }

    public static String getApkSuffix(OGSdkDownloadServer instance)
    {
        return instance.apkSuffix;
    }

    public static void setApkFile(OGSdkDownloadServer instance, File apkFile)
    {
        instance.apkFile = apkFile;
    }

    public static String getDownloadUrl(OGSdkDownloadServer instance)
    {
        return instance.downloadUrl;
    }

    public static DownloadCallback getDownloadCallback(OGSdkDownloadServer instance)
    {
        return instance.downloadCallback;
    }
}
