// Stand-in for the Domob SDK's cn.domob.android.video.FullButtonTouchListener, which is not published in
// any registry: releasing the full-screen button tells the controls' listener.
package cn.domob.android.video;

import android.view.MotionEvent;
import android.view.View;

final class FullButtonTouchListener implements View.OnTouchListener {
	final VideoControls owner;

	FullButtonTouchListener(VideoControls owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && owner.listener != null) {
			owner.listener.onFullScreenToggle();
		}
		return false;
	}
}
