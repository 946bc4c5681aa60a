package com.dallanex.huafubao.net;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * sendXxx methods are called from the request thread; implementations choose the thread the work
 * runs on.
 */
public interface ResponseCallback {
	public void sendStart();
	public void sendFinish();
	public void sendRetry();
    public void sendFailure(int code, Header[] headers, byte[] body, Throwable error);
    public void onResponse(HttpResponse response);
    public void onStatusCode(int code);
    public void onRedirect(URI uri);
    public void onHeaders(Header[] headers);
}
