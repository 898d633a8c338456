/*
 * Calls activity.ConnectGameSvr() on whichever thread runs it, then writes a verbose log line once
 * that call returns.
 */
package com.melsalia.gymj;

import android.util.Log;

final class ConnectRunnable implements Runnable
{
	final MajiangActivity activity;
	
	ConnectRunnable(MajiangActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.ConnectGameSvr();
		Log.v("123", "socket\ufffd\u07f3\u033d\ufffd\ufffd\ufffd");
	}
}
