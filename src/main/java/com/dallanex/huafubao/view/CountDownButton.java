/*
 * A button that counts down once it is started. setTickerStopped creates a Handler and a
 * CountDownTicker and runs the ticker at once. The ticker reads and updates the package-visible
 * fields count, originalText, listener and tickerStopped every second until the count runs out.
 */
package com.dallanex.huafubao.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带倒计时功能的按钮
 */
public class CountDownButton extends Button {

	boolean tickerStopped = false; //定时器是否停止
	CharSequence originalText;     //原始按钮文字
	CountDownListener listener;
	Runnable ticker;               //倒计时小部件
	Handler handler;
	/**
	 * The default of 10 shows (9) down to (0), and the listener is called on the run after that.
	 */
	int count = 10;                //倒计时时间

	public CountDownButton(Context context) {
		super(context);
		captureText();
	}
	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		captureText();
	}
	public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		captureText();
	}

	private void captureText() {
		originalText = getText();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops further ticks after detach: a tick that is already posted still runs, but it
		// returns at the flag check.
		tickerStopped = true;
	}

	public void setOnCountDownListener(CountDownListener listener) {
		this.listener = listener;
	}

	public void setCount(int count) {
		if (count < 0) {
			this.count = 0;
		} else {
			this.count = count;
		}
	}
	/**
	 * 设置定时器停止标识，并创建一个定时器任务，并开始执行定时器
	 * @param tickerStopped 定时器是否停止
	 */
	public void setTickerStopped(boolean tickerStopped) {
		this.tickerStopped = tickerStopped;
		handler = new Handler();
		ticker = new CountDownTicker(this);
		// Passing true makes this first run return at once, so only false starts a countdown. new
		// Handler needs a Looper on the calling thread.
		this.ticker.run();
	}

}
