/*
 * Chooses a payment channel and runs the chooser dialog. showPayChoice turns typeIndex, through
 * PayUtils.encodePowersOfTwo, into a ';'-separated list of channel indexes. A single valid index
 * goes straight to ChargeHub as the chosen paytype, several indexes open a dialog showing those
 * options, and an empty list shows an alert. The listeners created here report back through the
 * shared activity and payDialog fields.
 */
package dravovan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PayChooserView extends View {
	public PayChooserView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * Returns the instance created on the first call; activities passed in later calls are
	 * ignored.
	 */
	public static PayChooserView getInstance(Activity activity) {
		if (instance == null) {
			instance = new PayChooserView(activity);
		}
		return instance;
	}

	public void setPayParams(String roleName, String productId,
			String orderId) {
		this.roleName = roleName;
		this.productId = productId;
		this.orderId = orderId;
	}

	public void showPayChoice(int typeIndex) {
		
		try {
			// An empty string splits into one empty entry, which makes parseInt throw and ends
			// with result code 24. Only a string made entirely of separators yields zero entries.
			String mPayList = PayUtils.encodePowersOfTwo(typeIndex);
			String[] payList = mPayList.split(";");
			PayUtils.writeLog("[init]typeList = " + typeIndex + "//mPayList == " + mPayList);
			if (payList.length == 1) {
				int payIndex = Integer.parseInt(payList[0]);
				// Example: the single entry "2", with at least three channel names, sends what
				// 1002 with channelNames[2]. An index at or past the end uses the default result
				// instead.
				if (payIndex >= PayConstants.channelNames.length) {
					PayUtils.writeLog("[OGSdkChargeList].init [payIndex] = " + payIndex);
					sendDefaultPayResult();
				} else {
					Message msg = new Message();
					msg.what = 1002;
					msg.getData().putString("paytype", PayConstants.channelNames[payIndex]);
					ChargeHub.getInstance(PayChooserView.this.activity).handler
							.sendMessage(msg);
				}
			} else if (payList.length > 1) {
				createPayDialog(payList);
			} else {
				PayUtils
						.showAlert("支付方式不符", "请选择合适支付方式", new PayChooserCallback(this));
			}
		} catch (Exception e) {
			// Parse or lookup failures, such as a non-numeric entry or a negative index, are
			// reported here as result code 24.
			Message msg = new Message();
			msg.what = 1004;
			msg.getData().putInt("resultcode", 24);
			ChargeHub.getInstance(this.activity).handler.sendMessage(msg);
		}
	}

	public void createPayDialog(String[] payList) {
		try {
			PayUtils.writeLog("[createPayDialog]payType = "
					+ payList.length);
			// An empty list returns before any dialog is built and sends no result message.
			if (payList.length == 0) {
				PayUtils.writeLog("[createPayDialog]payType = "
						+ payList.length);
				return;
			}

			View layoutView = ((LayoutInflater) this.activity
					.getSystemService("layout_inflater")).inflate(
					ResourceLookup.getInstance(this.activity).getLayout("thran_charge_list"),
					null);
			layoutView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			// A dialog left over from an earlier call is dismissed before the field is replaced.
			if (payDialog != null) {
				payDialog.dismiss();
				payDialog = null;
			}

			layoutView.findViewById(ResourceLookup.getInstance(this.activity).getId("thran_pay_button_close")).setOnClickListener(new CloseButtonListener(this));

			payDialog = new Dialog(this.activity,
					ResourceLookup.getInstance(this.activity).getStyle("thran_sdk_dialog_choosepay"));
			payDialog.setContentView(layoutView);
			// The back key is consumed by BackKeyListener, which reports code 24 and dismisses the
			// dialog.
			payDialog.setOnKeyListener(new BackKeyListener(this));
			// Each index reveals its option view found through channelPrefs; an out-of-range index
			// throws and the catch dismisses the dialog and falls back to sendDefaultPayResult.
			for (int i = 0; i < payList.length; i++) {
				int index = Integer.parseInt(payList[i]);
				int optionId = ResourceLookup.getInstance(this.activity).getId(PayConstants.channelPrefs[index]);
				layoutView.findViewById(optionId).setVisibility(View.VISIBLE);
				layoutView.findViewById(optionId).setOnClickListener(new PayOptionClickListener(this));
			}
			payDialog.setCancelable(true);
			payDialog.setCanceledOnTouchOutside(false);
			payDialog.show();

		} catch (Exception e) {
			if (this.payDialog != null) {
				this.payDialog.dismiss();
			}
			this.payDialog = null;
			sendDefaultPayResult();
			e.printStackTrace();
			PayUtils.writeLog("[createPayDialog]Exception = "
					+ e.getMessage());
		}
	}

	/**
	 * With PayConstants.enabled, the first channel is ordered (what 1002); otherwise result code
	 * 20 is reported (what 1004).
	 */
	final void sendDefaultPayResult() {
		Message msg = new Message();
		if (PayConstants.enabled) {
			msg.what = 1002;
			msg.getData().putString("paytype", PayConstants.channelNames[0]);
		} else {
			msg.what = 1004;
			msg.getData().putInt("resultcode", 20);
		}
		ChargeHub.getInstance(PayChooserView.this.activity).handler
				.sendMessage(msg);
	}

	Activity activity;
	Dialog payDialog;

	private String roleName;
	private String productId;
	private String orderId;
    private static PayChooserView instance;
}
