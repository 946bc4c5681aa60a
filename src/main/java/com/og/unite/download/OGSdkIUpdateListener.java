/*
 * Callback contract through which an update reports completion or failure, the failure carrying an
 * integer error code.
 */
package com.og.unite.download;

/**
 * 升级回调函数
 *
 */
public interface OGSdkIUpdateListener {
    void onSuccess();

    void onError(int err);
}
