package com.dallanex.huafubao.service;

/**
 * <p>
 * 下载进程监听器
 */
public interface DownloadListener {

    /**
     * 进程事件.
     * 
     * @param progress
     *            进程
     */
    public void onProgress(int progress);

    /**
     * 结束事件.
     */
    public void onComplete();
}
