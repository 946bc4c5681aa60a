/*
 * Runs on the Looper it was bound to when the service created it, and finishes the upgrade from
 * messages posted by the download side. Code -1 shows a failure toast and cancels notification
 * 100. Code 0 shows a success toast and installs owner.apkFile. Any other code is ignored.
 */
package com.dallanex.huafubao.service;

import android.os.Handler;
import android.os.Message;

import com.dallanex.huafubao.prefs.AppUtils;

/**
 * <p>
 * APP更新处理器.
 */
final class UpgradeHandler extends Handler {
    /** 用于取得AppUpgradeService */
    final AppUpgradeService owner;

    UpgradeHandler(AppUpgradeService service) {
        owner = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case -1:
            AppUtils.showToast(owner.getApplicationContext(), "新版本下载失败，请稍后再试.");
            // 移除后台服务通知
            owner.notificationManager.cancel(100);
            break;
        case 0:
            AppUtils.showToast(owner.getApplicationContext(), "新版本下载成功,开始安装.");
            // 安装APK应用
            owner.installApk(owner.apkFile);
            break;
        default:
            break;
        }
    }
}
