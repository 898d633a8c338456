// Stand-in for the Domob SDK's cn.domob.android.video.ShowCloseButtonRunnable, which is not published in
// any registry: shows the close button once its delay is over.
package cn.domob.android.video;

import android.view.View;
import android.widget.ImageButton;

final class ShowCloseButtonRunnable implements Runnable {
	final VideoControls owner;
	final ImageButton button;

	ShowCloseButtonRunnable(VideoControls owner, ImageButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void run() {
		button.setVisibility(View.VISIBLE);
	}
}
