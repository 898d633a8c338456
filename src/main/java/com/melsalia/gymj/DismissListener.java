/*
 * Click listener with an empty onClick, so pressing its button runs no code of its own; it just
 * holds the activity.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	final MajiangActivity activity;

	DismissListener(MajiangActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {	}
}
