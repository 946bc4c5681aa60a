/*
 * Performs one form-encoded POST on a pool thread. It sets the proxy, writes the key/value pairs
 * as a UTF-8 form body and, on HTTP 200, reads the reply and passes it to the owning
 * HttpPostTask's dispatchResult. For URLs containing "GetShopList" it also stores a query-style
 * URL in OGSdkUser and decodes the reply as plain text or gzip depending on ServerConfig.shopMode.
 * Any other status gives error 1003, a malformed URL gives error 1004, and a timeout or any other
 * failure takes the time-out callback.
 */
package dravovan;

import android.app.Activity;

import com.og.unite.data.OGSdkUser;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

/**
 * POST 请求任务。
 * 负责：
 * 1. 构建 HttpURLConnection（POST 方式）
 * 2. 写入 Form Entity 到请求体
 * 3. 等待响应并读取结果
 * 4. 通过 HttpPostTask 分发回调
 */
class PostRequestTask implements Runnable {

    final HttpPostTask requester;
    private final List<String> keys;
    private final List<String> values;
    private final String url;
    private final int connectTimeout;
    private final int readTimeout;
    private final Activity activity;

    PostRequestTask(HttpPostTask requester,
               Activity activity,
               List<String> keys,
               List<String> values,
               String url,
               int connectTimeout,
               int readTimeout) {
        this.requester = requester;
        this.activity = activity;
        this.keys = keys;
        this.values = values;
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
        UrlEncodedFormEntity entity;

        try {
            // The pairs are built twice: once encoded for the body, and once below for the logged
            // URL.
            entity = new UrlEncodedFormEntity(
                requester.buildParams(keys, values), "utf-8");

            // 拼装 URL 日志
            List params = requester.buildParams(keys, values);
            // The logged URL is not encoded and ends with "&". Keys product and sign with values
            // {..} and abc give url?product={..}&sign=abc&.
            StringBuffer url2 = new StringBuffer(url + "?");
            for (int i = 0; i < params.size(); i++) {
                url2.append(((NameValuePair) params.get(i)).getName() + "="
                    + ((NameValuePair) params.get(i)).getValue() + "&");
            }
            PayUtils.writeLog("[OGSdkHttp].postData url.StringBuffer() == " + url2.toString());
            // A substring match, so any URL containing "GetShopList" is treated as a shop request.
            if (url.indexOf("GetShopList") != -1) {
                OGSdkUser.getInstance().setShopUrl(url2.toString());
            }

            postUrl = new URL(url);
            if (requester.proxy != null) {
                httpConnect = (HttpURLConnection) (postUrl.openConnection(requester.proxy));
            } else {
                httpConnect = (HttpURLConnection) (postUrl.openConnection());
            }

            httpConnect.setConnectTimeout(connectTimeout);
            httpConnect.setReadTimeout(readTimeout);
            // Output must be enabled before getOutputStream, which opens the connection. A connect
            // timeout there is caught as SocketTimeoutException.
            httpConnect.setDoOutput(true);

            // 设置 POST 方式
            httpConnect.setRequestMethod("POST");

            httpConnect.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");

            DataOutputStream dos = new DataOutputStream(httpConnect.getOutputStream());
            entity.writeTo(dos);
            dos.flush();
            dos.close();

            PayUtils.writeLog("[OGSdkHttp].postData httpConnect.getResponseCode() == " + httpConnect.getResponseCode());

            // getResponseCode reads the status once, and the second call returns the same cached
            // value.
            if (httpConnect.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = httpConnect.getInputStream();
                String ret = "";
                if (url.indexOf("GetShopList") != -1) {
                    // 店铺特殊处理
                    if (ServerConfig.shopMode.equals("0")) {
                        ret = HttpPostTask.readStream(in);
                    } else {
                        ret = HttpPostTask.readGzip(in);
                    }
                } else {
                    ret = HttpPostTask.readStream(in);
                }

                requester.dispatchResult(0, 0, ret);
            } else {
                requester.dispatchResult(1003, 1, null);
            }
        } catch (SocketTimeoutException e) {
            requester.dispatchResult(1004, 2, null);
            PayUtils.writeLog("[OGSdkHttp].postData SocketTimeoutException..." + e.getMessage());
            e.printStackTrace();
        } catch (MalformedURLException e) {
            requester.dispatchResult(1004, 1, null);
            PayUtils.writeLog("[OGSdkHttp].postData MalformedURLException..." + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            requester.dispatchResult(0, 2, null);
            PayUtils.writeLog("[OGSdkHttp].postData Exception..." + e.getMessage());
            e.printStackTrace();
        }
    }
}
