// Stand-in for the Domob SDK's cn.domob.android.video.UpdateRemainingTimeRunnable, which is not published
// in any registry: shows the remaining-time text VideoControls built.
package cn.domob.android.video;

import android.view.View;

final class UpdateRemainingTimeRunnable implements Runnable {
	final VideoControls owner;
	final CharSequence text;

	UpdateRemainingTimeRunnable(VideoControls owner, CharSequence text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		if (owner.remainingTimeView != null) {
			owner.remainingTimeView.setText(text);
			owner.remainingTimeView.setVisibility(View.VISIBLE);
		}
	}
}
