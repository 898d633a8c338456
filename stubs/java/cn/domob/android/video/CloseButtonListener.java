// Stand-in for the Domob SDK's cn.domob.android.video.CloseButtonListener, which is not published in any
// registry: a click on the close button tells the controls' listener.
package cn.domob.android.video;

import android.view.View;
import android.widget.ImageButton;

final class CloseButtonListener implements View.OnClickListener {
	final VideoControls owner;
	final ImageButton button;

	CloseButtonListener(VideoControls owner, ImageButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onClose();
		}
	}
}
