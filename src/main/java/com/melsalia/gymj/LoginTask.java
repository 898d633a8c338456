/*
 * Runs a blocking receive loop on its own thread. Each engine.recvmsg call fills buff and returns
 * a frame type, and the loop turns that type into engine field updates or numbered messages on the
 * engine's handler. The engine flags, such as receiving, loggedIn, roomsReceived, enteringRoom and
 * gameOver, are shared with the UI thread. The loop ends on a refused login, or when recvmsg
 * returns -1.
 */
package com.melsalia.gymj;

import android.os.Message;

import com.melsalia.utils.TLog;

/**
 * The login thread: reads the server's frames while engine.receiving is set and hands each one to
 * the screens.
 */
final class LoginTask implements Runnable {

	final GameEngine engine;

	LoginTask(GameEngine engine) {
		this.engine = engine;
	}

	/**
	 * Also stores the text in engine.errorMessage and sends it as message 103. The activity shows
	 * it in an alert after dismissing the login progress dialog.
	 */
	private void post(String text) {
		engine.errorMessage = text;
		Message msg = Message.obtain();
		msg.what = 103;
		msg.obj = text;
		engine.handler.sendMessage(msg);
	}

	public final void run() {
		// buff takes every frame; rooms is only handed to getroominfo on 'o' frames.
		char[] buff = new char[2000];
		char[] rooms = new char[200];
		while (engine.receiving) {
			int type = engine.recvmsg(buff);
			TLog.v("123", "recvmsg " + type);
			if (type == 'l') {
				// When buff[1] is 1, message 4 opens the room list. Any other value posts the
				// server's message, clears loggedIn and receiving, and disconnects before leaving
				// the loop.
				if (buff[1] == 1) {
					engine.handler.sendEmptyMessage(4);
				} else {
					post(engine.getmessage());
					engine.loggedIn = false;
					engine.receiving = false;
					engine.disconnectsvr();
					break;
				}
			} else if (type == 'o') {
				engine.roomCount = engine.getroominfo(rooms);
				// The count from the server is capped by roomNames.length, so a larger count never
				// writes past the array.
				for (int i = 0; i < engine.roomCount && i < engine.roomNames.length; i++) {
					engine.roomNames[i] = engine.getroomname(i);
				}
				engine.onlineTotal = engine.getonline(engine.onlineCounts);
				engine.roomsReceived = true;
				engine.roomInfoReceived = true;
				engine.enteringRoom = false;
				engine.matchingTable = false;
			} else if (type == 'w') {
				engine.enteringRoom = false;
				engine.handler.sendEmptyMessage(6);
			} else if (type == 'p') {
				for (int i = 0; i < 4; i++) {
					engine.playerNames[i] = engine.getplayername(i);
				}
			} else if (type == 's') {
				final GameView gameView = engine.gameView;
				if (gameView == null) {
					// With no table on screen yet, message 2 builds a GameView, which reads the
					// game state itself when loggedIn is set.
					engine.handler.sendEmptyMessage(2);
				} else {
					// on the UI thread: its touches read the table into the same buffer
					engine.handler.post(new Runnable() {
						public void run() {
							gameView.GetGameInfo();
							gameView.PlaySoundForNet();
						}
					});
				}
			} else if (type == 'c') {
				engine.gameOver = true;
			} else if (type == 'e') {
				engine.requested = false;
			} else if (type == -1) {
				// receiving already false means the stop was asked for elsewhere. Only an
				// unexpected end posts the fixed disconnect text and returns to the menu through
				// message 1.
				if (engine.receiving) {
					engine.loggedIn = false;
					post("与服务器的连接已断开");
					engine.handler.sendEmptyMessage(1);
				}
				break;
			}
		}
	}
}
