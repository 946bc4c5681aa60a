/*
 * PCS status listener that ignores progress, while asking for reports every 1000 ms.
 */
package dravovan;

import com.baidu.pcs.BaiduPCSStatusListener;

/**
 * 百度PCS的监听器
 * @note 不关心进度
 */
public class PcsProgressListener extends BaiduPCSStatusListener
{
    @Override
    public void onProgress(long bytes, long total)
    {
        
    }

    @Override
    public long progressInterval()
    {
        // 每1s报告一次进度
        return 1000;
    }
}
