package com.og.unite.login;

import com.og.unite.data.OGSdkUser;

/**
 * <p>
 * 标题: OGSdkIUCenter
 * </p>
 * <p>
 * 功能: 登录中心回调函数
 * </p>
 */
public interface OGSdkIUCenter {
    /**
     * <p>
     * 方法名称: 登陆成功回调
     * </p>
     *
     * @param user
     */
    void onSuccess(OGSdkUser user);

    /**
     * <p>
     * 方法名称: 登陆失败回调
     * </p>
     *
     * @param resultCode
     */
    void onError(int resultCode);
}
