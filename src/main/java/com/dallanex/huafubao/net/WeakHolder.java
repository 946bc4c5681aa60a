package com.dallanex.huafubao.net;

import java.lang.ref.WeakReference;

public final class WeakHolder {
    /**
     * Weak so that finished requests left in owner lists can be collected.
     */
    final WeakReference ref;

    public WeakHolder(ResponseTarget target)
    {
        ref = new WeakReference(target);
    }
}
