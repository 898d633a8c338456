// Stand-in for the Domob SDK's cn.domob.android.video.MuteButtonTouchListener, which is not published in
// any registry: releasing the mute button toggles the volume and its image.
package cn.domob.android.video;

import android.view.MotionEvent;
import android.view.View;

final class MuteButtonTouchListener implements View.OnTouchListener {
	final VideoControls owner;

	MuteButtonTouchListener(VideoControls owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			VideoControls.toggleMute(owner);
			VideoControls.updateButtonImage(owner, owner.muteButton, owner.isMuted()
					? "dm_video_muted_not_selected.png" : "dm_video_not_mute_not_selected.png");
		}
		return false;
	}
}
