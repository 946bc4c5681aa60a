/*
 * Auth listener for the Renren login. On completion it logs the session key and, when the key is
 * longer than one character, triggers account binding through OGSdkRenren. An auth error reports
 * 20, and both kinds of cancellation report 21.
 */
package dravovan;

import android.os.Bundle;

import com.og.unite.third.OGSdkRenren;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

public class RenrenAuthCallback implements RenrenAuthListener {

    final OGSdkRenren renren;
    public RenrenAuthCallback(OGSdkRenren r){
        this.renren = r;
    }
    
    @Override
    public void onComplete(Bundle values) {
        PayUtils.writeLog("[OGSdkRenren].sdkAuthListener()[onComplete]...");
        PayUtils.writeLog("[OGSdkRenren].sdkAuthListener()[onComplete]...mRenRen=" + OGSdkRenren.getRenren(renren));
        PayUtils.writeLog("[OGSdkRenren].sdkAuthListener()[onComplete]...sessionKey=" + OGSdkRenren.getRenren(renren).getSessionKey());
        String s = OGSdkRenren.getRenren(renren).getSessionKey();
        // A null or one-character key ends the flow silently, with no bind and no error callback.
        if (s != null && s.length() > 1) {
            OGSdkRenren.triggerBindLorlaRelAccount(renren);
        }
    }

    @Override
    public void onRenrenAuthError(RenrenAuthError error) {
        OGSdkRenren.getCenterListener().onError(20);
    }

    @Override
    public void onCancelLogin() {
        OGSdkRenren.getCenterListener().onError(21);
    }

    @Override
    public void onCancelAuth(Bundle values) {
        OGSdkRenren.getCenterListener().onError(21);
    }
}
