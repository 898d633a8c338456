/*
 * Save-and-leave click handler: only an offline game is saved locally, and message 1 goes to the
 * engine's handler in both cases.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class GameSaveListener implements DialogInterface.OnClickListener {
	final GameView view;

	GameSaveListener(GameView gameview) {
		view = gameview;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if(!view.engine.loggedIn) {
			view.engine.save();
		}
		view.engine.handler.sendEmptyMessage(1);
	}
}
