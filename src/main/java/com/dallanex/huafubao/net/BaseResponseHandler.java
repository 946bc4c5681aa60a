package com.dallanex.huafubao.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * 请求结果回调：请求线程上收到的开始、应答、失败和结束，交到主线程的 onStart、onSuccess、onFailure、onFinish
 */
public abstract class BaseResponseHandler implements ResponseCallback {

    protected String charset = "UTF-8";
    /**
     * Bound to the main looper, so every onXxx callback runs on the UI thread, whichever pool
     * thread called sendXxx.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public String getCharset() {
        return charset;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);

    @Override
    public void sendStart() {
        handler.post(new Runnable() {
            public void run() {
                onStart();
            }
        });
    }

    @Override
    public void sendFinish() {
        handler.post(new Runnable() {
            public void run() {
                onFinish();
            }
        });
    }

    @Override
    public void sendRetry() {
    }

    @Override
    public void sendFailure(final int code, final Header[] headers, final byte[] body, final Throwable error) {
        handler.post(new Runnable() {
            public void run() {
                onFailure(code, headers, body, error);
            }
        });
    }

    @Override
    public void onResponse(HttpResponse response) {
        StatusLine status = response.getStatusLine();
        final Header[] headers = response.getAllHeaders();
        final byte[] body;
        try {
            // The whole body is read into memory; a read error is reported as a failure with the
            // status code and no body.
            body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
        } catch (IOException e) {
            sendFailure(status.getStatusCode(), headers, null, e);
            return;
        }
        final int code = status.getStatusCode();
        // Any status of 300 or above counts as a failure, and the body is still passed on, e.g. a
        // 404 page.
        if (code >= 300) {
            sendFailure(code, headers, body, new HttpResponseException(code, status.getReasonPhrase()));
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                onSuccess(code, headers, body);
            }
        });
    }

    @Override
    public void onStatusCode(int code) {
    }

    @Override
    public void onRedirect(URI uri) {
    }

    @Override
    public void onHeaders(Header[] headers) {
    }
}
