// Stand-in for the Domob SDK's cn.domob.android.view.refresh.RefreshController, which is not published in
// any registry: each poll copies the display text into the text view on the view's own thread.
package cn.domob.android.view.refresh;

import android.widget.TextView;

public class RefreshController {
	TextView textView;
	CharSequence displayText = "";

	CharSequence getDisplayText() {
		return displayText;
	}

	void poll() {
		if (textView != null) {
			textView.post(new TextRefresher(this));
		}
	}
}
