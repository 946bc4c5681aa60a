/*
 * Checks a request, shows the loading indicator when needed, and queues a GetRequestTask or
 * PostRequestTask on a shared fixed pool. Results come back through dispatchResult, which hides
 * the indicator and maps mode 0, 1 or 2 to the listener's receive, error or time-out call, tagged
 * with the requestId given at construction. Failed checks are dispatched at once on the caller's
 * thread, while network results arrive on a pool thread, so the listener sees both. readStream and
 * readGzip turn reply streams into strings for the tasks.
 */
package dravovan;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.og.unite.data.OGSdkUser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP请求任务。
 * 请求在线程池中由以下Runnable执行：
 *   GetRequestTask  — 处理 GET 请求
 *   PostRequestTask — 处理 POST 请求
 * 本类负责任务分发、参数构造、结果回调以及共享工具方法。
 */
public class HttpPostTask {

    /**
     * Shared by all instances. With N processors at most N requests run at once, and the rest wait
     * in the queue.
     */
    private static Executor executor = Executors.newFixedThreadPool(
        Runtime.getRuntime().availableProcessors()
    );
    /**
     * May be null, in which case results are dropped after the indicator is hidden.
     */
    private LoginListener callback;
    private int requestId;

    /**
     * Written by applyProxy and read by the running task on the same pool thread. It stays null
     * unless a mobile default proxy was found, and it persists across requests on this instance.
     */
    Proxy proxy = null;

    public HttpPostTask(LoginListener callback, int requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    /** 将 key/value 列表包装为 NameValuePair 列表 */
    final List buildParams(List<String> keys, List<String> values) {
        List params = new ArrayList();
        for (int i = 0; i < keys.size(); i++) {
            params.add(new BasicNameValuePair(keys.get(i), values.get(i)));
        }
        return params;
    }

    /** 分发请求结果到回调 */
    final void dispatchResult(int errorCode, int mode, String callData) {
        // The indicator is hidden even when there is no callback.
        if (OGSdkUser.getInstance().getLoading()) {
            PayUtils.hideLoading();
        }
        if (callback == null) return;
        // errorCode is used only in mode 1 and callData only in mode 0. Any other mode calls
        // nothing.
        switch (mode) {
            case 0:
                callback.onReceive(requestId, callData);
                break;
            case 1:
                callback.onError(requestId, errorCode);
                break;
            case 2:
                callback.onTimeOut(requestId);
                break;
        }
    }

    /** 移动网络下设置系统默认代理 */
    void applyProxy(Activity context) {
        if (context != null) {
            ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String hostname = android.net.Proxy.getDefaultHost();
                    int port = android.net.Proxy.getDefaultPort();
                    if (hostname != null) {
                        InetSocketAddress socketAddress =
                            new InetSocketAddress(hostname, port);
                        proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
                    }
                }
            }
        }
    }

    /** 读取 InputStream 为 String */
    public static String readStream(InputStream is) throws IOException {
        // Decodes with the platform default charset. readLine strips line breaks and the lines are
        // joined, so "a\nb" becomes "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder response = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        } finally {
            // Only the source stream is closed, and a failure to close is ignored.
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return response.toString();
    }

    /** GET 请求 */
    public void requestGet(final Activity context,
                           final String strUrl,
                           final int connectTimeOut,
                           final int readTimeOut) {
        // Network state 0 is reported as error 1001 without using the pool.
        if (PayUtils.getNetworkState() == 0) {
            dispatchResult(1001, 1, null);
            return;
        }
        executor.execute(new GetRequestTask(this, context, strUrl, connectTimeOut, readTimeOut));
    }

    /** 以 GZip 格式读取 InputStream 为 String */
    public static String readGzip(InputStream is) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPInputStream s = new GZIPInputStream(is);
            int c;
            while ((c = s.read()) != -1) {
                os.write(c);
            }
            os.close();
            s.close();
            return os.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** POST 请求 */
    public void requestPost(final Activity context,
                              final String strUrl,
                              final List<String> regionList,
                              final List<String> keys,
                              final List<String> values,
                              final int connectTimeOut,
                              final int readTimeOut) {
        if (PayUtils.getNetworkState() == 0) {
            dispatchResult(1001, 1, null);
            return;
        }

        PayUtils.writeLog("postdata =================strUrl=  "
            + strUrl
            + " strUrl lenght ="
            + (strUrl == null ? 0 : strUrl.length())
            + " key ="
            + keys
            + " value == "
            + values
            + " key size ="
            + (keys == null ? 0 : keys.size())
            + " value size = "
            + (values == null ? 0 : values.size()));

        if (strUrl == null || strUrl.length() <= 7) {
            dispatchResult(1002, 1, null);
            return;
        }
        if (keys == null || values == null
                || keys.size() < 1 || values.size() < 1) {
            dispatchResult(1005, 1, null);
            return;
        }
        if (keys.size() != values.size()) {
            dispatchResult(1005, 1, null);
            return;
        }

        // The indicator is shown only while the loading flag is set and the URL differs from
        // ServerConfig.noLoadingUrl. The flag is then cleared.
        if (OGSdkUser.getInstance().getLoading()) {
            if (!strUrl.equals(ServerConfig.noLoadingUrl)) {
                PayUtils.showLoading(context, "loading");
                OGSdkUser.getInstance().setLoading(false);
            }
        }

        executor.execute(new PostRequestTask(this, context, keys, values, strUrl, connectTimeOut, readTimeOut));
    }
}
