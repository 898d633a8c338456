/*
 * Timer task that calls view.OnTimer() on the Timer's thread every time it fires.
 */
package com.melsalia.gymj;

import java.util.TimerTask;

final class GameViewTimerTask extends TimerTask {

	final GameView view;

	GameViewTimerTask(GameView gameview) {
		view = gameview;
	}

	public final void run() {
		view.OnTimer();
	}

}
