/*
 * Starts a payment with five ActionScript arguments (type, role name, product id, order id and
 * extra data) and returns null; the pay callback logs the result code and dispatches
 * "ThranSDKPayEvent" carrying only the message.
 */
package com.pelvelor.myanethransdkjava.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.og.unite.charge.OGSdkIPayCenter;
import com.og.unite.charge.OGSdkPayCenter;
import com.pelvelor.myanethransdkjava.SysData;

public class ThranPay implements FREFunction {

	private FREContext context;
	@Override
	public FREObject call(FREContext _c, FREObject[] args) {
		this.context = _c;
		
		// Defaults used when an argument read throws; a failure on the first read leaves type 1
		// and all strings empty.
		int typelist= 1 ;
		String rolename = "";
		String productID = "";
		String orderID = "";
		String extendData = "";

		try{
			typelist = args[0].getAsInt();
			rolename =args[1].getAsString();
			productID = args[2].getAsString();
			orderID = args[3].getAsString();
			extendData = args[4].getAsString();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		Log.d("ThranAne", "支付@@@@@productID:"+productID+":"+typelist);

		// Uses the activity stored by ThranInit in SysData rather than the one from _c, so init
		// must have run first.
		OGSdkPayCenter.getInstance().pay(SysData.activity, typelist, rolename,
				productID, orderID, extendData, new OGSdkIPayCenter() {
					@Override
					public void onPayResult(int resultCode, String msg) {
						Log.d("ThranAne", "支付结果result:"+resultCode+":"+msg);

						context.dispatchStatusEventAsync("ThranSDKPayEvent",msg);
					}
				});
		return null;
	}

}
