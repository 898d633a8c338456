/*
 * Dialog button listener whose click does nothing; it only keeps the activity it was built with.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final MajiangActivity activity;

	CancelListener(MajiangActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {	}
}
