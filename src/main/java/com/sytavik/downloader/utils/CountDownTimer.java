package com.sytavik.downloader.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Schedule a countdown with regular notifications on intervals along the way.
 * Each tick decrements the remaining count by one.
 * 
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.
 */
public abstract class CountDownTimer {
	private static final String TAG = "CountDownTimer";
	private static final int MSG = 1;
	// remaining count
	private int millisInFuture;
	// delay between ticks
	private final int mCountdownInterval;
	// whether the timer has been cancelled
	private boolean mCancelled = false;
	// initial count, restored when the timer finishes or is cancelled
	private int mCountTimer;

	/**
	 * Example: (3, 1000) calls onTick(3), onTick(2) and onTick(1) about 1000 ms apart, then
	 * onFinish about 1000 ms after the last tick.
	 */
	public CountDownTimer(int millisInFuture, int countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.mCountdownInterval = countDownInterval;
		mCountTimer = millisInFuture;
	}

	/**
	 * Cancel the countdown.
	 */
	public final synchronized void cancel() {
		// Set under the same lock as handleMessage, so a tick that is already queued returns
		// without calling back.
		mCancelled = true;
		boolean res = mHandler.hasMessages(MSG);
		if (mHandler != null | res) {
			mHandler.removeMessages(MSG);
			// Restoring the initial count means a later start() runs the full countdown again.
			// Cancel also calls onFinish.
			millisInFuture = mCountTimer;
			onFinish();
		}

	}

	/**
	 * Start the countdown.
	 */
	public final synchronized CountDownTimer start() {
		// Call this only when the timer is not running, because each call posts another message
		// that begins its own chain of ticks.
		mCancelled = false;
		Log.e(TAG, "start: "+millisInFuture );
		// With a count of zero or less, onFinish runs at once on the calling thread and onTick is
		// never called.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			Log.e(TAG, "start1: "+millisInFuture );
			mHandler.sendEmptyMessage(MSG);
		}
		return this;
	}

	/**
	 * Callback fired on regular interval.
	 * 
	 * @param millisUntilFinished
	 *            The remaining count.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	/**
	 * A Handler built without a Looper binds to the thread that creates the timer. That thread
	 * needs a Looper, and every callback runs on it.
	 */
	private Handler mHandler = new Handler() {

		@Override public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG:
				synchronized (CountDownTimer.this) {
					if (mCancelled) {
						return;
					}

					if (millisInFuture <= 0) {
						// The count is reset before onFinish, so onFinish may call start() again
						// for a fresh run.
						millisInFuture = mCountTimer;
						onFinish();
					} else {
						onTick(millisInFuture);
						millisInFuture--;
						// The next tick is scheduled after onTick returns, so time spent in onTick
						// adds to each interval.
						mHandler.sendEmptyMessageDelayed(MSG, mCountdownInterval);
					}
				}
				break;
			}
		}
	};
}
