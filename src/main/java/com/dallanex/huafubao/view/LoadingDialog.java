/*
 * A ProgressDialog that shows a message and can optionally be cancelled. showMessage sets the
 * message and whether the dialog can be cancelled, attaches the cancel callback only when both
 * apply, then shows the dialog.
 */
package com.dallanex.huafubao.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class LoadingDialog extends ProgressDialog {

	private Context context;
	
    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

	/**
	 * 显示提示信息
	 * @param msg 提示消息
	 * @param cancelable 是否用户可控制结束
	 * @param onCancelListener 取消时的回调
	 */
	public final void showMessage(String msg, boolean cancelable,
								  DialogInterface.OnCancelListener onCancelListener) {
		super.setMessage(msg); //设置提示消息
		setCancelable(cancelable); //设置用户是否可控制
		// 设置可取消功能
		if (cancelable && onCancelListener != null) {
			setCancelable(true);
			setOnCancelListener(onCancelListener);
		}
		show();
	}

}
