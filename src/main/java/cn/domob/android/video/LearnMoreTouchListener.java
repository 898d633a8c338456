/*
 * Swaps the learn more button between its pressed and normal images as a touch goes down and up.
 * On release it also reports the button's ad item to the controls' listener, if one is set.
 */
package cn.domob.android.video;

import android.view.MotionEvent;
import android.view.View;

final class LearnMoreTouchListener implements View.OnTouchListener {

    final VideoControls owner;
    final LearnMoreButton learnMoreButton;

    LearnMoreTouchListener(VideoControls owner, LearnMoreButton learnMoreButton) {
        this.owner = owner;
        this.learnMoreButton = learnMoreButton;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            VideoControls.updateButtonImage(owner, learnMoreButton, "dm_video_learnmore_selected.png");
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            VideoControls.updateButtonImage(owner, learnMoreButton, "dm_video_learnmore_not_selected.png");
            if (owner.listener != null) {
                owner.listener.onLearnMoreClick(learnMoreButton.adItem);
            }
        }
        // Returning false leaves the gesture to the clickable button's own handling, which keeps
        // it and so delivers the later ACTION_UP here.
        return false;
    }
}
