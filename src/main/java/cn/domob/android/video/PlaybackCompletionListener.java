/*
 * On playback completion, resets the player, replays when auto repeat is on, hides the controls,
 * and closes the player unless its auto close helper is enabled.
 */
package cn.domob.android.video;

import android.media.MediaPlayer;

/**
 * Handles video playback completions, listening for them in the media player.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPlayer owner;

    PlaybackCompletionListener(VideoPlayer o) {
        owner = o;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        VideoPlayer.logger.info("Video playback is complete");

        VideoPlayer.resetPlayback(owner);

        if (owner.isAutoRepeat()) {
            owner.replay();
        }

        owner.controls.setVisible(false);
        owner.hideControls();

        // This check runs even after a replay was started above.
        if (!owner.autoCloseHelper.isEnabled()) {
            owner.close();
        }
    }
}
