package com.dallanex.huafubao.view;

import android.view.View;

/**
 * Called when a tick finds the count at zero or below. The view passed in is the counting button.
 */
public interface CountDownListener {

    /**
     * Callback when the count down timer is finished.
     */
    public void onCountDownFinished(View view);

}
