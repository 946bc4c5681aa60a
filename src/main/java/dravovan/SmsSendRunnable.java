/*
 * Sends a text message to one number, splitting it into parts when needed, with a broadcast
 * PendingIntent that reports each part's sent status. Before sending, it registers the
 * SendSMSThird's receiver, tied to that object's handler, for that broadcast action.
 */
package dravovan;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.og.unite.charge.third.SendSMSThird;
import com.og.unite.common.OGSMSReceiver;

import java.util.ArrayList;

public class SmsSendRunnable implements Runnable {
	/**
	 * smsText is the message text and phoneNumber the destination number.
	 */
	public SmsSendRunnable(SendSMSThird third, String smsText, String phoneNumber) {
		this.third = third;
		this.smsText = smsText;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		// create the sentIntent parameter
		String str_SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(str_SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(SendSMSThird.getActivity(this.third), 0, sentIntent, 0);

		// A newly created receiver has never been registered, so it is only created here. An
		// existing receiver is unregistered first, so the registration below does not add it a
		// second time.
		if (SendSMSThird.getSmsReceiver(this.third) == null) {
			OGSMSReceiver receiver = new OGSMSReceiver();
			SendSMSThird.setSmsReceiver(this.third, receiver);
			SendSMSThird.getSmsReceiver(this.third).handler = SendSMSThird.getHandler(this.third);
		} else
			SendSMSThird.getActivity(this.third).unregisterReceiver(SendSMSThird.getSmsReceiver(this.third));

		SendSMSThird.getActivity(this.third).registerReceiver(SendSMSThird.getSmsReceiver(this.third),
				new IntentFilter(str_SENT_SMS_ACTION));

		// get the SmsManager
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits text longer than one SMS allows. Each part is sent with the same
		// sent intent, so the receiver can get one broadcast per part. No delivery report is
		// requested.
		ArrayList<String> texts = smsManager.divideMessage(this.smsText);

		for (String text : texts) {
			PayUtils.writeLog("text=" + text);
			PayUtils.writeLog("phone=" + this.phoneNumber);
			smsManager.sendTextMessage(this.phoneNumber, null, text, sentPI, null);
		}
	}
	
	final SendSMSThird third;
    private final String smsText;
    private final String phoneNumber;
}
