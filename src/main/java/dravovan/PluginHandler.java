/*
 * Handler that forwards every message to its ThirdPartyBase, on the Looper of the thread that
 * constructed it.
 */
package dravovan;

import android.os.Handler;
import android.os.Message;

class PluginHandler extends Handler {

    PluginHandler(ThirdPartyBase plugin) {
        super();
        this.plugin = plugin;
    }

    @Override
    public void handleMessage(Message msg) {
        plugin.handleMessage(msg);
    }

    final ThirdPartyBase plugin;
}
