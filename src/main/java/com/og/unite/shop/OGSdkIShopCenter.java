package com.og.unite.shop;

import com.og.unite.shop.bean.OGSDKShopData;

/**
 * shop list result callback for users
 */
public interface OGSdkIShopCenter {
	/**
	 * data is the shared cached instance, and the next fetch overwrites it in place.
	 */
	void onGetShopListResult(OGSDKShopData data);
}
