/*
 * Click listener that posts message code 40001 to the web view dialog's handler; that handler
 * decides what the code does.
 */
package dravovan;

import android.os.Message;
import android.view.View;

import com.og.unite.common.OGSdkWebViewDialog;

public  class CloseClickListener implements View.OnClickListener {
    final OGSdkWebViewDialog dialog;
	public CloseClickListener(OGSdkWebViewDialog dialog) {
        this.dialog = dialog;
    }
	@Override
    public void onClick(View v) {
		Message message=new Message();
		message.what = 40001;
		OGSdkWebViewDialog.handlerOf(dialog).sendMessage(message);
    }
	
}
