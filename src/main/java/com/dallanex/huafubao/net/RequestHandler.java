package com.dallanex.huafubao.net;

import java.io.IOException;

/**
 * 请求重试规则：网络异常时最多重试 maxRetries 次
 */
public final class RequestHandler {

    private final int maxRetries;

    public RequestHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public boolean retryRequest(IOException e, int executionCount) {
        // executionCount counts failures so far; with maxRetries 2 the request runs at most three
        // times.
        return executionCount <= maxRetries;
    }
}
