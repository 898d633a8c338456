/*
 * Dialog click listener with an empty body; clicking runs nothing here, and only the activity
 * reference is kept.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {

	final MajiangActivity activity;

	IgnoreClickListener(MajiangActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {	}
}
