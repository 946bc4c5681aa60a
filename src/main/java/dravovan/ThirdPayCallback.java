/*
 * Pay result callback. It shows the result text as a short toast, then sends the result code
 * unchanged as resultcode, with UnipayThird's statement as orderid, to ChargeHub under what 1004.
 */
package dravovan;

import android.os.Message;
import android.widget.Toast;

import com.og.unite.charge.third.UnipayThird;
import com.unipay.unipay_sdk.UniPay;

public class ThirdPayCallback implements UniPay.UniPayCallBack {
	public ThirdPayCallback(UnipayThird third) {
		this.third = third;
	}

	@Override
	public void PayResult(int paramInt, String paramString) {
		Toast.makeText(UnipayThird.getActivity(this.third), paramString, Toast.LENGTH_SHORT).show();
		Message msg = new Message();
		msg.what = 1004;
		msg.getData().putInt("resultcode", paramInt);
		msg.getData().putString("orderid", UnipayThird.getStatement(this.third));
		ChargeHub.getInstance(UnipayThird.getActivity(this.third)).handler.sendMessage(msg);
	}
	
	final UnipayThird third;
}
