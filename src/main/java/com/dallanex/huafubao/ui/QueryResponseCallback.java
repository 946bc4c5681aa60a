package com.dallanex.huafubao.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallanex.huafubao.model.PayInfo;
import com.dallanex.huafubao.pay.DialogResponseHandler;
import com.dallanex.huafubao.prefs.AppUtils;
import com.dallanex.huafubao.prefs.PrefsHelper;

import org.json.JSONObject;

/**
 * Handles the order-info reply. It fills payInfo, stores the channel flag and cid, then picks the
 * first stage by pay type.
 */
final class QueryResponseCallback extends DialogResponseHandler {
    final com.dallanex.huafubao.ui.BillingActivity billingActivity;

    QueryResponseCallback(com.dallanex.huafubao.ui.BillingActivity billingactivity, Context context) {
        super(context);
        billingActivity = billingactivity;
    }

    @Override
    public final void onData(JSONObject jsonobject) {
        super.onData(jsonobject);
        PayInfo payinfo = billingActivity.payInfo;
        payinfo.retCode = AppUtils.getString(jsonobject, "retCode");
        payinfo.retMsg = AppUtils.getString(jsonobject, "retMsg");
        payinfo.payChnl = AppUtils.getString(jsonobject, "payChnl");
        // A missing or empty channel counts as "SDK".
        if (TextUtils.isEmpty(payinfo.payChnl)) {
            payinfo.payChnl = "SDK";
        }
        // remember whether the pay channel is the SDK
        boolean sdkChannel = "SDK".equalsIgnoreCase(payinfo.payChnl);
        // Any casing of "SDK" stores true, for example "sdk". Every other channel stores false.
        String key = "PAYCHNL";
        if (!TextUtils.isEmpty(key)) {
            // PrefsHelper.sharedPrefs is a static field used directly, so it must be initialised
            // before any reply arrives.
            SharedPreferences.Editor editor = PrefsHelper.sharedPrefs.edit();
            // The flag is stored under the lower-cased key "paychnl", so readers must use that
            // spelling.
            editor.putBoolean(key.toLowerCase(), sdkChannel);
            // commit writes synchronously, so the flag is saved before the order fields are
            // parsed.
            editor.commit();
        }
        payinfo.cid = AppUtils.getString(jsonobject, "cid");
        // cid is saved only when present, so an empty reply keeps the earlier stored value.
        if (!TextUtils.isEmpty(payinfo.cid)) {
            PrefsHelper.saveValue("cid", payinfo.cid);
        }
        payinfo.success = payinfo.retCode.equals("0000");
        // Order fields are read only on retCode "0000". On any other code they keep their earlier
        // values, yet the pay-type switch below still runs.
        if (payinfo.success) {
            payinfo.merName = AppUtils.getString(jsonobject, "merName");
            payinfo.goodsName = AppUtils.getString(jsonobject, "goodsName");
            payinfo.amount = AppUtils.getString(jsonobject, "amount");
            payinfo.cusPhone = AppUtils.getString(jsonobject, "cusPhone");
            payinfo.servType = AppUtils.getValue(jsonobject, "servType");
            payinfo.servMonth = AppUtils.getValue(jsonobject, "servMonth");
            payinfo.mo1Called = AppUtils.getString(jsonobject, "mo1Called");
            payinfo.mo1Msg = AppUtils.getString(jsonobject, "mo1Msg");
            payinfo.mo2Called = AppUtils.getString(jsonobject, "mo2Called");
            payinfo.mo2Msg = AppUtils.getString(jsonobject, "mo2Msg");
            payinfo.isDirectPay = AppUtils.getString(jsonobject, "isDirectPay");
        }
        // Pay types outside these three cases set no stage.
        switch (billingActivity.order.payType) {
        case HFB:
            billingActivity.showStage(PayStage.START);
            // For HFB the first MO is sent at once when needsMo1() is false; otherwise sending is
            // left to the START stage.
            if (!billingActivity.payInfo.needsMo1()) {
                // This sends whatever mo1 fields payInfo holds. They come from this reply only
                // when retCode was "0000".
                billingActivity.sendOrderSms(billingActivity.payInfo.mo1Called, billingActivity.payInfo.mo1Msg);
                return;
            }
            break;

        case CARDPAY:
            billingActivity.showStage(PayStage.CARDPAY);
            break;

        case VERIFYCODE:
            billingActivity.showStage(PayStage.BILLINGCODE);
            break;
        }
    }
}
