/*
 * Handles the exit-confirmation click. At a table, it saves the game and then either notifies the
 * server or posts message 1. Away from a table, System.exit(0) ends the process.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final MajiangActivity activity;

	ExitDialogListener(MajiangActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (activity.engine.atTable){
			activity.engine.save();
			if (activity.engine.loggedIn) { 
				// The request is 129 chars with 'f' in slot 0 and zeros elsewhere. The requested
				// flag is set only after sending.
				char[] sBuf = new char[129];
				int i;
				for(i=0;i<129;i++) sBuf[i]=0;
				sBuf[0]='f';
				activity.engine.sendmsg(sBuf);
				activity.engine.requested= true;
				activity.uiHandler.sendEmptyMessage(4);
			} else {
				activity.uiHandler.sendEmptyMessage(1);
			}
		} else System.exit(0);
	}
}
