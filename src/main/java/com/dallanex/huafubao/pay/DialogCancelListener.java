package com.dallanex.huafubao.pay;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final DialogResponseHandler owner;

    DialogCancelListener(DialogResponseHandler dialogresponsehandler)
    {
        owner = dialogresponsehandler;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        PayRequestSender.dismissDialog(owner.context);
    }
}
