/*
 * Passes every touch on a view to the player's onControllerTouch, whatever the action type.
 */
package cn.domob.android.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards the user's touches on the video to the player.
 */
final class ControllerTouchListener implements View.OnTouchListener {

    final VideoPlayer owner;

    ControllerTouchListener(VideoPlayer o) {
        owner = o;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        owner.onControllerTouch(view);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
