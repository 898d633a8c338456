// Stand-in for the Domob SDK's cn.domob.android.video.ControlBarTouchListener, which is not published in
// any registry: plain; touches on the control bar are left to the views below.
package cn.domob.android.video;

import android.view.MotionEvent;
import android.view.View;

final class ControlBarTouchListener implements View.OnTouchListener {
	final VideoControls owner;

	ControlBarTouchListener(VideoControls owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
