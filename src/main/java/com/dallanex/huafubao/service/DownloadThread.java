/*
 * Background thread that does the storage work and the download for AppUpgradeService. It creates
 * the download directory when needed. It installs a valid cached file directly, or downloads into
 * owner.apkFile. A download exception becomes message -1 to the owner's handler. Every path,
 * including an unmounted card or a failed mkdirs, ends with stopSelf.
 */
package com.dallanex.huafubao.service;

import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.net.URLEncoder;

/**
 * <p>
 * APP下载线程.
 */
final class DownloadThread extends Thread {

    /** 用于取得AppUpgradeService */
    final AppUpgradeService owner;

    DownloadThread(AppUpgradeService service) {
        owner = service;
    }

    @Override
    public final void run() {
        // When storage is not mounted, the thread goes straight to stopSelf without any message,
        // so no toast appears.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获取SD卡下载目录,并创建
            if (owner.downloadDir == null) {
                owner.downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/dallanex/huafubao/download");
            }
            // If the directory neither exists nor can be created, nothing is downloaded and the
            // service just stops.
            if (owner.downloadDir.exists() || owner.downloadDir.mkdirs()) {
                // 查缓存文件是否已下载
                owner.apkFile = new File(owner.downloadDir.getPath() + "/" + URLEncoder.encode(owner.downloadUrl));
                if (owner.apkFile.exists() && owner.apkFile.isFile() && owner.isValidApk(owner.apkFile.getPath())) {
                    // 缓存已存在,直接安装
                    owner.installApk(owner.apkFile);
                }
                else {
                    // 下载
                    try {
                        // downloadFile deletes any invalid cached file first, then writes the new
                        // one in its place.
                        AppUpgradeService.downloadFile(owner.downloadUrl, owner.apkFile, owner.progressListener);
                    } catch (Exception e) {
                        // 发送信息
                        Message message = owner.handler.obtainMessage();
                        // -1 is the code UpgradeHandler treats as a failed download.
                        message.what = -1;
                        owner.handler.sendMessage(message);
                        e.printStackTrace();
                    }
                }
            }
        }
        owner.stopSelf();
    }

}
