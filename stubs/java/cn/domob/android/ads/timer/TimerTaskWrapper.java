// Stand-in for the Domob SDK's cn.domob.android.ads.timer.TimerTaskWrapper, which is not published in any
// registry: the Runnable PausableTimer posts. It runs its callback once, is valid while it still has
// one, and is active while it sits posted on the timer's Handler.
package cn.domob.android.ads.timer;

import android.os.Handler;

import java.lang.reflect.Field;

class TimerTaskWrapper implements Runnable {
	private final PausableTimer timer;
	private TimerCallback callback;

	TimerTaskWrapper(PausableTimer timer, TimerCallback callback) {
		this.timer = timer;
		this.callback = callback;
	}

	synchronized void setCallback(TimerCallback callback) {
		this.callback = callback;
	}

	synchronized boolean isValid() {
		return callback != null;
	}

	// PausableTimer keeps its Handler private and posts this task itself, so the Handler is asked
	// whether it still holds the task.
	boolean isActive() {
		try {
			Field field = PausableTimer.class.getDeclaredField("handler");
			field.setAccessible(true);
			Handler handler = (Handler) field.get(timer);
			return handler != null && handler.hasCallbacks(this);
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	@Override
	public void run() {
		TimerCallback c;
		synchronized (this) {
			c = callback;
			callback = null;
		}
		if (c != null) {
			c.onTimeout();
		}
	}
}
