package com.pelvelor.myanethransdkjava.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.og.unite.order.OGSdkIOrderCenter;
import com.og.unite.order.OGSdkOrderCenter;

//订单查询。传递 订单号
public class ThranOrder implements FREFunction {

	private FREContext context;

	@Override
	public FREObject call(FREContext _c, FREObject[] args) {
		// Replaced on every call, so the callback dispatches on the context stored last.
		context = _c;

		String statement = "";
		// If the read fails, statement stays empty and the query is still sent.
		try{
			statement = args[0].getAsString();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		Log.d("ThranAne", "订单查询@@@@@statement:"+statement);

		OGSdkOrderCenter.getInstance().order(_c.getActivity(), statement, new OGSdkIOrderCenter() {
			@Override
			public void onPayResult(int result, String msg) {
				Log.d("ThranAne", "订单查询结果result:"+result+":"+msg);
				// Only msg is sent as "ThranSDKOrderEvent". The result code is logged only.
				context.dispatchStatusEventAsync("ThranSDKOrderEvent",msg);
			}
		});
		return null;
	}

}
