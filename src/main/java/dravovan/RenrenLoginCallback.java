/*
 * Login result callback for the SDK user center whose success and error handlers only write an
 * info log line with an empty tag; the user object and the error code are not read.
 */
package dravovan;

import android.util.Log;

import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;
import com.og.unite.main.OGSDKActivity;

public class RenrenLoginCallback implements OGSdkIUCenter {
    final OGSDKActivity activity;
	public RenrenLoginCallback(OGSDKActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onSuccess(OGSdkUser result) {
		Log.i("", "[renren].onSuccess");
	}

	@Override
	public void onError(int err) {
		Log.i("", "[renren].onError");
	}
}
