package com.melsalia.gymj;

import android.os.Message;

import com.melsalia.utils.TLog;

final class NormalRegRunnable implements Runnable
{
	private final GameEngine engine;
	private final String password;
	private final String userName;
	private final char[] regData;

	NormalRegRunnable(GameEngine gameEngine, char[] regData, String album, String p) {

		this.engine = gameEngine;
		this.regData = regData;
		this.userName = album;
		this.password = p;
	}

	public final void run() {

		TLog.v("123", "normalreg start");
		int essarcondition = engine.quickreginfo(this.regData);
		TLog.v("123", "normalquickreg end");
		if (essarcondition==1)		
		{
			TLog.v("123", "普通注册连接服务器成功");
			TLog.v("123", "mQuickRegRunnable start");
			// Keep polling until the registration reply arrives.
			while (true){
				TLog.v("123", "recvmsg start");
				essarcondition = engine.recvreginfomsg(engine.userBuffer);
				TLog.v("123", "recvmsg end" + Integer.toString(essarcondition));
				if (essarcondition==1)
				{
					TLog.v("123","注册结果");
					engine.errorMessage = engine.getmessage();
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = engine.errorMessage;
					engine.handler.sendMessage(msg);
					if (engine.userBuffer[0]==1) {

						engine.errorMessage = "普通注册成功";
						engine.LoginGame(String.valueOf(userName),String.valueOf(password));

					}
					break;
				}
				else if (essarcondition==0)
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
