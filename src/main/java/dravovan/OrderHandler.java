/*
 * Logs the code of each message this handler receives, then passes the message unchanged to the
 * order center.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

import com.og.unite.order.OGSdkOrderCenter;

/**
 * 订单消息处理器，将消息转发给 OGSdkOrderCenter。
 */
public class OrderHandler extends Handler {

	final OGSdkOrderCenter center;

	public OrderHandler(OGSdkOrderCenter center) {
		this.center = center;
	}

	@Override
	public void handleMessage(Message msg) {
		PayUtils.writeLog("[mHandler]msg = " + msg.what);
		center.handleMessage(msg);
	}

}
