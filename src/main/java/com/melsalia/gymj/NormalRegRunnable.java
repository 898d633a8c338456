/*
 * Runs a normal account registration on a background thread. It sends regData, then polls for the
 * server's reply and posts the reply text to the engine's handler as message 103. On a reported
 * success it logs in with the given credentials. A failed connection posts a fixed error text
 * under the same code.
 */
package com.melsalia.gymj;

import android.os.Message;

import com.melsalia.utils.TLog;

final class NormalRegRunnable implements Runnable
{
	private final GameEngine engine;
	private final String password;
	private final String userName;
	private final char[] regData;

	NormalRegRunnable(GameEngine gameEngine, char[] regData, String user, String pwd) {

		this.engine = gameEngine;
		this.regData = regData;
		this.userName = user;
		this.password = pwd;
	}

	public final void run() {

		TLog.v("123", "normalreg start");
		int result = engine.quickreginfo(this.regData);
		TLog.v("123", "normalquickreg end");
		// quickreginfo returning 1 means the request went out; any other value takes the failure
		// branch.
		if (result==1)		
		{
			TLog.v("123", "普通注册连接服务器成功");
			TLog.v("123", "mQuickRegRunnable start");
			// Keep polling until the registration reply arrives.
			while (true){
				TLog.v("123", "recvmsg start");
				result = engine.recvreginfomsg(engine.userBuffer);
				TLog.v("123", "recvmsg end" + Integer.toString(result));
				// 1 means a reply is now in userBuffer; every other result keeps the loop polling.
				if (result==1)
				{
					TLog.v("123","注册结果");
					engine.errorMessage = engine.getmessage();
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = engine.errorMessage;
					engine.handler.sendMessage(msg);
					// userBuffer[0] == 1 marks success. errorMessage is replaced only after the
					// server text was posted, and LoginGame runs on this same thread.
					if (engine.userBuffer[0]==1) {

						engine.errorMessage = "普通注册成功";
						engine.LoginGame(userName,password);

					}
					break;
				}
				else if (result==0)
				{
					TLog.v("123", "jixudengdai");
				}
			}
		}
		else
		{
			TLog.v("123", "普通注册连接服务器失败");
			engine.errorMessage = "连接到服务器失败，可能是网络故障或者服务器维护";
			Message msg = Message.obtain();
			msg.what = 103;
			msg.obj = engine.errorMessage;
			engine.handler.sendMessage(msg);
		}

	}
}
