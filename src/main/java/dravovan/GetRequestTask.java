/*
 * Performs one GET on a pool thread. It sets the mobile proxy, opens the connection with the given
 * timeouts, reads the body on HTTP 200 and reports through the owning HttpPostTask. Each outcome
 * leads to one dispatchResult call: 200 passes the body, any other status gives error 1003, a
 * malformed URL gives error 1004, and a timeout or any other failure takes the time-out callback.
 */
package dravovan;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * GET 请求任务。
 * 负责：
 * 1. 构建 HttpURLConnection（GET 方式）
 * 2. 等待响应并读取结果
 * 3. 通过 HttpPostTask 分发回调
 */
class GetRequestTask implements Runnable {

    final HttpPostTask requester;
    private final String url;
    private final int connectTimeout;
    private final int readTimeout;
    private final Activity activity;

    GetRequestTask(HttpPostTask requester,
                   Activity activity,
                   String url,
                   int connectTimeout,
                   int readTimeout) {
        this.requester = requester;
        this.activity = activity;
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public void run() {
        // 设置代理
        requester.applyProxy(activity);

        URL postUrl = null;
        HttpURLConnection httpConnect = null;
        try {
            postUrl = new URL(url);

            if (requester.proxy != null) {
                httpConnect = (HttpURLConnection) (postUrl.openConnection(requester.proxy));
            } else {
                httpConnect = (HttpURLConnection) (postUrl.openConnection());
            }
            httpConnect.setConnectTimeout(connectTimeout);
            httpConnect.setReadTimeout(readTimeout);

            // No body is written for GET, though the form content-type header is still added.
            httpConnect.setDoOutput(false);
            // 设置 GET 方式
            httpConnect.setRequestMethod("GET");
            httpConnect.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");

            // Only 200 counts as success. A status such as 204 or 500 is reported as error 1003.
            if (httpConnect.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String ret = HttpPostTask.readStream(httpConnect.getInputStream());
                PayUtils.writeLog("[OGSdkHttp].postData ret..." + ret);
                requester.dispatchResult(0, 0, ret);
            } else {
                httpConnect.disconnect();
                requester.dispatchResult(1003, 1, null);
            }
        } catch (SocketTimeoutException e) {
            // Mode 2 calls onTimeOut, which takes no error code, so the listener never sees the
            // 1004.
            requester.dispatchResult(1004, 2, null);
            PayUtils.writeLog("[OGSdkHttp].postData SocketTimeoutException..." + e.getMessage());
            e.printStackTrace();
        } catch (MalformedURLException e) {
            PayUtils.writeLog("[OGSdkHttp].postData MalformedURLException..." + e.getMessage());
            requester.dispatchResult(1004, 1, null);
            e.printStackTrace();
        } catch (IOException e) {
            PayUtils.writeLog("[OGSdkHttp].postData IOException..." + e.getMessage());
            // Any other I/O failure is reported as a time-out, the same as an expired socket.
            requester.dispatchResult(0, 2, null);
            e.printStackTrace();
        } catch (Exception e) {
            PayUtils.writeLog("[OGSdkHttp].postData Exception..." + e.getMessage());
            requester.dispatchResult(0, 2, null);
            e.printStackTrace();
        }
    }
}
