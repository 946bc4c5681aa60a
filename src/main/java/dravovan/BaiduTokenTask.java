/*
 * Runnable that BaiduAuthCallback starts on a new thread, so OGSdkBaidu.startSync runs off the
 * callback's thread.
 */
package dravovan;

import com.og.unite.third.OGSdkBaidu;

class BaiduTokenTask implements Runnable {
    BaiduTokenTask(BaiduAuthCallback listener, String token) {
        super();
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void run() {
        OGSdkBaidu.startSync(token);
    }

    private final String token;
    final BaiduAuthCallback listener;
}
