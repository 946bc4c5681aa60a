/*
 * Countdown-finished callback that enables the button again and replaces its label with the stored
 * text. The view must be a CountDownButton.
 */
package com.dallanex.huafubao.view;

import android.view.View;

public final class ResetTextListener implements CountDownListener {

    private String text;

    public ResetTextListener(final String text) {
        this.text = text;
    }

    @Override
    public final void onCountDownFinished(View view) {
        view.setEnabled(true);
        ((CountDownButton)view).setText(text);
    }

}
