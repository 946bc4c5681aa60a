/*
 * Base class for third-party channel plugins built by ThirdInstanceFactory. Every hook (login
 * views, init, login center, activity results, user login, results, user name, messages) is a
 * no-op, and getPayType returns 0, so subclasses override only what their channel needs. Each
 * instance owns a PluginHandler that routes messages back into handleMessage.
 */
package dravovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.og.unite.data.OGSdkUser;
import com.og.unite.login.OGSdkIUCenter;

public abstract class ThirdPartyBase {
    public ThirdPartyBase() {
        lastTime = 0;
        // Built in the constructor, so the handler binds to the Looper of the thread that creates
        // the plugin.
        handler = new PluginHandler(this);
    }

    public ThirdPartyBase(Activity activity) {
        this();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addLoginView(OGSdkUser user) {

    }

    public void addLoginView() {

    }

    public void init(String value) {

    }

    public void setLoginCenter(OGSdkIUCenter center) {

    }

    public int getPayType() {
        return 0;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onUserLogin(OGSdkUser user) {

    }

    protected void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

    public void handleResult(Object obj) {

    }

    public void onUserName(String userName) {

    }

    protected Handler handler;
    protected int loginType;
    protected String channelName;
    protected String appId;
    protected String appKey;
    private Context context;
    private Activity activity;
    /**
     * Static, so these flags are shared by all plugin instances.
     */
    protected static boolean initFlag;
    protected static boolean loginFlag;
    protected long lastTime;
}
