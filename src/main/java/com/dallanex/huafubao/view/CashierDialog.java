/*
 * Creates an AlertDialog with a fixed cashier title; touching outside the dialog does not close
 * it.
 */
package com.dallanex.huafubao.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 通信账户收银台对话框
 */
public final class CashierDialog extends AlertDialog {

	private Context context;
	
    public CashierDialog(Context context) {
        super(context);
        this.context = context;
        setTitle("通信账户收银台");
        setCanceledOnTouchOutside(false);
    }

}
