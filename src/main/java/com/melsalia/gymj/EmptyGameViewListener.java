/*
 * Click listener with an empty onClick that only stores the GameView it was given.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class EmptyGameViewListener implements DialogInterface.OnClickListener {

	final GameView view;

	EmptyGameViewListener(GameView gameview) {
		this.view = gameview;
	}

	public final void onClick(DialogInterface dialog, int which) {	}
}
