/*
 * Same flow as the bank variant, but drives the credit-card payment of PPCreditInterface_v1_1 and
 * routes the result to the channel object registered under "payyalm_credit". onCreate starts the
 * library payment with the statement and app id from the Intent. onActivityResult passes the
 * library's answer to that channel object through ThirdInstanceFactory and then finishes.
 */
package com.og.unite.charge.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.pp.creditpayment.global.PPCreditInterface_v1_1;

import com.og.unite.main.OGSdkThran;

import dravovan.ThirdInstanceFactory;
import dravovan.PayUtils;
import dravovan.ThirdPartyBase;

public class PayyalmCreditActivity extends Activity{

    public final String channelKey = "payyalm_credit";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String thirdStatement = intent.getStringExtra("thirdStatement");
        String thirdAppId = intent.getStringExtra("thirdAppId");
        // Argument order matches the bank activity: the app id fills the appMacId slot and appId
        // stays empty.
        startPayment(thirdStatement, "", thirdAppId, "", "", 1048577);
        PayUtils.writeLog("[PayyalmCreditActivity]..onCreate...thirdStatement =" + thirdStatement + "//thirdAppId == " + thirdAppId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Activity app =OGSdkThran.mApp;
        ThirdPartyBase mChargeThrid = ThirdInstanceFactory.getThirdInstance(app, channelKey);
        if (mChargeThrid != null) {
            // Without a channel object for this key the result is dropped and the activity is not
            // finished.
            mChargeThrid.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }
    public void startPayment(String statementId, String appId, String appMacId, String extraData, String other, int idx) {
        PayUtils.writeLog("[PayyalmCreditActivity][startPP] order== " + statementId);
        PPCreditInterface_v1_1.startPPCreditPayment_v1_1(this, statementId, appId, appMacId, extraData, other, idx);
    }
}
