package com.dallanex.huafubao.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 共用的 HttpClient：请求在线程池中执行，按发起的 Context 记下以便取消
 */
public final class HttpClientHolder {

    private DefaultHttpClient client;
    private HttpContext httpContext;
    private ExecutorService pool;
    /**
     * Weakly keyed by the owner Context, so a finished Activity is not kept reachable here; the
     * targets are held only weakly through WeakHolder.
     */
    private final Map<Context, List<WeakHolder>> requests = new WeakHashMap<Context, List<WeakHolder>>();

    public void init() {
        client = new DefaultHttpClient(new PoolingClientConnectionManager());
        // 10 s to connect and 10 s between reads, applied again on every retry attempt.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        httpContext = new BasicHttpContext();
        pool = Executors.newCachedThreadPool();
    }

    public HttpClient getClient() {
        return client;
    }

    public HttpContext getHttpContext() {
        return httpContext;
    }

    /**
     * The task is submitted before it is recorded, so it may already be running or done when it
     * becomes cancellable. A null contentType leaves the header untouched. retries counts extra
     * attempts after an IOException.
     */
    public WeakHolder sendRequest(AbstractHttpClient httpClient, HttpContext context, HttpUriRequest request,
            String contentType, ResponseCallback callback, Context owner, int retries) {
        if (contentType != null)
            request.setHeader("Content-Type", contentType);
        ResponseTarget target = new ResponseTarget(httpClient, context, request, callback, new RequestHandler(retries));
        pool.submit(target);
        WeakHolder holder = new WeakHolder(target);
        synchronized (requests) {
            List<WeakHolder> list = requests.get(owner);
            if (list == null)
                requests.put(owner, list = new ArrayList<WeakHolder>());
            list.add(holder);
        }
        return holder;
    }

    public void cancelRequests(Context owner) {
        List<WeakHolder> list;
        synchronized (requests) {
            list = requests.remove(owner);
        }
        if (list == null)
            return;
        for (WeakHolder holder : list) {
            ResponseTarget target = (ResponseTarget) holder.ref.get();
            if (target != null)
                target.cancel();
        }
    }
}
