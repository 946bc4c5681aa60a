/*
 * Runs one countdown step each time it is called and posts itself again on the button's handler.
 * When the count reaches zero it notifies the listener once and stops posting.
 */
package com.dallanex.huafubao.view;

import android.os.SystemClock;

/**
 * 倒计时小部件，用于控制按钮的倒计时
 */
final class CountDownTicker implements Runnable {

	final CountDownButton button;

	CountDownTicker(CountDownButton button) {
		this.button = button;
	}

	@Override
	public final void run() {
		// 定时器已经停止，立即返回
		if (button.tickerStopped) {
			return;
		}
		// 若定时器已经结束，则进行提示
		if (button.count <= 0) {
			if (button.listener != null) {
				button.listener.onCountDownFinished(button); //提示定时器结束
			}
			return;
		}

		button.count--;
		// 设置按钮上的文字，并提醒还剩余多少时间
		button.setText(button.originalText + " (" + button.count + ")");

		button.invalidate();

		final long now = SystemClock.uptimeMillis();
		// Rounds up to the next whole second of uptime, so ticks line up with second boundaries.
		// For example, now 12345 gives 13000, and now 13000 gives 14000.
		final long next = (now + (1000 - (now % 1000)));

		// 每隔一秒刷新一次文字上的时间，直到所剩时间为0
		button.handler.postAtTime(button.ticker, next);
	}

}
