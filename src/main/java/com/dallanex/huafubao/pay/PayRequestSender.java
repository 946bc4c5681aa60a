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
        RequestParams requestparams = new RequestParams(context, ApiUrl.DO_wxUser);
        requestparams.putParam("model", Build.MODEL);
        requestparams.putParam("mobileos", android.os.Build.VERSION.RELEASE);
        requestparams.putParam("", s);
        DialogResponseHandler dialogresponsehandler = new DialogResponseHandler(context);
        dialogresponsehandler.suppressDialog = true;
        dialogresponsehandler.showLoading = false;
        postWithRetry(requestparams, dialogresponsehandler, 0);
    }

    public static void post(RequestParams requestparams, ResponseCallback ResponseCallback) {
    	postWithRetry(requestparams, ResponseCallback, 0);
    }

    public static void postWithRetry(RequestParams requestparams, ResponseCallback ResponseCallback, int i) {
    	try {
			HttpClientHolder clientholder = getClientHolder();
			DefaultHttpClient httpClient = (DefaultHttpClient) clientholder.getClient();
			HttpContext httpContext = clientholder.getHttpContext();

			HttpPost httpPost = new HttpPost(requestparams.url);
			httpPost.setEntity(requestparams.buildEntity());

			clientholder.sendRequest(httpClient, httpContext, httpPost, "application/json", ResponseCallback,
							requestparams.context, i);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }

    private static HttpClientHolder getClientHolder()
    {
        if(clientHolder == null)
        {
            clientHolder = new HttpClientHolder();
            clientHolder.init();
        }
        return clientHolder;
    }

    public static void dismissDialog(Context context)
    {
        getClientHolder().cancelRequests(context);
    }
}
