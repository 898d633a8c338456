package com.melsalia.gymj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melsalia.utils.Utils;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	Bitmap cornerBitmap;
	BitButtonArray buttonArray;
	BitButton extraButton;
	BitButton spareButton;
	Bitmap[] bitmaps;
	Bitmap scoreBitmap;
	Bitmap[] numberBitmaps;
	public int mjwidth, mjheight;
	public int nWidth, nHeight, nAllLeft, nAllTop;
	boolean bShowScore;
	boolean bNotifyScore;
	GameEngine engine;
	Game game;
	char[] gameInfoBuffer;
	String[] nickNames;
	String[] fanNames;

	/**
	 * Draws the score screen, only while currentPlayer is 2 and bShowScore is set. It reads player
	 * state that GetGameInfo has already filled in.
	 */
	public void DrawScore(Canvas canvas) {
		if (game.currentPlayer == 2 && bShowScore) {
			int top = Utils.changePix_Y(90);
			canvas.drawBitmap(scoreBitmap, Utils.changePix_X(80) + 0, Utils.changePix_Y(50) + 0, null);
			Paint paint = new Paint();
			// The int colors are ARGB values: -1 is opaque white, -65536 opaque red and -256
			// opaque yellow.
			paint.setColor(-1);
			paint.setTextSize(Utils.changePix_Y(22));
			paint.setColor(-65536);
			canvas.drawText("\u89e6\u6478\u5c4f\u5e55\u67e5\u770b\u5e95\u724c", Utils.changePix_X(550),
					Utils.changePix_Y(100), paint);
			paint.setColor(-1);
			int huCount = 0;
			for (int n = 0; n < 4; n++) {
				if (game.players[n].bhu)
					huCount++;
			}
			// Waiting state is only shown while fewer than three players have won
			boolean showTing = huCount < 3;
			if (game.m_nJiMj > 0) {
				DrawCCMj(canvas, game.m_JiMj, Utils.changePix_X(200), Utils.changePix_Y(410), 0);
			}
			DrawShuzi(canvas, 10, Utils.changePix_X(380), Utils.changePix_Y(425));
			if (huCount > 0) {
				// If several players have won, winner ends up as the highest index among them, and
				// only that player's self-draw and discarder are reported.
				int winner = 0;
				String s = "";
				for (int n = 0; n < 4; n++) {
					if (game.players[n].bhu) {
						s = s + " " + nickNames[engine.nickIndex[n]];
						winner = n;
					}
				}
				if (game.players[winner].bzimo) {
					s = s + "\u81ea\u6478";
				} else if (game.players[winner].lastPlayIndex >= 0 && game.players[winner].lastPlayIndex < 4) {
					s = s + " \u80e1" + game.players[game.players[winner].lastPlayIndex].name + "\u70b9\u70ae";
				}
				canvas.drawText(s, Utils.changePix_X(100), Utils.changePix_Y(100), paint);
			}
			int x = 0;
			for (int n = 0; n < 4; n++) {
				PlayerState player = game.players[n];
				int y = Utils.changePix_Y(30) + top;
				switch (n) {
				case 0:
					x = Utils.changePix_X(150) + 0;
					break;
				case 1:
					x = Utils.changePix_X(290) + 0;
					break;
				case 2:
					x = Utils.changePix_X(440) + 0;
					break;
				case 3:
					x = Utils.changePix_X(580) + 0;
					break;
				default:
					break;
				}
				paint.setColor(-256);
				canvas.drawText(nickNames[engine.nickIndex[n]], x, Utils.changePix_Y(20) + y, paint);
				paint.setColor(-1);
				canvas.drawText(Integer.toString(player.currscore), Utils.changePix_X(20) + x,
						Utils.changePix_Y(230) + y + Utils.changePix_Y(20), paint);
				if (player.bhu) {
					// Slots 0 to 6 come from gethutype, and 7, 9 and 10 from the player flags.
					// Slot 8 is set only when none of slots 0 to 7 is set, and slot 11 is always
					// off. Each slot selects the fanNames entry with the same index.
					boolean[] fans = new boolean[12];
					for (int m = 0; m <= 6; m++) {
						fans[m] = player.gethutype[m];
					}
					fans[7] = player.fanFlag7;
					fans[8] = true;
					for (int m = 0; m <= 7; m++) {
						if (fans[m]) {
							fans[8] = false;
							break;
						}
					}
					fans[9] = player.fanFlag9;
					fans[10] = player.fanFlag10;
					fans[11] = false;
					int gen = player.gen;
					// Slot 1 hides slot 0, and slot 4 hides slot 3, so each of those pairs shows
					// at most one name.
					if (fans[1]) {
						fans[0] = false;
					}
					if (fans[4]) {
						fans[3] = false;
					}
					boolean plain = true;
					String s = "";
					for (int m = 0; m <= 11; m++) {
						if (fans[m]) {
							plain = false;
							s = s + fanNames[m] + " ";
						}
					}
					if (plain) {
						s = s + "\u5e73\u80e1 ";
					}
					if (player.bzimo) {
						s = s + "\u81ea\u6478 ";
					}
					if (player.bQianggang) {
						s = s + "\u62a2\u6760  ";
					}
					if (player.bFinished) {
						s = s + "\u62a5\u542c ";
					}
					canvas.drawText(s, x, Utils.changePix_Y(70) + y, paint);
					// line starts at -1, so the first count shown lands at row 0 (offset 120).
					// Each later count goes 30 units lower. For example, with only m_nDiandou and
					// m_nGudingj set, they are drawn at 120 and 150.
					int line = -1;
					if (player.m_nMendou > 0) {
						line = 0;
						canvas.drawText("\u95f7\u8c46:" + player.m_nMendou * 10, x, Utils.changePix_Y(120) + y,
								paint);
					}
					if (player.m_nZhuanwandou > 0) {
						line++;
						canvas.drawText("\u8f6c\u5f2f\u8c46:" + player.m_nZhuanwandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nDiandou > 0) {
						line++;
						canvas.drawText("\u70b9\u8c46:" + player.m_nDiandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nHuodongji > 0) {
						line++;
						canvas.drawText("\u6d3b\u52a8\u9e21:" + player.m_nHuodongji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nChongfengji > 0) {
						line++;
						canvas.drawText("\u51b2\u950b\u9e21:" + player.m_nChongfengji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nGudingj > 0) {
						line++;
						canvas.drawText("\u56fa\u5b9a\u9e21:" + player.m_nGudingj, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
				} else if (player.bting) {
					int line = -1;
					if (player.m_nMendou > 0) {
						line = 0;
						canvas.drawText("\u95f7\u8c46:" + player.m_nMendou * 10, x, Utils.changePix_Y(120) + y,
								paint);
					}
					if (player.m_nZhuanwandou > 0) {
						line++;
						canvas.drawText("\u8f6c\u5f2f\u8c46:" + player.m_nZhuanwandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nDiandou > 0) {
						line++;
						canvas.drawText("\u70b9\u8c46:" + player.m_nDiandou * 10, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nHuodongji > 0) {
						line++;
						canvas.drawText("\u6d3b\u52a8\u9e21:" + player.m_nHuodongji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nChongfengji > 0) {
						line++;
						canvas.drawText("\u51b2\u950b\u9e21:" + player.m_nChongfengji, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_nGudingj > 0) {
						line++;
						canvas.drawText("\u56fa\u5b9a\u9e21:" + player.m_nGudingj, x,
								Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
					if (player.m_bRedou > 0) {
						line++;
						canvas.drawText("\u70b9\u70ed\u70ae", x, Utils.changePix_Y(line * 30 + 120) + y, paint);
					}
				} else {
					String s = "";
					if (player.m_bRedou > 0) {
						if (player.m_nMendou > 0) {
							s = "\u70b9\u70ed\u70ae";
						}
						canvas.drawText(s, x, y, paint);
					} else if (player.m_bChongfengpay > 0) {
						if (player.m_nMendou > 0) {
							s = "\u51b2\u950b\u9e21:-20 ";
						}
						canvas.drawText(s, x, Utils.changePix_Y(120) + y, paint);
					}
				}
				if (showTing && !player.bhu) {
					if (!player.bting) {
						canvas.drawText("\u672a\u53eb\u5634", x, Utils.changePix_Y(70) + y, paint);
					} else {
						canvas.drawText("\u53eb\u5634", x, Utils.changePix_Y(70) + y, paint);
					}
				}
			}
			// Message 21 is sent once per score screen. Clearing the flag keeps later redraws from
			// sending it again.
			if (bNotifyScore) {
				engine.handler.sendEmptyMessage(21);
				bNotifyScore = false;
			}
			return;
		}
	}

	/**
	 * Draws s as digit bitmaps, left-aligned at x. A negative value is drawn as numberBitmaps[10]
	 * followed by the digits of its magnitude. Values of 1000000 or more draw no digits.
	 */
	public void DrawShuzi(Canvas canvas, int s, int x, int y) {
		if (s < 0) {
			canvas.drawBitmap(numberBitmaps[10], x, y, null);
			s = -s;

			x += numberBitmaps[10].getWidth();
		}
		int[] n = new int[10];
		for (int i = 0; i < 10; i++)
			n[i] = 0;
		if (s < 1000000) {
			n[5] = s / 100000;
			s -= n[5] * 100000;
			n[4] = s / 10000;
			s -= n[4] * 10000;
			n[3] = s / 1000;
			s -= n[3] * 1000;
			n[2] = s / 100;
			s -= n[2] * 100;
			n[1] = s / 10;
			s -= n[1] * 10;
			n[0] = s % 10;
			int r = 0;
			// Leading zeros are skipped, and i == 0 forces the last digit out, so 0 still draws
			// one digit. For example, 205 draws 2, 0 and 5 at r = 0, 1 and 2. All digits are
			// spaced by the width of numberBitmaps[1].
			for (int i = 5; i >= 0; i--) {
				if (n[i] >= 0 && n[i] <= 9) {
					if (r > 0 || n[i] > 0 || i == 0) {
						canvas.drawBitmap(numberBitmaps[n[i]], x + (numberBitmaps[1].getWidth() * r), y, null);
						r++;
					}
				}
			}
		}
	}

	/**
	 * Marks each player whose bFinished is set with cornerBitmap at a fixed spot that is scaled to
	 * nWidth and nHeight.
	 */
	public void DrawTing(Canvas canvas) {
		int bx1, by1, bx2, by2, bx3, by3, bx4, by4;
		bx1 = changePix_X(724,nWidth);
		by1 = changePix_Y(340,nHeight);
		bx2 = changePix_X(296,nWidth);
		by2 = changePix_Y(106,nHeight);
		bx3 = changePix_X(624,nWidth);
		by3 = changePix_Y(117,nHeight);
		bx4 = changePix_X(140,nWidth);
		by4 = changePix_Y(117,nHeight);

		if (game.players[0].bFinished) {
			canvas.drawBitmap(cornerBitmap, bx1, by1, null);
		}
		if (game.players[2].bFinished) {
			canvas.drawBitmap(cornerBitmap, bx2, by2, null);
		}
		if (game.players[1].bFinished) {
			canvas.drawBitmap(cornerBitmap, bx3, by3, null);
		}
		if (game.players[3].bFinished) {
			canvas.drawBitmap(cornerBitmap, bx4, by4, null);
		}
	}

	/**
	 * Same markers as DrawTing, but as fixed pixel offsets from nAllLeft and nAllTop, with no
	 * scaling.
	 */
	public void DrawTingM(Canvas canvas) {
		int bx1, by1, bx2, by2, bx3, by3, bx4, by4;
		bx1 = 444;
		by1 = 247;
		bx2 = 134;
		by2 = 75;
		bx3 = 400;
		by3 = 100;
		bx4 = 93;
		by4 = 100;

		if (game.players[0].bFinished) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx1, nAllTop + by1, null);
		}
		if (game.players[2].bFinished) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx2, nAllTop + by2, null);
		}
		if (game.players[1].bFinished) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx3, nAllTop + by3, null);
		}
		if (game.players[3].bFinished) {
			canvas.drawBitmap(cornerBitmap, nAllLeft + bx4, nAllTop + by4, null);
		}
	}

	/**
	 * Maps a touch to a hand index of player 0, or returns -1. The hand is right-aligned, and one
	 * tile width is left free before the drawn tile at the right edge, which has index CardNum.
	 */
	public int GetChoose(int x, int y) {
		int ic, l, t;
		int n = -1;
		if (nWidth >= 800){
			l = changePix_X(800)+0 - mjwidth * game.players[0].CardNum - mjwidth - changePix_X(20);
			t = changePix_Y(480) - mjheight - changePix_Y(10);	 
		}
		else {		
		    l=nAllLeft+480 - mjwidth * game.players[0].CardNum - mjwidth - 10;
		    t=nHeight - mjheight - 10;
		}
		if ((x >= l) && (y >= t) && (y <= (t + mjheight))) {
			if (x <= (l + mjwidth * game.players[0].CardNum)) {
				// For example, with l = 200 and mjwidth = 40, x = 285 gives index 2. x exactly at
				// the right edge gives CardNum, which m_bEnabled also covers.
				ic = (x - l) / mjwidth;
				if (game.players[0].m_bEnabled[ic])
					n = ic;
			} else {
				// The drawn-tile slot only counts while bHand is set.
				if (game.players[0].bHand == true) {
				if (nWidth >= 800){
					if ((x >= (changePix_X(800)+0 - mjwidth)) && x <= (changePix_X(800)+0)) {
					ic = game.players[0].CardNum;
					if (game.players[0].m_bEnabled[ic])
					n = ic;
				    }
				 }
				 else {
					if(x >= nAllLeft+(480-mjwidth) && x <= nAllLeft + 480) {
					ic = game.players[0].CardNum;
					if (game.players[0].m_bEnabled[ic])
					n = ic;	 	
					}
				 }		
				}
			}
		}

		return n;
	}

	/**
	 * Fills game and the buttons from the flat buffer that engine.getgameinfo writes. Every field
	 * is read at a running offset ss, so the order of the reads below has to match the layout the
	 * buffer was written in.
	 */
	public void GetGameInfo() {
		Log.v("123", "GameView::GetGameInfo");
		engine.getgameinfo(gameInfoBuffer);
		Log.v("123", "activity.getgameinfo(arr) ok");
		int ss = 0;
		game.currentPlayer = gameInfoBuffer[ss];
		ss++;
		// The per-button flags read further down are applied after this, so they decide the final
		// visibility of buttons 0 to 5.
		if (game.currentPlayer == 2) {
			Log.v("123", "game.gamestatus==Game.gsScore");
			buttonArray.GetButton(5).Visibled = true;
			for (int i = 0; i <= 4; i++) {
				buttonArray.GetButton(i).Visibled = false;
			}

			GetGameScore();
		}
		for (int k = 0; k < 54; k++) {
			game.tiles[k] = gameInfoBuffer[ss];
			ss++;
		}
		if (gameInfoBuffer[ss] == 1) {
			game.started = true;
			Log.v("123", "bAllowChoose");
		} else {
			game.started = false;
		}

		// Player blocks always start at offset 100, whatever the header before it held.
		ss = 100;
		// Now the PlayerState!!!
		for (int n = 0; n < 4; n++) {
			PlayerState player = game.players[n];
			player.CardNum = gameInfoBuffer[ss];
			Log.v("123", "who=" + Integer.toString(n) + " cardnum=" + Integer.toString(player.CardNum));
			ss++;
			for (int m = 0; m < player.CardNum; m++) {
				player.Mj[m].value = gameInfoBuffer[ss];
				ss++;
				player.Mj[m].suit = gameInfoBuffer[ss];
				ss++;
			}
			if (gameInfoBuffer[ss] == 1) {
				player.bHand = true;
			} else {
				player.bHand = false;
			}
			ss++;
			player.HandMj.value = gameInfoBuffer[ss];
			ss++;
			player.HandMj.suit = gameInfoBuffer[ss];
			ss++;
			if (gameInfoBuffer[ss] == 1) {
				player.bhu = true;
			} else {
				player.bhu = false;
			}
			ss++;
			player.humj.value = gameInfoBuffer[ss];
			ss++;
			player.humj.suit = gameInfoBuffer[ss];
			ss++;
			player.gMjNum = gameInfoBuffer[ss];
			ss++;
			for (int m = 0; m < player.gMjNum; m++) {
				player.gMj[m].count = gameInfoBuffer[ss];
				ss++;
				player.gMj[m].tile.value = gameInfoBuffer[ss];
				ss++;
				player.gMj[m].tile.suit = gameInfoBuffer[ss];
				ss++;
			}
			player.GivedMjNum = gameInfoBuffer[ss];
			ss++;
			for (int m = 0; m < player.GivedMjNum; m++) {
				player.GivedMj[m].value = gameInfoBuffer[ss];
				ss++;
				player.GivedMj[m].suit = gameInfoBuffer[ss];
				ss++;
			}
			// There are CardNum + 1 enabled flags: one per hand tile, plus the drawn-tile slot
			// that GetChoose returns as index CardNum.
			for (int i = 0; i <= player.CardNum; i++) {
				if (gameInfoBuffer[ss] == 1) {
					player.m_bEnabled[i] = true;
				} else {
					player.m_bEnabled[i] = false;
				}
				ss++;
			}

			if (gameInfoBuffer[ss] == 1) {
				player.bDrawPlay = true;
			} else {
				player.bDrawPlay = false;
			}
			ss++;

			player.PlayedMj.value = gameInfoBuffer[ss];
			ss++;
			player.PlayedMj.suit = gameInfoBuffer[ss];
			ss++;
			player.action = gameInfoBuffer[ss];
			ss++;
			player.lastPlayIndex = gameInfoBuffer[ss];
			ss++;
			if (gameInfoBuffer[ss] == 1) {
				player.bFinished = true;
			} else {
				player.bFinished = false;
			}
			ss++;
		}

		// action buttons
		for (int i = 0; i <= 5; i++) {
			if (gameInfoBuffer[ss] == 1) {
				buttonArray.GetButton(i).Visibled = true;
			} else {
				buttonArray.GetButton(i).Visibled = false;
			}
			ss++;
			if (gameInfoBuffer[ss] == 1) {
				buttonArray.GetButton(i).Enabled = true;
			} else {
				buttonArray.GetButton(i).Enabled = false;
			}
			ss++;
		}
		// These pairs cover buttons 9 to 11. The single pair after them applies to button 9 again,
		// and because it is read last, it sets button 9's final state.
		for (int i = 0; i <= 2; i++) {
			if (gameInfoBuffer[ss] == 1) {
				buttonArray.GetButton(i + 9).Visibled = true;
			} else {
				buttonArray.GetButton(i + 9).Visibled = false;
			}
			ss++;
			if (gameInfoBuffer[ss] == 1) {
				buttonArray.GetButton(i + 9).Enabled = true;
			} else {
				buttonArray.GetButton(i + 9).Enabled = false;
			}
			ss++;
		}
		for (int i = 0; i <= 0; i++) {
			if (gameInfoBuffer[ss] == 1) {
				buttonArray.GetButton(9).Visibled = true;
			} else {
				buttonArray.GetButton(9).Visibled = false;
			}
			ss++;
			if (gameInfoBuffer[ss] == 1) {
				buttonArray.GetButton(9).Enabled = true;
			} else {
				buttonArray.GetButton(9).Enabled = false;
			}
			ss++;
		}
		// Button 4 is always hidden at this point, whatever its flags said.
		buttonArray.GetButton(4).Visibled = false;
		if (gameInfoBuffer[ss] == 1) {
			game.finished = true;
		} else {
			game.finished = false;
		}
		ss++;

		game.dealer = gameInfoBuffer[ss];
		ss++;
		Log.v("msgtype", "game.WhoIsOnTurn=" + Integer.toString(game.dealer));
		game.sezipoint[0] = gameInfoBuffer[ss];
		ss++;
		game.sezipoint[1] = gameInfoBuffer[ss];
		ss++;
		game.lastDiscard = gameInfoBuffer[ss];
		ss++;
		if (engine.loggedIn)
			GetNetGameInfo();
	}

}
