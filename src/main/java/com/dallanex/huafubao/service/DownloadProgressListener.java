/*
 * Receives percentages from downloadFile and redraws notification 100 with the new bar value and
 * text. On completion it posts message 0 to the service's handler. Both callbacks are called on
 * the download thread. The Handler was created during service construction, so installation runs
 * on the thread whose Looper it bound to, not on the download thread.
 */
package com.dallanex.huafubao.service;

import com.dallanex.huafubao.prefs.AppUtils;

/**
 * <p>
 * APP下载进度监听器.
 */
public class DownloadProgressListener implements DownloadListener {

    /** 用于取得Service */
    private final AppUpgradeService owner;

    DownloadProgressListener(AppUpgradeService service) {
        owner = service;
    }

    /**
     * This is called once per buffer read, so the same percentage may be posted several times.
     */
    @Override
    public void onProgress(int progress) {
        // 更新通知中的下载进度
        owner.notification.contentView.setProgressBar(
                AppUtils.getId(owner.getApplicationContext(), "app_upgrade_progressbar"), 100, progress, false);
        owner.notification.contentView.setTextViewText(
                AppUtils.getId(owner.getApplicationContext(), "app_upgrade_progresstext"), progress + "%");
        // Reusing id 100 replaces the existing notification instead of adding a new one.
        owner.notificationManager.notify(100, owner.notification);
    }

    @Override
    public void onComplete() {
        // 下载完成，交给 UpgradeHandler 安装
        owner.handler.sendEmptyMessage(0);
    }
}
