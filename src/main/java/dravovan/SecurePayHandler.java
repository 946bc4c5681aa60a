/*
 * Handler for MobileSecurePayHelper. Message 2, whose obj is an APK path, closes the progress view
 * and shows the install confirmation dialog. Other codes go only to the base Handler.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

import com.lorlarel.alipay.MobileSecurePayHelper;

public class SecurePayHandler extends Handler {
    
    final MobileSecurePayHelper helper;

    public SecurePayHandler(final MobileSecurePayHelper helper){
        this.helper = helper;
    }

    public void handleMessage(Message message) {

        try {
            switch (message.what) {
                default:
                    break;
                case 2: {
                    helper.closeProgress();
                    String s = (String) message.obj;
                    helper.showInstallConfirmDialog(helper.mContext, s);
                    break;
                }
            }
            super.handleMessage(message);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
