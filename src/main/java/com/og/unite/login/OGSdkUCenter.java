package com.og.unite.login;

import com.og.unite.data.OGSdkUser;
import com.og.unite.main.OGSdkThran;

import java.util.List;

import dravovan.PayUtils;
import dravovan.HttpPostTask;
import dravovan.LoginListener;
import dravovan.ThirdInstanceFactory;
import dravovan.ThirdPartyBase;
import dravovan.TimeoutListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 标题: OGSdkUCenter
 * </p>
 */
public class OGSdkUCenter implements LoginListener, TimeoutListener {
    private static OGSdkUCenter instance = null;
    public static boolean loginFlag = false;
    private OGSdkIUCenter callback;                         // 登录中心回调
    public static boolean verifyPending = false;            // 登录验证请求进行中

    public static OGSdkUCenter getInstance() {
        if (instance == null) {
            instance = new OGSdkUCenter();
        }

        return instance;
    }

    public void loginPlatform(OGSdkUser user, OGSdkIUCenter callBack) {
        PayUtils.placeholderLog("[OGSdkUCenter].loginPlatform...");
        if (callBack == null) {
            PayUtils.writeLog("[loginPlatform].err = (callBack == null)");
            return;
        }
        if (user == null) {
            callBack.onError(24);
            return;
        }

        // 游戏回调
        callback = callBack;
        if (null == user.getUsername() || user.getPassword() == null) {
            OGSdkUser.getInstance().setLoginType(0);
        } else {
            OGSdkUser.getInstance().setLoginType(1);
        }
        ThirdPartyBase tp = null;
        tp = ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, "thran");
        if (null == tp) {
            callBack.onError(23);
            return;
        }
        // 登录统一回调
        tp.setLoginCenter(callBack);

