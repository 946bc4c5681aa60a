/* Stand-in for the Baidu PCS (cloud storage) SDK's transfer listener (com.baidu.pcs.BaiduPCSStatusListener). */
package com.baidu.pcs;

public abstract class BaiduPCSStatusListener {
	public abstract void onProgress(long bytes, long total);

	/** How often, in ms, onProgress is called. */
	public long progressInterval() {
		return 1000;
	}
}
