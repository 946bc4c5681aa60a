/*
 * Receives the result of a Baidu OAuth login. On success it may start a background token sync,
 * fills the shared OGSdkUser with the user name, token, app id, check flag and login type, then
 * binds the game account. Failure reports 20 and cancellation reports 21 to the login callback.
 */
package dravovan;

import com.baidu.oauth.BaiduOAuth;
import com.og.unite.data.OGSdkUser;
import com.og.unite.third.OGSdkBaidu;

public class BaiduAuthCallback implements BaiduOAuth.OAuthListener {

    public BaiduAuthCallback(OGSdkBaidu baidu) {
        super();
        this.baidu = baidu;
    }

    /**
     * 授权成功结果
     */
    @Override
    public void onComplete(BaiduOAuth.BaiduOAuthResponse response) {
        // A null response is dropped: no user data is set and no error is reported.
        if (response != null) {
            String token = response.getAccessToken();
            if (baidu.isSyncEnabled() && token != null) {
                // Started on its own thread only when sync is enabled and a token exists; login
                // setup continues without waiting for it.
                new Thread(new BaiduTokenTask(this, token)).start();
            }
            OGSdkUser.getInstance().init();
            OGSdkUser.getInstance().setUid(response.getUserName());
            OGSdkUser.getInstance().setThirdDigitalName(response.getAccessToken());
            // 渠道appid
            OGSdkUser.getInstance().setThirdAppId(baidu.appId);
            OGSdkUser.getInstance().setCheck(!OGSdkBaidu.checkNoVerify(baidu));
            OGSdkUser.getInstance().setLoginType(baidu.loginType);
            OGSdkBaidu.bindGameFor(baidu);
        }
    }

    /**
     * 授权失败结果
     */
    @Override
    public void onException(String error) {
        OGSdkBaidu.getLoginCallback().onError(20);
    }

    /**
     * 用户取消授权
     */
    @Override
    public void onCancel() {
        OGSdkBaidu.getLoginCallback().onError(21);
    }

    final OGSdkBaidu baidu;
}
