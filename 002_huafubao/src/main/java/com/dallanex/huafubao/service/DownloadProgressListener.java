package com.dallanex.huafubao.service;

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

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete() {
    }
}
