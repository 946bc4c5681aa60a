/*
 * Launches the bank-card payment of the PPInterface library as soon as this activity is created,
 * using the order statement and app id carried in the starting Intent. The library's result comes
 * back through onActivityResult. That result is forwarded to the channel object that
 * ThirdInstanceFactory returns for the "payyalm_bank" key, looked up with OGSdkThran.mApp as
 * context. The activity only closes itself after that forwarding.
 */
package com.og.unite.charge.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.paypalm.pppayment.global.PPInterface;

import com.og.unite.main.OGSdkThran;

import dravovan.ThirdInstanceFactory;
import dravovan.PayUtils;
import dravovan.ThirdPartyBase;

public class PayyalmBankActivity extends Activity{
    /**
     * Key under which ThirdInstanceFactory looks up the channel object that receives the payment
     * result.
     */
    public final String channelKey = "payyalm_bank";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String thirdStatement = intent.getStringExtra("thirdStatement");
        String thirdAppId = intent.getStringExtra("thirdAppId");
        // The intent's app id goes into the appMacId position while appId, extraData and other
        // stay empty, so a missing extra arrives in the library as null.
        startPayment(thirdStatement, "", thirdAppId, "", "", 1048577);
        PayUtils.writeLog("[PayyalmBankActivity]..onCreate...thirdStatement =" + thirdStatement + "//thirdAppId == " + thirdAppId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        PayUtils.writeLog("[PayyalmBankAcThird][onActivityResult] requestCode==what== " + requestCode+"//resultCode == " + resultCode+"//data == " + data);
        Activity app =OGSdkThran.mApp;
        ThirdPartyBase mChargeThrid = ThirdInstanceFactory.getThirdInstance(app, channelKey);
        if (mChargeThrid != null) {
            // The result is handed on unchanged; the activity finishes only when a channel object
            // was found, otherwise it stays on screen.
            mChargeThrid.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }
    public void startPayment(String statementId, String appId, String appMacId,
                             String extraData, String other, int idx) {
        PayUtils.writeLog("[PayyalmBankAcThird][startPP] order== " + statementId);
        PPInterface.startPPPayment(this, statementId, appId, appMacId, extraData,
                other, idx);
    }


}
