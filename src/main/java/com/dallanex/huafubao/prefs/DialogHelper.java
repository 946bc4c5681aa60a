package com.dallanex.huafubao.prefs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dallanex.huafubao.view.LoadingDialog;

/**
 * 收银台的提示、确认和进度对话框
 */
public final class DialogHelper {

	/** 关闭对话框 */
	public static final DialogInterface.OnClickListener DISMISS_LISTENER = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	/**
	 * Alias of DISMISS_LISTENER; both names refer to the same instance.
	 */
	public static final DialogInterface.OnClickListener defaultListener = DISMISS_LISTENER;

	/**
	 * The dialog is built and shown in one step; callers keep the returned Dialog so they can
	 * dismiss it later.
	 */
	public static Dialog showDialog(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(positiveText, positiveListener).show();
	}

	/**
	 * Same as showDialog.
	 */
	public static Dialog showAlert(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener) {
		return showDialog(context, msg, positiveText, positiveListener);
	}

	public static Dialog showDialogWithNegative(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).show();
	}

	/**
	 * Same as showDialogWithNegative.
	 */
	public static Dialog showChoice(Context context, String msg, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		return showDialogWithNegative(context, msg, positiveText, positiveListener, negativeText, negativeListener);
	}

	/** 确认对话框：确定交给 listener，取消关闭对话框 */
	public static Dialog showConfirm(Context context, String title, String msg,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", listener)
				.setNegativeButton("取消", DISMISS_LISTENER).show();
	}

	/**
	 * Single-button message whose button is labelled "确定".
	 */
	public static Dialog showMessage(Context context, String msg, DialogInterface.OnClickListener listener) {
		return showDialog(context, msg, "确定", listener);
	}

	/**
	 * The LoadingDialog is already showing when it is returned, so callers only need to dismiss
	 * it.
	 */
	public static Dialog showProgress(Context context, String msg) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.showMessage(msg, false, null);
		return dialog;
	}
}