        tp.addLoginView();
    }

    public void loginPlatform(OGSdkUser user, boolean isLoading, OGSdkIUCenter callBack) {
        PayUtils.placeholderLog("[OGSdkUCenter].loginPlatform...");
        if (callBack == null) {
            PayUtils.writeLog("[loginPlatform].err = (callBack == null)");
            return;
        }
        if (user == null) {
            callBack.onError(24);
            return;
        }

        callback = callBack;
        OGSdkUser.getInstance().setLoading(isLoading);
        if (user.getUsername() == null || user.getPassword() == null) {
            OGSdkUser.getInstance().setLoginType(0);
        } else {
            OGSdkUser.getInstance().setLoginType(1);
        }

        ThirdPartyBase tp = null;
        tp = ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, "thran");
        if (null == tp) {
            callBack.onError(23);
            return;
        }
        // 登录统一回调
        tp.setLoginCenter(callBack);

        tp.addLoginView();
    }

    public void login(String channelID, OGSdkIUCenter callBack) {
        PayUtils.placeholderLog("[OGSdkUCenter].login...");
        if (callBack == null) {
            PayUtils.writeLog("[login].err = (callBack == null)");
            return;
        }
        if (channelID == null) {
            callBack.onError(23);
            return;
        }

        // 游戏回调
        callback = callBack;

        ThirdPartyBase tp = null;
        tp = ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, channelID);
        if (null == tp) {
            callBack.onError(23);
            return;
        }
        // 登录统一回调
        tp.setLoginCenter(callBack);

        tp.addLoginView();
    }

    public void loginNoUI(String channelID, OGSdkUser user, OGSdkIUCenter callBack) {
        PayUtils.placeholderLog("[OGSdkUCenter].loginNoUI...");
        if (callBack == null) {
            PayUtils.writeLog("[loginNoUI].err = (callBack == null)");
            return;
        }
        if (channelID == null) {
            callBack.onError(23);
            return;
        }

        // 游戏回调
        callback = callBack;

        ThirdPartyBase tp = null;
        tp = ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, channelID);
        if (null == tp) {
            callBack.onError(23);
            return;
        }
        // 登录统一回调
        tp.setLoginCenter(callBack);

        tp.addLoginView(user);
    }

    /**
     * <p>
     * 方法名称: regPlatform
     * </p>
     * <p>
     * 功能描述:注册流程
     * </p>
     *
     * @param user
     * @param callBack
     */
    public void regPlatform(OGSdkUser user, OGSdkIUCenter callBack) {
        PayUtils.placeholderLog("[OGSdkUCenter].regPlatform...");
        ThirdPartyBase tp = null;
        if (callBack == null) {
            PayUtils.writeLog("[regPlatform].err = (callBack == null)");
            return;
        }

        // 游戏回调
        callback = callBack;

        tp = ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, "thran");
        if (null == tp) {
            callBack.onError(3);
            return;
        }
        tp.setLoginCenter(callBack);
        if (tp.getPayType() == 0) {
            callBack.onError(3);
        }
    }

    public void regPlatform(OGSdkUser user, boolean isLoading, OGSdkIUCenter callBack) {
        PayUtils.placeholderLog("[OGSdkUCenter].regPlatform...");
        ThirdPartyBase tp = null;
        if (callBack == null) {
            PayUtils.writeLog("[regPlatform].err = (callBack == null)");
            return;
        }

        callback = callBack;
        OGSdkUser.getInstance().setLoading(isLoading);
        tp = ThirdInstanceFactory.getThirdInstance(OGSdkThran.mApp, "thran");
        if (null == tp) {
            callBack.onError(3);
            return;
        }
        tp.setLoginCenter(callBack);
        if (tp.getPayType() == 0) {
            callBack.onError(3);
        }
    }

    /**
     * <p>
     * 方法名称: verifyThird
     * </p>
     * <p>
     * 功能描述:登录
     * </p>
     *
     * @param callBack
     * @param url
     * @param regionList
     * @param keys
     * @param values
     */
    public void verifyThird(OGSdkIUCenter callBack, String url, List regionList, List keys, List values) {
        PayUtils.placeholderLog("[OGSdkUCenter].verifyThird()...");
        // 调用服务器接口
        String sMessage = "登录中";
        PayUtils.showMessageProgress(sMessage, 15000L, this);
        if (verifyPending == false) {
            verifyPending = true;
            HttpPostTask httpPostTask = new HttpPostTask(this, 2);
            httpPostTask.requestPost(OGSdkThran.mApp, url, regionList, keys, values, 15000, 15000);
        } else {
            callBack.onError(29);
        }
    }

    @Override
    public void onReceive(int reqid, String sRet) {
        PayUtils.placeholderLog("[OGSdkUCenter].onReceive()...id=" + reqid + "/" + verifyPending);
        switch (reqid) {
            case 2://登录验证完成回调
                if (sRet != null) {
                    try {
                        PayUtils.dismissProgress();
                        JSONObject jsonObject = new JSONObject(sRet);

                        // 解析返回参数
                        String userRoleName = jsonObject.getString("roleName");
                        int resultCode = jsonObject.getInt("result");
                        if (resultCode == 0) {
                            String token = null;
                            OGSdkUser u = OGSdkUser.getInstance();

                            u.setRolename(userRoleName);
                            if (u.getCheck()) {
                                token = jsonObject.getString("token");
                                u.setVerifyCode(token);
                            } else {
                                token = jsonObject.getString("token");
                                u.setCerts(token);
                            }

                            if (verifyPending) {
                                verifyPending = false;
                                callback.onSuccess(u);// 游戏接入回调
                            }
                        } else {
                            if (verifyPending) {
                                verifyPending = false;
                                callback.onError(resultCode);
                            }
                        }
                    } catch (JSONException ex) {
                        PayUtils.writeLog("[loginPlatform].err = " + ex.toString());
                        if (verifyPending) {
                            verifyPending = false;
                            callback.onError(1004);
                        }
                    }
                } else {
                    if (verifyPending) {
                        verifyPending = false;
                        callback.onError(25);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int reqid, int err) {
        PayUtils.placeholderLog("[OGSdkUCenter].onError()...id=" + reqid + "/errorCode=" + err);
        switch (reqid) {
            case 2://登录验证失败回调
                if (verifyPending) {
                    verifyPending = false;
                    callback.onError(1004);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeOut(int reqid) {
        PayUtils.placeholderLog("[OGSdkUCenter].onTimeOut()...id=" + reqid);
        switch (reqid) {
            case 2://登录验证连接超时回调
                if (verifyPending) {
                    verifyPending = false;
                    callback.onError(28);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeout() {
        if (verifyPending) {
            verifyPending = false;
            callback.onError(28);
        }
    }
}
