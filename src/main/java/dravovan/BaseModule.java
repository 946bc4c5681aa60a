/*
 * Base for modules that receive messages on their own handler; subclasses override handleMessage,
 * setActivity and notify, which do nothing here.
 */
package dravovan;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public abstract class BaseModule {
	/**
	 * Created during construction, so it is bound to the constructing thread's looper, and
	 * ModuleHandler forwards each message to handleMessage.
	 */
	protected Handler mhandler = new ModuleHandler(this);
	public BaseModule() {
	}
	protected void handleMessage(Message msg) {
		
		switch(msg.what){
		default:
			break;
		}
	}
	public void setActivity(Activity act) {
		
	}
	public void notify(int type, String notify) {
	}
}
