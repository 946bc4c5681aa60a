/*
 * Turns OPPO payment results into a what-1004 message for the ChargeHub handler of the payer's
 * activity. Only a success call whose second argument is 1001 sends resultcode 0 together with the
 * order id from OGSdkOppo.getStatement. Any other success code, and every failure, sends
 * resultcode 3 with no order id. Each call also writes a log line.
 */
package dravovan;

import android.os.Message;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.og.unite.third.OGSdkOppo;

public class OppoPayCallback implements ApiCallback {
    public OppoPayCallback(OGSdkOppo oppo) {
        super();
        message = null;
        this.oppo = oppo;
    }

    public void onSuccess(String s, int i) {
        PayUtils.writeLog((new StringBuilder("OPPO\u652f\u4ed8\u6210\u529f\uff1a")).append(s).append("--\u6210\u529f\u7801\uff1a").append(i).toString());
        switch (i) {
            case 1001:
                // A fresh Message is built for each send, because a message already handed to a
                // queue cannot be sent again.
                message = new Message();
                message.what = 1004;
                message.getData().putInt("resultcode", 0);
                message.getData().putString("orderid", OGSdkOppo.getStatement(oppo));
                ChargeHub.getInstance(oppo.activity).handler.sendMessage(message);
                PayUtils.writeLog("OPPO\u652f\u4ed8\u6210\u529f\uff1a\u8fdb\u51651001");
                break;
            default:
                message = new Message();
                message.what = 1004;
                message.getData().putInt("resultcode", 3);
                ChargeHub.getInstance(oppo.activity).handler.sendMessage(message);
                PayUtils.writeLog((new StringBuilder("OPPO\u652f\u4ed8\u6210\u529f\u8fc7\u540e\u201c\u5f02\u5e38\u201d\uff0c\u5f02\u5e38\u7801:")).append(i).toString());
                break;
        }
    }

    public void onFailure(String s, int i) {
        message = new Message();
        message.what = 1004;
        message.getData().putInt("resultcode", 3);
        ChargeHub.getInstance(oppo.activity).handler.sendMessage(message);
        PayUtils.writeLog((new StringBuilder("OPPO\u652f\u4ed8\u5931\u8d25\uff1a")).append(s).append("--\u5931\u8d25\u7801\uff1a").append(i).toString());
    }

    final OGSdkOppo oppo;
    /**
     * Holds the last message built; only the constructor resets it to null.
     */
    Message message;
}
