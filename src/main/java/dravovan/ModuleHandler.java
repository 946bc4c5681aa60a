/*
 * Handler that forwards every message it receives to its owning BaseModule's handleMessage.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

class ModuleHandler extends Handler {
	final BaseModule owner;

	ModuleHandler(BaseModule ownerArg) {
		owner = ownerArg;
	}

	@Override
	public void handleMessage(final Message msg) {
		owner.handleMessage(msg);
	}
}
