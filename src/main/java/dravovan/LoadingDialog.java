/*
 * A progress dialog with an optional timeout, kept as one static instance. show() prepares that
 * instance and stores its timeout and listener. When the dialog starts, a daemon Timer schedules a
 * TimeoutTask. That task posts to the dialog's TimeoutHandler, which calls the listener and
 * dismisses the dialog. Stopping the dialog cancels the shared static timer and clears the
 * listener, so a pending timeout is cancelled.
 */
package dravovan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.Timer;

/**
 * 游戏SDK进度条
 *
 */
public class LoadingDialog extends ProgressDialog {
	private static LoadingDialog instance;

	private static Timer timer;

	/**
	 * The Handler is created along with the dialog, so it handles timeouts on the looper of the
	 * thread that constructed the dialog.
	 */
	Handler handler = new TimeoutHandler(this);

	private long timeoutMillis;
	TimeoutListener listener;

	public LoadingDialog(Context context) {
		super(context);
	}

	/**
	 * Reuses one instance while the context stays the same. A timeout and listener are stored only
	 * when timeoutMillis > 0; otherwise earlier values remain.
	 */
	public static LoadingDialog show(Context context, boolean cancelable,
			long timeoutMillis, TimeoutListener listener) {
		dismissCurrent();
		if (instance == null || instance.getOwnerActivity() != context) {
			instance = new LoadingDialog(context);
		}
		instance.setCancelable(cancelable);
		if (timeoutMillis > 0) {
			instance.timeoutMillis = timeoutMillis;
			instance.listener = listener;
		}
		return instance;
	}

	public static void dismissCurrent() {
		if (instance != null) {
			instance.onStop();
			instance.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		this.listener = null;
	}

	public void onStart() {
		super.onStart();
		if (timeoutMillis > 0) {
			timer = new Timer(true);
			TimeoutTask task = new TimeoutTask(this);
			timer.schedule(task, timeoutMillis);
		}
	}
}
