/*
 * Asks the shop SDK for a user's product list and delivers it to ActionScript asynchronously: call
 * returns null at once, and the SDK callback later dispatches "ThranGetShopListEvent" with the
 * result JSON as its level.
 */
package com.pelvelor.myanethransdkjava.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.og.unite.shop.OGSDKShopCenter;
import com.og.unite.shop.OGSdkIShopCenter;
import com.og.unite.shop.bean.OGSDKShopData;

//获取商品列表
public class ThranGetShopList implements FREFunction {
	
	/**
	 * Read by the callback when it fires, so a later call on the same instance replaces the
	 * context that an earlier request reports to.
	 */
	FREContext context;
	
	@Override
	public FREObject call(FREContext _c, FREObject[] args) {
		
		context =_c;
		
		String userId = "";
		String extendStr = "";

		// If a read throws, the remaining strings stay empty and the request is still sent.
		try{
			userId = args[0].getAsString();
			extendStr = args[1].getAsString();

		}catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		Log.d("ThranAne", "获取商品列表@@@@@productID:"+userId+":"+extendStr);

		OGSDKShopCenter.getInstance().getShopList(_c.getActivity(), userId, extendStr, new OGSdkIShopCenter(){

			@Override
			public void onGetShopListResult(OGSDKShopData resultData) {
				Log.d("ThranAne", "获取商品列表返回@@@@@"+resultData.resultJson);
				context.dispatchStatusEventAsync("ThranGetShopListEvent",resultData.resultJson);
			}});
		
		
		return null;
	}

}
