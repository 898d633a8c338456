// Stand-in for the Domob SDK's cn.domob.android.ads.ui.AdDialog, which is not published in any registry:
// plain; confirming the exit finishes its activity.
package cn.domob.android.ads.ui;

import android.app.Activity;

public class AdDialog {
	Activity activity;

	void confirmExit() {
		if (activity != null) {
			activity.finish();
		}
	}
}
