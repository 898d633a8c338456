/*
 * Tests PausableTimer using a Handler on the main looper and a callback that counts into calls[0].
 * The looper clock is advanced by hand, so the tests can show that nothing fires early and exactly
 * one call happens at the deadline. They also show that finish, stop and release each leave the
 * timer in a different state.
 */
package cn.domob.android.ads.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The handler runs on Robolectric's looper clock; PausableTimer measures the paused time with
 * System.currentTimeMillis, so the test sleeps for real before pausing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PausableTimerTest {
	/**
	 * An array so the lambda can increment it. Every timer in a test shares it, so the expected
	 * counts add up across timers.
	 */
	private final int[] calls = new int[1];
	private Handler handler;

	@Before
	public void setUp() {
		handler = new Handler(Looper.getMainLooper());
	}

	private PausableTimer timer() {
		return new PausableTimer(handler, () -> calls[0]++);
	}

	private static void advance(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void pauseKeepsTheTimeLeftAndResumeRunsTheCallbackOnce() throws Exception {
		PausableTimer timer = timer();
		timer.start(5000);
		assertTrue(timer.isActive());
		Thread.sleep(200);
		timer.pause();
		assertFalse(timer.isActive());
		// After 200 ms of real time at most 4800 ms remain; the lower bound 2000 allows for a slow
		// machine.
		long left = timer.getRemaining();
		assertTrue("left " + left, left <= 4800 && left > 2000);
		// While paused, even 10 seconds of looper time must not fire the callback.
		advance(10000);
		assertEquals(0, calls[0]);

		timer.resume();
		assertTrue(timer.isActive());
		// resume schedules only the remaining time: one millisecond short does nothing, and the
		// last millisecond fires exactly once.
		advance(left - 1);
		assertEquals(0, calls[0]);
		advance(1);
		assertEquals(1, calls[0]);
		assertFalse(timer.isActive());
		// Once it has fired, a new start(10) does not run again: after 100 ms the count is still
		// 1.
		timer.start(10);
		advance(100);
		assertEquals(1, calls[0]);
	}

	@Test
	public void finishRunsAtOnceStopAndReleaseCancel() {
		PausableTimer finished = timer();
		finished.start(5000);
		// finish calls the callback at once and drops the pending one, so later looper time adds
		// nothing.
		finished.finish();
		assertEquals(1, calls[0]);
		assertFalse(finished.isActive());
		advance(10000);
		assertEquals(1, calls[0]);

		PausableTimer stopped = timer();
		stopped.start(5000);
		// stop cancels without calling. The same timer can then be started again and fires after
		// its new 100 ms, which brings the count to 2.
		stopped.stop();
		assertFalse(stopped.isActive());
		advance(10000);
		assertEquals(1, calls[0]);
		stopped.start(100);
		advance(100);
		assertEquals(2, calls[0]);

		PausableTimer released = timer();
		released.start(5000);
		// After release, start is ignored: the timer stays inactive and the count stays 2.
		released.release();
		released.start(100);
		assertFalse(released.isActive());
		advance(10000);
		assertEquals(2, calls[0]);
	}
}
