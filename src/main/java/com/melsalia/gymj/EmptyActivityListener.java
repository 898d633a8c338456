/*
 * Dialog click listener that takes no action on click; the stored activity reference is its only
 * state.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class EmptyActivityListener implements DialogInterface.OnClickListener {

	final MajiangActivity activity;

	EmptyActivityListener(MajiangActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {	}
}
