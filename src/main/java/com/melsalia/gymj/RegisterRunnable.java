/*
 * Waits on a background thread for the server's reply to a registration by polling
 * engine.recvregmsg into engine.userBuffer. A result of 0 keeps waiting. On a result of 1, element
 * 0 of the buffer decides between success, which extracts the account name and password and calls
 * engine.LoginGame, and failure, which posts message 103 with an error text. A result of -1 also
 * counts as failure. The thread ends only after success or failure.
 */
package com.melsalia.gymj;

import android.os.Message;

import com.melsalia.utils.TLog;

/* 注册 */
final class RegisterRunnable implements Runnable {
	
	final GameEngine engine;
	
	RegisterRunnable(GameEngine ge){
		this.engine=ge;
	}
	
	public final void run() {
		TLog.v("123", "mQuickRegRunnable start");
		while (true) {
			TLog.v("123", "recvmsg start");
			int result = engine.recvregmsg(engine.userBuffer);
			TLog.v("123", "recvmsg end" + Integer.toString(result));
			if (result == 1) {
				if (engine.userBuffer[0] == 1) {
					// 注册成功
					char name[] = new char[20];
					char password[] = new char[12];
					// Name occupies buffer[1..20] and password buffer[21..32]. Space characters
					// are skipped and left as '\0', which trim() later removes from both ends
					// because it strips characters at or below space.
					for (int i = 0; i < 20; i++) {
						if (engine.userBuffer[i + 1] != 32) {
							name[i] = engine.userBuffer[i + 1];
						}
					}
					for (int i = 0; i < 12; i++) {
						if (engine.userBuffer[21 + i] != 32) {
							password[i] = engine.userBuffer[21 + i];
						}
					}
					TLog.v("123", String.valueOf(engine.userBuffer));
					String szName = String.valueOf(name).trim();
					String szPwd = String.valueOf(password).trim();
					engine.LoginGame(szName, szPwd);
					break;
				} else {
					// 注册失败
					TLog.v("123", "注册失败");
					engine.errorMessage = "服务器故障，请登录官网www.mahjong-portal.example注册账号";
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = engine.errorMessage;
					engine.handler.sendMessage(msg);
					break;
				}
			} else if (result == 0) {
				TLog.v("123", "jixudengdai");
			} else if (result == -1) {
				// 注册失败
				TLog.v("123", "注册失败");
				engine.errorMessage = "服务器故障，请登录官网www.mahjong-portal.example注册账号";
				Message msg = Message.obtain();
				msg.what = 103;
				msg.obj = engine.errorMessage;
				engine.handler.sendMessage(msg);
				break;
			}
		}
		TLog.v("123", "注册线程结束");
	}
	
}
