package com.dallanex.huafubao.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 在线程池中执行的一个请求，结果交给 ResponseCallback
 */
public final class ResponseTarget implements Runnable {

    private final AbstractHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final ResponseCallback callback;
    private final RequestHandler retryHandler;
    private volatile boolean cancelled;

    public ResponseTarget(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
            ResponseCallback callback, RequestHandler retryHandler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.retryHandler = retryHandler;
    }

    public void cancel() {
        cancelled = true;
        // abort() makes a blocked execute throw; the cancelled flag then stops it being retried or
        // reported.
        request.abort();
    }

    @Override
    public void run() {
        callback.sendStart();
        // These report the request's own URI and headers, before any network call.
        callback.onRedirect(request.getURI());
        callback.onHeaders(request.getAllHeaders());
        int executionCount = 0;
        IOException error = null;
        while (!cancelled) {
            try {
                HttpResponse response = client.execute(request, context);
                // A response arriving after cancel is dropped unread, but sendFinish still runs.
                if (!cancelled) {
                    callback.onStatusCode(response.getStatusLine().getStatusCode());
                    callback.onResponse(response);
                }
                error = null;
                break;
            } catch (IOException e) {
                error = e;
                if (!retryHandler.retryRequest(e, ++executionCount))
                    break;
                callback.sendRetry();
            }
        }
        // Only the last IOException is reported, with status 0 and no headers or body.
        if (error != null && !cancelled)
            callback.sendFailure(0, null, null, error);
        callback.sendFinish();
    }
}
