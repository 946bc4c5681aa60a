/*
 * Queues message 4002 on the shop center's handler, carrying the center's user id and extend
 * string in its Bundle.
 */
package dravovan;

import android.os.Message;

import com.og.unite.shop.OGSDKShopCenter;

/**
 * Sends the shop request message to the shop center's handler.
 *
 */
public class ShopMessageTask implements Runnable {

	final OGSDKShopCenter center;

	public ShopMessageTask(OGSDKShopCenter center) {
		this.center = center;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 4002;
		// The values are read when run executes, not when the task is created.
		msg.getData().putString("userId", center.userid);
		msg.getData().putString("extendStr", center.extendstr);
		center.mHandler.sendMessage(msg);
	}
}
