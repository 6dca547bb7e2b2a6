package com.tencent.foundation.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the host app's timer: on the main thread, calls timeTicked every so many seconds
 * from startTimer until stopTimer.
 */
public class TPTimer {
	public interface TPTimerCallBack {
		public void timeTicked(TPTimer srcTimer);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final TPTimerCallBack mCallBack;
	private long mIntervalMillis;

	private final Runnable mTick = new Runnable() {
		public void run() {
			mHandler.postDelayed(this, mIntervalMillis);
			mCallBack.timeTicked(TPTimer.this);
		}
	};

	public TPTimer(TPTimerCallBack callBack) {
		mCallBack = callBack;
	}

	public void startTimer(float seconds) {
		stopTimer();
		mIntervalMillis = (long) (seconds * 1000);
		mHandler.postDelayed(mTick, mIntervalMillis);
	}

	public void stopTimer() {
		mHandler.removeCallbacks(mTick);
	}
}
