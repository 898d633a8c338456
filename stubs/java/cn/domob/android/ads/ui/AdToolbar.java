// Stand-in for the Domob SDK's cn.domob.android.ads.ui.AdToolbar, which is not published in any registry:
// plain holder of the buttons the toolbar listeners of the first commit touch.
package cn.domob.android.ads.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

public class AdToolbar {
	ImageButton exitButton;
	ImageButton previewButton;
	AdWebView webView;

	static void close(AdToolbar toolbar) {
	}

	// No toolbar images ship with the app.
	static Drawable loadDrawable(AdToolbar toolbar, String fileName) {
		return null;
	}
}
