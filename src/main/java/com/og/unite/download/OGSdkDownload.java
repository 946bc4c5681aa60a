package com.og.unite.download;

import com.og.unite.main.OGSdkThran;

import dravovan.AppConfig;
import dravovan.PayUtils;
import dravovan.ServerConfig;
import dravovan.HttpPostTask;
import dravovan.LoginListener;
import dravovan.UpdateDialogCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 标题: OGSdkDownload
 * </p>
 * <p>
 * 功能: 检查升级
 * </p>
 */

public class OGSdkDownload implements LoginListener
{
    // 检查更新的接口
    private static final String URL_UPDATE = "http://203.0.113.10:8081/thran_serv_tcp/usermsg";

    public OGSdkIUpdateListener mCallback;

    private static OGSdkDownload mDownload;

    public static int mErrCode = -1;
    public static final int ERR_CODE_UNKONW = 0;
    public static final int ERR_CODE_NO_SPACE = 1;
    public static final int ERR_CODE_WRONG_SIZE = 2;
    public static final int ERR_CODE_UNSUPPORT = 3;
    public static final int ERR_CODE_NO_ACK = 4;
    public static final int ERR_CODE_NO = 5;
    public static final int ERR_CODE_FORCE = 6;
    public static final int ERR_CODE_TIMEOUT = 7;

    public static OGSdkDownload getInstance()
    {
        if (mDownload == null)
        {
            mDownload = new OGSdkDownload();
        }

        return mDownload;
    }

    /**
     * 
     * 方法名称: getCurrerntVersion
     * <p>
     * 功能描述:获取当前版本信息
     * </p>
     * @param listener
     * @param timeout
     */
    public void getCurrerntVersion(OGSdkIUpdateListener listener, long timeout)
    {
        if (listener == null)
        {
            return;
        }

        mCallback = listener;
        if (AppConfig.getInstance().isForceUpdate())
        {
            HttpPostTask httpPostTask = new HttpPostTask(this, 0);
            httpPostTask.requestGet(OGSdkThran.mApp, ServerConfig.updateUrl.length() > 0 ? ServerConfig.updateUrl : URL_UPDATE, 4000, 3000);
        }
        else
        {
            mCallback.onError(ERR_CODE_NO);
        }
    }

    private void updateWnd(boolean bForce, String sUpdateInfo)
    {
        mCallback.onSuccess();
        if (sUpdateInfo == null || sUpdateInfo.length() < 1)
        {
            sUpdateInfo = "\u6709\u65b0\u7248\u672c\u53ef\u4ee5\u66f4\u65b0\u3002";
        }
        // 2G/3G 网络时追加提示
        if (PayUtils.getNetworkState() == 2 || PayUtils.getNetworkState() == 3)
        {
            sUpdateInfo += "\uff08\u60a8\u6b63\u4f7f\u75282G/3G\u7f51\u7edc\uff09";
        }
        UpdateDialogCallback updateDialogCallback = new UpdateDialogCallback(this, bForce);
        PayUtils.showAlert("\u7248\u672c\u66f4\u65b0", sUpdateInfo, updateDialogCallback);
    }

    @Override
    public void onReceive(int reqid, String sRet)
    {
        if (sRet != null)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(sRet);
                int verCode = jsonObject.getInt("verCode");
                String updateInfo = jsonObject.getString("updateInfo");
                boolean bForce = jsonObject.getBoolean("force");
                if (verCode > Integer.parseInt(AppConfig.getInstance().getFileName()))
                {
                    OGSdkThran.mApp.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            updateWnd(bForce, updateInfo);
                        }
                    });
                }
                else
                {
                    mErrCode = ERR_CODE_NO;
                    mCallback.onError(mErrCode);
                }
            }
            catch (JSONException ex)
            {

                PayUtils.writeLog("[getCurrerntVersion].err = " + ex.toString());
                mErrCode = ERR_CODE_UNKONW;
                mCallback.onError(mErrCode);
            }
        }
        else
        {
            mErrCode = ERR_CODE_NO_ACK;
            mCallback.onError(mErrCode);
        }
    }

    @Override
    public void onError(int reqid, int err)
    {
        mCallback.onError(ERR_CODE_UNKONW);
    }

    @Override
    public void onTimeOut(int reqid)
    {
        mCallback.onError(ERR_CODE_TIMEOUT);
    }
}
