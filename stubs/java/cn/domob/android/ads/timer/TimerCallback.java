// Stand-in for the Domob SDK's cn.domob.android.ads.timer.TimerCallback, which is not published in any
// registry: what a PausableTimer calls when its time is up (or on finish).
package cn.domob.android.ads.timer;

public interface TimerCallback {
	void onTimeout();
}
