/*
 * A dismiss listener that holds an ICBCThird reference and takes no action when its dialog is
 * dismissed.
 */
package dravovan;

import android.content.DialogInterface;

import com.og.unite.charge.third.ICBCThird;

public class ICBCDismissListener implements DialogInterface.OnDismissListener {
	public ICBCDismissListener(ICBCThird third) {
		this.third = third;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// nothing to do on dismiss
	}
	
	final ICBCThird third;
}
