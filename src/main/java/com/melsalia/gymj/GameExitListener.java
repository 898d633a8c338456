/*
 * Leaves a game from its dialog. An online player sends an 'f' request to the server and posts
 * message 4. An offline player saves locally and posts message 1.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class GameExitListener implements DialogInterface.OnClickListener {
	final GameView view;

	GameExitListener(GameView gameview) {
		view = gameview;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (view.engine.loggedIn) {
			char[] sBuf = new char[129];
			int i;
			for (i = 0; i < 129; i++)
				sBuf[i] = 0;
			sBuf[0] = 'f';
			view.engine.sendmsg(sBuf);
			view.engine.requested = true;
			view.engine.handler.sendEmptyMessage(4);
		} else {
			view.engine.save();
			view.engine.handler.sendEmptyMessage(1);
		}
	}
}
