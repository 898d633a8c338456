/*
 * Runs a callback once after a delay through an Android Handler, and can pause and resume the
 * countdown while tracking the time left. finish and release drop the handler, after which canRun
 * is false and start, pause and resume do nothing. stop keeps the handler, so start can be called
 * again.
 */
package cn.domob.android.ads.timer;

import android.os.Handler;

public class PausableTimer {
	private Handler handler;
	private TimerState state = TimerState.STOP;
	private TimerTaskWrapper task;

	private long startTime;
	private long remaining;

	public PausableTimer(Handler handler, TimerCallback callback) {
		this.handler = handler;
		task = new TimerTaskWrapper(this, callback);
	}

	private boolean canRun() {
		return handler != null && task.isValid();
	}

	public long getRemaining() {
		return remaining;
	}

	public void start(long millisec) {
		if (canRun()) {
			this.remaining = millisec;
			handler.postDelayed(task, remaining);
			state = TimerState.RUNNING;
			startTime = System.currentTimeMillis();
		}
	}

	public void setCallback(TimerCallback callback) {
		task.setCallback(callback);
	}

	public void pause() {
		if (canRun() && state == TimerState.RUNNING) {
			handler.removeCallbacks(task);
			// Time elapsed since the last start or resume is subtracted: start(5000) paused after
			// 2000 ms leaves 3000, which resume then posts.
			remaining -= (System.currentTimeMillis() - startTime);
			state = TimerState.PAUSE;
		}
	}

	public void resume() {
		if (canRun() && state == TimerState.PAUSE) {
			handler.postDelayed(task, remaining);
			startTime = System.currentTimeMillis();
			state = TimerState.RUNNING;
		}
	}

	public void finish() {
		if (canRun()) {
			handler.removeCallbacks(task);
			task.run();
		}
		state = TimerState.STOP;
		handler = null;
	}

	public void stop() {
		if (canRun()) {
			handler.removeCallbacks(task);
		}
		state = TimerState.STOP;
	}

	public void release() {
		if (canRun()) {
			handler.removeCallbacks(task);
		}
		state = TimerState.STOP;
		handler = null;
	}

	public boolean isActive() {
		return task.isActive();
	}
}
