package com.og.unite.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.og.unite.charge.third.SendSMSThird;

import java.util.Timer;

import dravovan.ResourceLookup;
import dravovan.DialogWebViewClient;
import dravovan.DialogChromeClient;
import dravovan.CloseClickListener;
import dravovan.HideProgressTask;
import dravovan.JsNotifyTask;
import dravovan.ShowProgressTask;
import dravovan.PayUtils;

@SuppressLint("SetJavaScriptEnabled")
public class OGSdkWebViewDialog extends Dialog {
    private Context context;
    public WebView webView;
    private ProgressBar progressBar;
    private Timer timer ;
    private long timeout =20000;
    private String url = "";
    private Handler handler;
    public Button closeButton;
    public OGSdkWebViewDialog(Context context) {
        super(context);
        this.context = context;
    }
    public OGSdkWebViewDialog(Context context, int style, Handler handler) {
        super(context, style);
        this.context = context;
        this.handler = handler;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置界面
        this.setContentView(ResourceLookup.getInstance(context).getLayout("thran_dialog_web"));
        progressBar = (ProgressBar) findViewById(ResourceLookup.getInstance(context).getId("thransdk_dialog_web_progress"));
        webView = (WebView) findViewById(ResourceLookup.getInstance(context).getId("thransdk_dialog_web_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(false);// 关闭内置缩放控件
        webView.getSettings().setSupportZoom(false);// 不支持缩放
        DialogWebViewClient client = new DialogWebViewClient(this);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new DialogChromeClient(this));
        closeButton = (Button) findViewById(ResourceLookup.getInstance(context).getId("thransdk_dialog_web_button_close"));
        closeButton.setOnClickListener(new CloseClickListener(this));
        webView.addJavascriptInterface(new JsObject(this), "charge");
    }

    public void loadUrl(String url){
        if(url != null){
            this.url = url;
        }
        PayUtils.writeLog("[openURLByMSG]11url == " + url);
        if (this.url.indexOf("file:///")!=-1&&this.url.indexOf("file:///android_asset/")==-1) {
            this.url = this.url.replace("file:///", "file:///android_asset/");
        }
        if(webView != null && this.url != null && this.url.length()>4)
        {
            PayUtils.writeLog("[openURLByMSG]11url == " + url);
            webView.loadUrl(this.url);
        }

    }
    public void notify(int what){
    }

    private void hideProgressView(){
        Activity activity = (Activity)context;
        activity.runOnUiThread(new HideProgressTask(this));
    }
    private void closeDialog(){
        Activity activity = (Activity)context;
        activity.runOnUiThread(new ShowProgressTask(this));
    }

    // 供外部回调类访问对话框内部状态
    public static Context contextOf(OGSdkWebViewDialog dialog){
        return dialog.context;
    }
    public static Handler handlerOf(OGSdkWebViewDialog dialog){
        return dialog.handler;
    }
    public static ProgressBar progressBarOf(OGSdkWebViewDialog dialog){
        return dialog.progressBar;
    }
    public static void runCloseDialog(OGSdkWebViewDialog dialog){
        dialog.closeDialog();
    }
    public static void runHideProgressView(OGSdkWebViewDialog dialog){
        dialog.hideProgressView();
    }
    public static void setTimer(OGSdkWebViewDialog dialog, Timer timer){
        dialog.timer = timer;
    }
    public static Timer timerOf(OGSdkWebViewDialog dialog){
        return dialog.timer;
    }
    public static long timeoutOf(OGSdkWebViewDialog dialog){
        return dialog.timeout;
    }

    public final class JsObject {

        public final OGSdkWebViewDialog dialog;

        public JsObject(OGSdkWebViewDialog dialog) {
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

        public void createSMSEvent(final String number, final String content) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SendSMSThird.getInstance().sendOnUiThread(number, content);

                }
            });

        }

    }
}
