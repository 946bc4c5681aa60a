/*
 * Result listener for the OPPO game-center login screen. On success it logs the result and asks
 * OGSdkOppo to fetch the user's info. On failure it logs, then reports 21 when the code equals
 * GameCenterSDK.CANCELLED and 20 otherwise.
 */
package dravovan;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.og.unite.third.OGSdkOppo;

public class OppoLoginCallback implements ApiCallback {
    public OppoLoginCallback(OGSdkOppo oppo) {
        super();
        this.oppo = oppo;
    }

    public void onSuccess(String s, int i) {
        PayUtils.writeLog((new StringBuilder("oppo\u767b\u5f55\u754c\u9762\u6210\u529f\u8c03\u8d77...\u6210\u529f\u5185\u5bb9\uff1a")).append(s).append("--\u6210\u529f\u7801\uff1a").append(i).toString());
        OGSdkOppo.triggerFetchUserInfo(oppo);
    }

    public void onFailure(String s, int i) {
        PayUtils.writeLog((new StringBuilder("oppo\u767b\u5f55\u754c\u9762\u8c03\u8d77\u5931\u8d25\uff01\u9519\u8bef\u5185\u5bb9\uff1a")).append(s).append("--\u9519\u8bef\u7801\uff1a").append(i).toString());
        // Uses the same 21-versus-20 split that the other login callbacks use for cancellation
        // versus failure.
        OGSdkOppo.getCenterListener().onError(i == GameCenterSDK.CANCELLED ? 21 : 20);
    }

    final OGSdkOppo oppo;
}
