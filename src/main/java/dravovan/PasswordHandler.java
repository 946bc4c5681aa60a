/*
 * Logs the code of each message this handler receives, then passes the same message unchanged to
 * the password center.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

import com.og.unite.password.OGSDKChangePasswordCenter;

/**
 * 密码消息处理器，将消息转发给 OGSDKChangePasswordCenter。
 */
public class PasswordHandler extends Handler {

	final OGSDKChangePasswordCenter center;

	public PasswordHandler(OGSDKChangePasswordCenter center) {
		this.center = center;
	}

	@Override
	public void handleMessage(Message msg) {
		PayUtils.writeLog("[mHandler]msg = " + msg.what);
		center.handleMessage(msg);
	}

}
