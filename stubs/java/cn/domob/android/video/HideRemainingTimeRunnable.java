// Stand-in for the Domob SDK's cn.domob.android.video.HideRemainingTimeRunnable, which is not published in
// any registry: hides the remaining-time text.
package cn.domob.android.video;

import android.view.View;

final class HideRemainingTimeRunnable implements Runnable {
	final VideoControls owner;

	HideRemainingTimeRunnable(VideoControls owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.remainingTimeView != null) {
			owner.remainingTimeView.setVisibility(View.INVISIBLE);
		}
	}
}
