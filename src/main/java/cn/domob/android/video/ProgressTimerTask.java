/*
 * Timer task that refreshes the countdown from the player's duration and position, and stops its
 * own timer once the media player is gone.
 */
package cn.domob.android.video;

import java.util.TimerTask;

/**
 * Updates the remaining time countdown as the video plays.
 */
final class ProgressTimerTask extends TimerTask {

    final VideoPlayer owner;

    ProgressTimerTask(VideoPlayer o) {
        super();
        owner = o;
    }

    @Override
    public final void run() {
        try {
            if (owner.mediaPlayer != null) {

                // Only do updates while the player is prepared

                if (owner.isPrepared()) {
                    // Integer division truncates, e.g. duration 30000 ms at position 27500 ms
                    // gives 2; a result of 0 or less hides the countdown.
                    int remainingSecs =
                            (owner.mediaPlayer.getDuration() - owner.getPosition()) / 1000;

                    owner.controls.updateCountdown(remainingSecs);
                }
            }
            else {
                // Stop the progress updates
                owner.progressTimer.cancel();
                VideoPlayer.stopProgressUpdates(owner);
            }
        }
        catch (Exception e) {
            // Catching here keeps an exception out of the Timer thread, where an uncaught one
            // would end the timer.
            VideoPlayer.logger.error(e);
        }
    }
}
