package com.melsalia.gymj;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	BitButton bitButton;
	GameEngine engine;
	Game game;

	public void GetGameScore()
	{
			int[] NewGameData = new int[200];
			engine.getgamepalyerscore(NewGameData);
			game.m_nJiMj = NewGameData[0];
			game.m_JiMj.suit=(char) NewGameData[1];
			game.m_JiMj.value=(char) NewGameData[2];
			// per-player blocks follow the three header values
			int loc = 3;
			
			// Each player block holds 27 ints: 14 fields, 12 hu-type flags and a peng flag. Four
			// blocks end at index 3 + 4*27 = 111, inside the 200-int buffer.
			for (int i = 0; i < 4; i++)
			{
				game.players[i].currscore = NewGameData[loc++];
				game.players[i].score = NewGameData[loc++];
				game.players[i].gen = NewGameData[loc++];

				game.players[i].m_nMendou = NewGameData[loc++];
				game.players[i].m_nZhuanwandou = NewGameData[loc++];
				game.players[i].m_nDiandou = NewGameData[loc++];
				game.players[i].m_nHuodongji=NewGameData[loc++];
				game.players[i].m_nChongfengji = NewGameData[loc++];
				game.players[i].m_nGudingj = NewGameData[loc++];
				game.players[i].m_bRedou = NewGameData[loc++];
				game.players[i].m_bChongfengpay = NewGameData[loc++];
				game.players[i].bhu = NewGameData[loc++] == 1;
				game.players[i].bting = NewGameData[loc++] == 1;
				game.players[i].bzimo = NewGameData[loc++] == 1;
				
				boolean[] hutype = new boolean[12];
				for(int c=0;c<12;c++)
				{
					if(NewGameData[loc++] == 1)
					{
						hutype[c] =true;
					}
					else
					{
						hutype[c] = false;
					}
					game.players[i].gethutype[c] = hutype[c];
				}
				// Only flags 0 to 6 are hu types. Flags 7, 9 and 10 carry online and pending
				// state, while 8 and 11 reach gethutype only.
				for(int c=0;c<=6;c++)
				{
					game.players[i].hutype[c] = hutype[c];
				}
				
				game.players[i].bOnline = hutype[7];
				game.players[i].bGangPending = hutype[9];
				game.players[i].bHuPending = hutype[10];
				
				if(NewGameData[loc++]==1)
				{
					game.players[i].bPengPending = true;
				}
				else
				{
					game.players[i].bPengPending = false;
				}
			}

			// loc is 111 here, the first value after the last player block.
			TLog.e("GetGameScore",""+NewGameData[loc]);
	}
	public void GetNetGameInfo()
	{
		Log.v("123","GameView::GetNetGameInfo");
		char[] NewGameData = new char[1000];
		engine.netgetgameinfo(NewGameData);
		Log.v("123","GameView::GetNetGameInfo 1");
		int loc=3;
		// Player data starts at index 3, with three flags per player (guo, saved, seat). Only a
		// value of exactly 1 counts as set.
		for (int i = 0; i < 4; i++)
		{
			if(NewGameData[loc++] == 1)
			{
				game.players[i].bGuo=true;
			}
			else
			{
				game.players[i].bGuo = false;
			}
			if(NewGameData[loc++] == 1)
			{
				game.players[i].bSaved=true;
			}
			else
			{
				game.players[i].bSaved = false;
			}
			if(NewGameData[loc++] == 1)
			{
				engine.seats[i] = 6;
			}
			else
			{
				engine.seats[i] =0 ;
			}
		}
		Log.v("123","GameView::GetNetGameInfo ok");
	}
}
