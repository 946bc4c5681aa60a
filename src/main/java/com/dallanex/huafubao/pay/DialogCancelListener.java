package com.dallanex.huafubao.pay;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final DialogResponseHandler owner;

    DialogCancelListener(DialogResponseHandler owner)
    {
        this.owner = owner;
    }

    public final void onCancel(DialogInterface dialog)
    {
        // Aborts every request registered under this Context, not only this handler's.
        PayRequestSender.cancelRequests(owner.context);
    }
}
