package com.dallanex.huafubao.net;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public interface ResponseCallback {
	public void sendStart();
	public void sendFinish();
	public void sendRetry();
    public void sendFailure(int i, Header aheader[], byte abyte0[], Throwable throwable);
    public void onResponse(HttpResponse httpresponse);
    public void onStatusCode(int i);
    public void onRedirect(URI uri);
    public void onHeaders(Header aheader[]);
}
