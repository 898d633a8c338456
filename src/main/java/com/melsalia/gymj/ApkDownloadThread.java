/*
 * Downloads the update APK from activity.updateInfo's URL on this background thread, then hands
 * the file to installApk and dismisses the progress dialog.
 */
package com.melsalia.gymj;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;

final class ApkDownloadThread extends Thread {

	final MajiangActivity activity;

	private final ProgressDialog progressDialog;

	ApkDownloadThread(MajiangActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	public final void run() {
		try {
			File file = activity.downloadApk(activity.updateInfo.getUrl(),
					progressDialog);
			// This fixed 3000 ms pause sits between the download and the install, and the dialog
			// stays on screen through it.
			sleep(3000);
			activity.installApk(file);
			progressDialog.dismiss();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			activity.updateHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
