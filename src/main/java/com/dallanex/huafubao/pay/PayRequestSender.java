package com.dallanex.huafubao.pay;

import android.content.Context;
import android.os.Build;

import com.dallanex.huafubao.net.HttpClientHolder;
import com.dallanex.huafubao.net.RequestHandler;
import com.dallanex.huafubao.net.ResponseCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * <br>向服务端发送请求，获取数据
 */
public final class PayRequestSender {

    private static RequestHandler requestHandler = null;
    private static HttpClientHolder clientHolder = null;

    public static void sendUserInfo(Context context, String s)
    {
        RequestParams params = new RequestParams(context, ApiUrl.DO_wxUser);
        params.putParam("model", Build.MODEL);
        params.putParam("mobileos", android.os.Build.VERSION.RELEASE);
        params.putParam("", s);
        DialogResponseHandler handler = new DialogResponseHandler(context);
        // Sent quietly: no loading dialog, no error dialog and no retries.
        handler.suppressDialog = true;
        handler.showLoading = false;
        postWithRetry(params, handler, 0);
    }

    public static void post(RequestParams params, ResponseCallback callback) {
    	postWithRetry(params, callback, 0);
    }

    public static void postWithRetry(RequestParams params, ResponseCallback callback, int retries) {
    	try {
			HttpClientHolder holder = getClientHolder();
			DefaultHttpClient httpClient = (DefaultHttpClient) holder.getClient();
			HttpContext httpContext = holder.getHttpContext();

			HttpPost httpPost = new HttpPost(params.url);
			httpPost.setEntity(params.buildEntity());

			// Every request is labelled application/json, even when the body is encrypted bytes.
			holder.sendRequest(httpClient, httpContext, httpPost, "application/json", callback,
							params.context, retries);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

    /**
     * The holder, its client and its thread pool are created on first use and then kept for the
     * life of the process.
     */
    private static HttpClientHolder getClientHolder()
    {
        if(clientHolder == null)
        {
            clientHolder = new HttpClientHolder();
            clientHolder.init();
        }
        return clientHolder;
    }

    public static void cancelRequests(Context context)
    {
        getClientHolder().cancelRequests(context);
    }
}
