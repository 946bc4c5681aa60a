/*
 * Dialog click listener that holds a MobileSecurePayHelper but does nothing on click, so this
 * button triggers no action of its own.
 */
package dravovan;

import android.content.DialogInterface;

import com.lorlarel.alipay.MobileSecurePayHelper;

public class CancelClickListener implements android.content.DialogInterface.OnClickListener {

    public CancelClickListener(final MobileSecurePayHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    final MobileSecurePayHelper helper;
}
