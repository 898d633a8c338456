// Stand-in for the Domob SDK's cn.domob.android.video.VideoPlayer, which is not published in any registry:
// plain player state that the video tasks and listeners of the first commit read; it plays nothing.
package cn.domob.android.video;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import cn.domob.android.util.Logger;

import java.util.Timer;

public class VideoPlayer {
	static final Logger logger = new Logger(VideoPlayer.class.getSimpleName());

	MediaPlayer mediaPlayer;
	VideoControls.VideoControlListener listener;
	VideoControls controls;
	Dialog dialog;
	Timer cuePointTimer;
	Timer progressTimer;
	int midRollTime;
	boolean midRollDone;
	final AutoCloseHelper autoCloseHelper = new AutoCloseHelper();

	int getPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	boolean isPrepared() {
		return false;
	}

	boolean isAutoRepeat() {
		return false;
	}

	void hideControls() {
	}

	void onControllerTouch(View view) {
	}

	void replay() {
	}

	void close() {
	}

	static void playMidRoll(VideoPlayer player, int time) {
		player.midRollDone = true;
	}

	static void pauseForAd(VideoPlayer player) {
	}

	static void showCuePoint(VideoPlayer player, long time) {
	}

	static void resetPlayback(VideoPlayer player) {
	}

	static void stopProgressUpdates(VideoPlayer player) {
		player.progressTimer = null;
	}

	static class AutoCloseHelper {
		boolean isEnabled() {
			return false;
		}
	}
}
