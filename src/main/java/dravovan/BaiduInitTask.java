/*
 * Runnable that passes its stored name string to OGSdkBaidu.backupToBaidu on whichever thread runs
 * it.
 */
package dravovan;

import com.og.unite.third.OGSdkBaidu;

public class BaiduInitTask implements Runnable {

    public BaiduInitTask(String baiduName) {
        super();
        this.value = baiduName;
    }

    @Override
    public void run() {
        OGSdkBaidu.backupToBaidu(value);
    }

    private final String value;
}
