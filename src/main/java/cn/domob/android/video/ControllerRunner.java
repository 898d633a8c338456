/*
 * Wraps the player's hideControls call as a Runnable so it can be posted or scheduled.
 */
package cn.domob.android.video;

/**
 * Hides the controls.
 */
final class ControllerRunner implements Runnable {

    final VideoPlayer owner;

    ControllerRunner(VideoPlayer o) {
        owner = o;
    }

    @Override
    public final void run() {
        owner.hideControls();
    }
}
