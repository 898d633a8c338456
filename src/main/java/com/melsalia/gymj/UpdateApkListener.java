/*
 * Dialog click handler that logs and then calls activity.startDownload(), whichever button was
 * pressed, on the thread delivering the click.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

import com.melsalia.utils.TLog;

final class UpdateApkListener implements DialogInterface.OnClickListener {
	final MajiangActivity activity;

	UpdateApkListener(MajiangActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		TLog.v("updater", "正在更新apk");
		activity.startDownload();
	}

}
