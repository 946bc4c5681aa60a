/*
 * Logs the code of each message this handler receives, then passes the message unchanged to the
 * shop center.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

import com.og.unite.shop.OGSDKShopCenter;

/**
 * 商店消息处理器，将消息转发给 OGSDKShopCenter。
 */
public class ShopHandler extends Handler {

	final OGSDKShopCenter center;

	public ShopHandler(OGSDKShopCenter center) {
		this.center = center;
	}

	@Override
	public void handleMessage(Message msg) {
		PayUtils.writeLog("OGSDKShopCenter[mHandler]msg = " + msg.what);
		center.handleMessage(msg);
	}

}
