/*
 * Timer task that polls the player position and fires the mid roll and the cue points in a shared
 * list once playback passes them. It cancels the player's cue point timer when neither is left.
 */
package cn.domob.android.video;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Fires the mid roll and the cue points once playback reaches them.
 */
final class CuePointTimerTask extends TimerTask {

    final VideoPlayer owner;
    final ArrayList cuePoints;

    CuePointTimerTask(VideoPlayer o, ArrayList c) {
        super();
        owner = o;
        cuePoints = c;
    }

    @Override
    public final void run() {
        // Nothing happens until both a media player and a listener exist.
        if ((owner.mediaPlayer != null) && (owner.listener != null)) {

            // Check whether it's a mid roll

            int offset = owner.getPosition();

            // A midRollTime of 0 or less means no mid roll; otherwise it starts once the position
            // reaches that time while midRollDone is false.
            if (owner.midRollTime > 0 && !owner.midRollDone && offset >= owner.midRollTime) {
                // The mid roll should be displayed
                VideoPlayer.playMidRoll(owner, owner.midRollTime);
                VideoPlayer.pauseForAd(owner);
            }

            // Process any needed cue points

            while (cuePoints.size() > 0 && (Long) cuePoints.get(0) <= offset) {
                // A cue point is needed
                VideoPlayer.showCuePoint(owner, (Long) cuePoints.get(0));

                // Points are consumed from the front in list order, so a point behind a later one
                // waits until that one is reached; e.g. with [5000, 12000] at position 6000 only
                // 5000 fires and is removed.
                cuePoints.remove(0);
            }

            // Stop the timer when there are no more cue points or midroll
            // events.
            if ((owner.midRollDone || owner.midRollTime <= 0) && cuePoints.size() == 0) {
                // Cancelling the Timer from inside its own task lets this run finish and stops all
                // later runs.
                owner.cuePointTimer.cancel();
            }
        }
    }
}
