/*
 * Timer task that calls engine.OnTimer1() on the Timer's thread each time it fires.
 */
package com.melsalia.gymj;

import java.util.TimerTask;

final class EngineTimerTask extends TimerTask {

    final GameEngine engine;

	EngineTimerTask(GameEngine engine) {
		this.engine = engine;

	}

	public final void run() {
		engine.OnTimer1();
	}

}
