/*
 * Builds an AlertDialog from the item JSON, taking its title and message when they are non-empty.
 * Buttons are added only when a callback is given. The confirm button hands strJSONObject and
 * strCallback through to the callback unchanged. The finished builder is shown on the activity's
 * UI thread.
 */
package dravovan;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

/**
 * 根据JSON参数显示选项对话框
 * 
 */
public class DialogUtil {
	public static void showOptionDialog(final String strJSONObject,
			final String strCallback, String strItem, OptionCallback cb,
			Activity activity) {
		try {
			AlertDialog.Builder adb = new AlertDialog.Builder(activity);
			// getString throws when a key is absent, so any missing key ends in the catch and no
			// dialog appears.
			JSONObject json = new JSONObject(strItem);
			String strTitle = json.getString("title");
			String strMessage = json.getString("message");
			String strPosition = json.getString("message");
			String strNegative = json.getString("negative");
			PayUtils.writeLog("[showOptionWindow]title = " + strTitle + "/message =" + strMessage
					+ "//position == " + strPosition + "//negative ==" + strNegative);
			if ((strTitle != null) && (strTitle.length() > 0))
				adb.setTitle(strTitle);
			if ((strMessage != null) && (strMessage.length() > 0))
				adb.setMessage(strMessage);
			if (cb != null) {
				if ((strPosition != null) && (strPosition.length() > 0))
					adb.setPositiveButton("确定", new PositiveClickListener(cb, strJSONObject, strCallback));
				if ((strNegative != null) && (strNegative.length() > 0))
					adb.setNeutralButton("取消", new NeutralClickListener(cb));
			}
			// runOnUiThread shows the builder on the UI thread, which dialogs require; if the
			// caller is already on that thread, it runs immediately.
			activity.runOnUiThread(new DialogShowRunnable(adb));
		} catch (Exception e) {
			// invalid item JSON: no dialog is shown
		}
	}
}
