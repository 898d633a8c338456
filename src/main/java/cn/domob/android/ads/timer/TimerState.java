/*
 * States PausableTimer checks before letting pause or resume act.
 */
package cn.domob.android.ads.timer;

enum TimerState {
    RUNNING,
    PAUSE,
    STOP
}
