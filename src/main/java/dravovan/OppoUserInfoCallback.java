/*
 * Handles the OPPO user-info reply that finishes a login. It parses the JSON, resets the shared
 * OGSdkUser, and stores the BriefUser id as the uid along with the access token given at
 * construction. It then sets the check flag and login type and binds the account. Any parse or
 * lookup error, and any failure callback, reports 20.
 */
package dravovan;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.og.unite.data.OGSdkUser;
import com.og.unite.third.OGSdkOppo;

import org.json.JSONObject;

public class OppoUserInfoCallback implements ApiCallback {

    public OppoUserInfoCallback(OGSdkOppo oppo, String accessToken) {
        super();
        this.oppo = oppo;
        this.accessToken = accessToken;
    }

    public void onSuccess(String jsonStr, int i) {
        PayUtils.writeLog(jsonStr);
        try {
            JSONObject json = new JSONObject(jsonStr);
            OGSdkUser.getInstance().init();
            // Expects {"BriefUser":{"id":...}}; a missing object or id throws and lands in the
            // catch.
            OGSdkUser.getInstance().setUid(json.getJSONObject("BriefUser").getString("id"));
            OGSdkUser.getInstance().setThirdDigitalName(accessToken);
            OGSdkUser.getInstance().setCheck(!OGSdkOppo.isVerifyEnabledOf(oppo));
            OGSdkUser.getInstance().setLoginType(oppo.loginType);
            oppo.bindLorlaRelAccount();
        } catch (Exception e) {
            e.printStackTrace();
            OGSdkOppo.getCenterListener().onError(20);
        }
    }

    public void onFailure(final String result, final int code) {
        PayUtils.writeLog((new StringBuilder("oppo\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25...\u5931\u8d25\u5185\u5bb9\uff1a")).append(result).append("--\u5931\u8d25\u7801\uff1a").append(code).toString());
        OGSdkOppo.getCenterListener().onError(20);
    }

    final OGSdkOppo oppo;
    private final String accessToken;

}
