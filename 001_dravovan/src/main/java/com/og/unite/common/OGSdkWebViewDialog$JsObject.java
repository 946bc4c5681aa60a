package com.og.unite.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import dravovan.JsNotifyTask;

public class OGSdkWebViewDialog$JsObject {

    public final OGSdkWebViewDialog dialog;

    public OGSdkWebViewDialog$JsObject(OGSdkWebViewDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Bridge calls arrive off the UI thread, so the work is posted to the dialog's Activity, which
     * must be an Activity.
     */
    @JavascriptInterface
    public void notify(int code) {

        ((Activity) OGSdkWebViewDialog.contextOf(dialog)).runOnUiThread(new JsNotifyTask(this,code));
    }

}
