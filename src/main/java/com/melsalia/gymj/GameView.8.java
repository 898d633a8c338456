package com.melsalia.gymj;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Timer;

/**
 * Every sound this view plays is gated on engine.connected, which buttons 7 and 8 toggle, so that
 * flag works as the sound switch here.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	GameEngine engine;


	int countdown;

	public int nWidth, nHeight;
	public int nAllLeft, nAllTop;

	private boolean paused;

	Bitmap bgBitmap, flowerBitmaps[], dealerBitmap, panelBitmap;
	Bitmap digitBitmaps[];
	Bitmap[] leftCardBitmaps;
	Bitmap[] bottomCardBitmaps;
	boolean newGameFlag;
	Bitmap backgroundBitmap2;
	Bitmap[] avatarBitmaps, flagBitmaps;
	private boolean[] nameSet;
	Bitmap[] flatPNBitmaps, flatGivedBitmaps, faceTiles, eastTiles,
			actionBitmaps;
	Bitmap[] numberBitmaps;
	BitButtonArray buttonArray;
	BitButton menuButton, discardButton, bitButton, chowButton ;
	Bitmap bonusBitmaps[]; 

	Bitmap dropBitmap; 
	Bitmap hintBitmap; 

	Bitmap fanBitmaps[];
	boolean animating; 

	boolean dealing; 

	Game game; 
	private GameDrawThread audioHelper;
	Timer refreshTimer;

	public void PlayActionSound() {
	}

	public void PlayBdrawPlaySound() {
	}

	/**
	 * Plays the voice for each player's drawn tile only when that player's action is 0. Actions 1
	 * and 2 each play their own sound. seats >= 6 selects the second voice set.
	 */
	public void PlaySound() {
		Tile soundmj = new Tile();
		for (int i = 0; i < 4; i++) {
			boolean IsLeft = false;
			if (engine.seats[i] < 6) {
				IsLeft = false;
			} else {
				IsLeft = true;
			}
			if (game.players[i].bDrawPlay && (game.players[i].action == 0)) {
				soundmj.suit = game.players[i].PlayedMj.suit;
				soundmj.value = game.players[i].PlayedMj.value;
				if (IsLeft) {
					zhenrenyuyin(soundmj.suit, soundmj.value, true);
				} else {
					zhenrenyuyin(soundmj.suit, soundmj.value, false);
				}
			}
			if ((game.players[i].action == 1) && engine.connected) {
				if (IsLeft) {
					MelsaliaApplication.getInstance().soundPool.play(131);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(71);
				}
			}
			if ((game.players[i].action == 2) && engine.connected) {
				if (IsLeft) {
					MelsaliaApplication.getInstance().soundPool.play(126);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(66);
				}
			}

			// nameSet latches this sound so it plays at most once per player until a new game
			// clears it.
			if (((game.players[i].bhu) || (game.players[i].action == 3))
					&& !nameSet[i]) {
				nameSet[i] = true;
				if (engine.connected) {
					if (IsLeft) {
						MelsaliaApplication.getInstance().soundPool.play(121);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(61);
					}
				}
			}
		}
	}

	/**
	 * Same as PlaySound, except the tile voice plays whenever bDrawPlay is set, whatever the
	 * action.
	 */
	public void PlaySoundForNet() {
		Tile soundmj = new Tile();
		for (int i = 0; i < 4; i++) {
			boolean IsLeft = false;
			if (engine.seats[i] < 6) {
				IsLeft = false;
			} else {
				IsLeft = true;
			}

			if (game.players[i].bDrawPlay) {
				soundmj.suit = game.players[i].PlayedMj.suit;
				soundmj.value = game.players[i].PlayedMj.value;
				if (IsLeft) {
					zhenrenyuyin(soundmj.suit, soundmj.value, true);
				} else {
					zhenrenyuyin(soundmj.suit, soundmj.value, false);
				}
			}
			if ((game.players[i].action == 1) && engine.connected) {
				if (IsLeft) {
					MelsaliaApplication.getInstance().soundPool.play(131);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(71);
				}
			}
			if ((game.players[i].action == 2) && engine.connected) {
				if (IsLeft) {
					MelsaliaApplication.getInstance().soundPool.play(126);
				} else {
					MelsaliaApplication.getInstance().soundPool.play(66);
				}
			}
			if (((game.players[i].bhu) || (game.players[i].action == 3))
					&& !nameSet[i]) {
				nameSet[i] = true;
				if (engine.connected) {
					if (IsLeft) {
						MelsaliaApplication.getInstance().soundPool.play(121);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(61);
					}
				}
			}
		}
	}

	/**
	 * Scales an x from an 800-wide layout; multiplying before dividing limits truncation. For
	 * example, width 1280 turns 120 into 192.
	 */
	public int changePix_X(int pixel) {
		return MelsaliaApplication.getInstance().screenWidth * pixel / 800;
	}

	public int changePix_X(int pixel, int screenWidth) {
		return screenWidth * pixel / 800;
	}

	/**
	 * Scales a y from a 480-high layout. For example, height 720 turns 59 into 88 (88.5
	 * truncated).
	 */
	public int changePix_Y(int pixel) {
		return MelsaliaApplication.getInstance().screenHeight * pixel / 480;
	}

	public int changePix_Y(int pixel, int screenHeight) {
		return screenHeight * pixel / 480;
	}

	/**
	 * Each bitmap array must already be allocated: only the elements are null-checked, so a null
	 * array throws here.
	 */
	public void destroyBitmap() {
		if (buttonArray != null) {
			buttonArray.destroy();
		}
		if(dealerBitmap != null){
			dealerBitmap.recycle();
		}
		if(dealerBitmap != null){
			dealerBitmap.recycle();
		}
		if (panelBitmap != null) {
			panelBitmap.recycle();
		}
		if (bgBitmap != null) {
			bgBitmap.recycle();
		}
		if (hintBitmap != null) {
			hintBitmap.recycle();
		}
		if (backgroundBitmap2 != null) {
			backgroundBitmap2.recycle();
		}
		for (int i = 0; i < fanBitmaps.length; i++) {
			if (fanBitmaps[i] != null) {
				fanBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < bonusBitmaps.length; i++) {
			if (bonusBitmaps[i] != null) {
				bonusBitmaps[i].recycle();
			}
		}

		for (int i = 0; i < faceTiles.length; i++) {
			if (faceTiles[i] != null) {
				faceTiles[i].recycle();
			}
		}
		for (int i = 0; i < flatPNBitmaps.length; i++) {
			if (flatPNBitmaps[i] != null) {
				flatPNBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < actionBitmaps.length; i++) {
			if (actionBitmaps[i] != null) {
				actionBitmaps[i].recycle();
			}
		}

		for (int i = 0; i < flowerBitmaps.length; i++) {
			if (flowerBitmaps[i] != null) {
				flowerBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < avatarBitmaps.length; i++) {
			if (avatarBitmaps[i] != null) {
				avatarBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < flagBitmaps.length; i++) {
			if (flagBitmaps[i] != null) {
				flagBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < digitBitmaps.length; i++) {
			if (digitBitmaps[i] != null) {
				digitBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < flatGivedBitmaps.length; i++) {
			if (flatGivedBitmaps[i] != null) {
				flatGivedBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < bottomCardBitmaps.length; i++) {
			if (bottomCardBitmaps[i] != null) {
				bottomCardBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < leftCardBitmaps.length; i++) {
			if (leftCardBitmaps[i] != null) {
				leftCardBitmaps[i].recycle();
			}
		}
		for (int i = 0; i < numberBitmaps.length; i++) {
			if (numberBitmaps[i] != null) {
				numberBitmaps[i].recycle();
			}
		}
	}

	public void myDraw() {
	}

	/**
	 * paused is a one-shot latch. The sound and message 22 go out once when player 3's turn starts
	 * with LastDiscard >= 0, and the latch resets as soon as the turn leaves player 3.
	 */
	public void drawSezi(Canvas canvas) {
		if (game.currentPlayer != 3) {
			paused = false;
		} else if (game.currentPlayer == 3 && game.LastDiscard >= 0) {
			if (paused == false) {
				paused = true;
				if (engine.connected) {
					MelsaliaApplication.getInstance().soundPool.play(135);
				}
				animating = true;
				engine.handler.sendEmptyMessage(22);
			}
		}

		if (game.currentPlayer == 3 && game.LastDiscard >= 0) {
			int tmpRectX[] = new int[10];
			int tmpRectY[] = new int[10];

			if (engine.screenWidth <= 480) {

				tmpRectX[0] = 50;
				tmpRectY[0] = 33;

				tmpRectX[1] = 60;
				tmpRectY[1] = 44;

				tmpRectX[2] = 76;
				tmpRectY[2] = 63;

				tmpRectX[3] = 90;
				tmpRectY[3] = 75;
				tmpRectX[4] = 115;
				tmpRectY[4] = 108;

				tmpRectX[5] = 128;
				tmpRectY[5] = 125;

				tmpRectX[6] = 145;
				tmpRectY[6] = 142;

				tmpRectX[7] = 159;
				tmpRectY[7] = 156;

				tmpRectX[8] = 178;
				tmpRectY[8] = 163;

				tmpRectX[9] = 194;
				tmpRectY[9] = 171;
			} else {
				tmpRectX[0] = Utils.changePix_X(92);
				tmpRectY[0] = Utils.changePix_Y(59);
				tmpRectX[1] = Utils.changePix_X(114);
				tmpRectY[1] = Utils.changePix_Y(76);
				tmpRectX[2] = Utils.changePix_X(126);
				tmpRectY[2] = Utils.changePix_Y(94);
				tmpRectX[3] = Utils.changePix_X(141);
				tmpRectY[3] = Utils.changePix_Y(130);
				tmpRectX[4] = Utils.changePix_X(186);
				tmpRectY[4] = Utils.changePix_Y(174);
				tmpRectX[5] = Utils.changePix_X(212);
				tmpRectY[5] = Utils.changePix_Y(202);
				tmpRectX[6] = Utils.changePix_X(233);
				tmpRectY[6] = Utils.changePix_Y(220);
				tmpRectX[7] = Utils.changePix_X(258);
				tmpRectY[7] = Utils.changePix_Y(238);
				tmpRectX[8] = Utils.changePix_X(287);
				tmpRectY[8] = Utils.changePix_Y(254);
				tmpRectX[9] = Utils.changePix_X(325);
				tmpRectY[9] = Utils.changePix_Y(255);
			}

			// LastDiscard 0..9 picks one frame and its position from the tables above. Values
			// 10..14 show the two sezipoint faces instead.
			if (engine.screenWidth < 800) {
				// For example, nWidth 480 gives moml 120.
				int moml = nWidth/2 - 120
;
				if (game.LastDiscard < 10) {
					canvas.drawBitmap(bonusBitmaps[game.LastDiscard],
							tmpRectX[game.LastDiscard],
							tmpRectY[game.LastDiscard], null);
				} else if (game.LastDiscard >= 10 && game.LastDiscard < 15) {
					// Faces are only drawn for points 1..6 because fanBitmaps is indexed by point
					// - 1.
					if ((game.sezipoint[0] > 0) && (game.sezipoint[0] <= 6)) {
						canvas.drawBitmap(fanBitmaps[game.sezipoint[0] - 1],
								moml + 118
, 191 - 20, null);
					}
					if ((game.sezipoint[1] > 0) && (game.sezipoint[1] <= 6)) {
						canvas.drawBitmap(fanBitmaps[game.sezipoint[1] - 1],
								moml + 115, 212, null);
					}
				}
			} else {
				int mom = Utils.changePix_X(120) ;
				if (game.LastDiscard < 10) {
					canvas.drawBitmap(bonusBitmaps[game.LastDiscard],
							tmpRectX[game.LastDiscard],
							tmpRectY[game.LastDiscard], null);
				} else if (game.LastDiscard >= 10 && game.LastDiscard < 15) {

					if ((game.sezipoint[0] > 0) && (game.sezipoint[0] <= 6)) {
						canvas.drawBitmap(fanBitmaps[game.sezipoint[0] - 1],
								mom + Utils.changePix_X(218)
,
								Utils.changePix_Y(221), null);
					}
					if ((game.sezipoint[1] > 0) && (game.sezipoint[1] <= 6)) {
						canvas.drawBitmap(fanBitmaps[game.sezipoint[1] - 1],
								 mom + Utils.changePix_X(215),
								Utils.changePix_Y(262), null);
					}
				}
			}
		}
	}

	/**
	 * The engine drops this view before the bitmaps are recycled, so no further callback reaches
	 * recycled images.
	 */
	@Override
	protected void onDetachedFromWindow() {
		TLog.e("GameView", "onDetachedFromWindow");
		engine.releaseGameView();
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Any exception ends the rest of this frame but is caught, so one bad frame does not stop
		// drawing. Later draws cover earlier ones, so the order below sets what appears on top.
		try {
			int i;
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(backgroundBitmap2,
					(nWidth - backgroundBitmap2.getWidth()) / 2,
					(nHeight - backgroundBitmap2.getHeight()) / 2, null);
			if (engine.loggedIn != true) {

				Log.v("msgtype",
						"game.WhoIsOnTurn="
								+ Integer.toString(game.dealer));
				if (game.currentPlayer != 1) {
					canvas.drawBitmap(flowerBitmaps[4],
							(nWidth - flowerBitmaps[1].getWidth()) / 2,
							(nHeight - flowerBitmaps[1].getHeight()) / 2, null);
				} else if (game.dealer >= 0
						&& game.dealer < 4) {
					canvas.drawBitmap(
							flowerBitmaps[game.dealer],
							(nWidth - flowerBitmaps[1].getWidth()) / 2,
							(nHeight - flowerBitmaps[1].getHeight()) / 2, null);
				}
				if (nWidth >= 800) {
					DrawNum(canvas, countdown,
							(nWidth - flowerBitmaps[1]
									.getWidth()) / 2
									+ Utils.changePix_X(40),
							(nHeight - flowerBitmaps[1]
									.getHeight()) / 2
									+ Utils.changePix_Y(42));
				} else {
					DrawNum(canvas, countdown,
							(nWidth - flowerBitmaps[1]
									.getWidth()) / 2
									+ 29,
							(nHeight - flowerBitmaps[1]
									.getHeight()) / 2
									+ 32);
				}

			}
			// The remaining count is the sum of the first 54 entries of game.tiles, so that array
			// needs at least 54 entries.
			int lastCard = 0;
			for (i = 0; i < 54; i++) {
				lastCard += game.tiles[i];
			}
			Paint tvpaint = new Paint();
			tvpaint.setColor(Color.WHITE);
			tvpaint.setTextSize(Utils.changePix_Y(22));
			tvpaint.setAntiAlias(true);
			canvas.drawText(
					"剩余张数：" + String.valueOf(lastCard), nAllLeft
							+ Utils.changePix_X(340), nAllTop
							+ Utils.changePix_Y(295), tvpaint);

			DrawFlatAvatar(canvas);

			DrawFlatPE(canvas);

			DrawFlatPN(canvas);

			DrawFlatPW(canvas);
			DrawFlatPS(canvas);

			DrawFlatGived(canvas);

			DrawFlatAction(canvas);

			DrawPlayCurrMj(canvas);
			DrawTing(canvas);
			DrawScore(canvas);
			drawSezi(canvas);

			// When logged in, the turn indicator is drawn after the hands so it sits on top of
			// them. When not logged in, it is drawn earlier, beneath them.
			if (engine.loggedIn == true && game.currentPlayer == 1) {
				Log.v("msgtype",
						"game.WhoIsOnTurn="
								+ Integer.toString(game.dealer));
				if (game.Finished) {
					canvas.drawBitmap(flowerBitmaps[4],
							(nWidth - flowerBitmaps[1].getWidth()) / 2,
							(nHeight - flowerBitmaps[1].getHeight()) / 2, null);
				} else if (game.dealer >= 0
						&& game.dealer < 4) {
					canvas.drawBitmap(
							flowerBitmaps[game.dealer],
							(nWidth - flowerBitmaps[1].getWidth()) / 2,
							(nHeight - flowerBitmaps[1].getHeight()) / 2, null);
				}
				if (nWidth >= 800) {
					DrawNum(canvas, countdown,
							(nWidth - flowerBitmaps[1]
									.getWidth()) / 2
									+ Utils.changePix_X(47),
							(nHeight - flowerBitmaps[1]
									.getHeight()) / 2
									+ Utils.changePix_Y(49));
				} else {
					DrawNum(canvas, countdown,
							(nWidth - flowerBitmaps[1]
									.getWidth()) / 2
									+ 29,
							(nHeight - flowerBitmaps[1]
									.getHeight()) / 2
									+ 32);
				}
			}

			if (buttonArray.GetButton(3).Visibled) {
				if (nWidth < 600) {
					canvas.drawBitmap(dropBitmap, nAllLeft + 128, nAllTop * 2
							+ 130 + 50, null);
				} else {
					canvas.drawBitmap(dropBitmap, nAllLeft
							+ Utils.changePix_X(223), nAllTop * 2
							+ Utils.changePix_Y(262) ,
							null);
				}

			}

			DrawPSSelect(canvas);

			buttonArray.Draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean IsConsumed = true;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			dealing = false;
			Log.v("123", "click");
			int i = buttonArray.OnClick((int) event.getX(), (int) event.getY());
			// -1 means no button was hit. In that state a tap only clears newGameFlag.
			if ((i == -1) && (game.currentPlayer == 2)) {
				newGameFlag = false;
				return IsConsumed;
			} else {
				Log.v("123", "button click " + Integer.toString(i));
			}
			if (i == 5) {
				buttonArray.GetButton(5).Visibled = false;
				Log.v("123", "newgame");
				newGameFlag = true;
				if (engine.loggedIn) {

					// Online messages are 129 chars, zero-filled, with the type in msg[0].
					char[] msg = new char[129];
					for (int j = 0; j < 129; j++) {
						msg[j] = 0;
					}
					msg[0] = 'g';
					engine.sendmsg(msg);
					return super.onTouchEvent(event);
				} else {
					// A player with score <= 0 ends the session. Seat 0 is named "你", and any
					// further names are joined with "和".
					boolean killZero = false;
					int j;
					String name = "";
					for (j = 0; j < 4; j++) {
						if (game.players[j].score <= 0) {
							if (j == 0) {
								name = "你";
							} else {
								if (!killZero) {
									name = game.players[j].name;
								} else {
									name = name + "和"
											+ game.players[j].name;
								}
							}
							killZero = true;
						}
					}
					if (killZero) {
						name = name + "的资金已经输完，游戏结束。";
						new AlertDialog.Builder(getContext())
								.setIcon(2130837593)
								.setTitle(
										com.kdssa.sdk.R.drawable.appdownloader_ad_detail_download_progress)
								.setMessage(name)
								.setPositiveButton("确定",
										new GameSaveListener(GameView.this))
								.show();

					} else {
						// In state 2 the next hand is started and scores carry over. Otherwise
						// every score is reset to 10000 before a new game.
						if (game.currentPlayer == 2) {
							engine.newplay(getContext().getPackageName()
									.toCharArray());
						} else {
							PlayerState p0 = game.players[0];
							PlayerState p1 = game.players[1];
							PlayerState p2 = game.players[2];
							PlayerState p3 = game.players[3];
							p3.score = 10000;
							p2.score = 10000;
							p1.score = 10000;
							p0.score = 10000;
							engine.newgame(getContext().getPackageName()
									.toCharArray());
						}
						// nameSet is cleared so each player's one-time sound can play again this
						// round.
						for (i = 0; i < 4; i++) {
							nameSet[i] = false;
						}
						GetGameInfo();
						paused = false;
					}
				}
			} else {
				if ((i == 0) || (i == 1) || (i == 2) || (i == 3)) {
					if (engine.loggedIn) {
						char[] msg = new char[129];
						for (int j = 0; j < 129; j++) {
							msg[j] = 0;
						}
						// Type 1 carries the action code i + 2 in msg[3], except button 3, which
						// sends 0. For example, button 1 sends 3.
						msg[0] = 1;
						msg[3] = (char) (i + 2);
						if (i == 3) {
							msg[3] = 0;
						}
						engine.sendmsg(msg);
						GetGameInfo();
					} else {
						char[] msg = new char[10];
						msg[0] = (char) i;
						engine.chooseaction(msg);
						GetGameInfo();
					}
				} else if(i==9){
						char[]Chicommand = new char[10];
						Chicommand[0] = (char) i;
						engine.chooseaction(Chicommand);
						GetGameInfo();
				} else if (i == 6) {
					new AlertDialog.Builder(getContext())
							.setIcon(2130837593)
							.setTitle(
									com.kdssa.sdk.R.drawable.appdownloader_ad_detail_download_progress)
							.setMessage("你确定要结束游戏返回主菜单吗?")
							.setNegativeButton("取消",
									new EmptyGameViewListener(GameView.this))
							.setPositiveButton("确定",
									new GameExitListener(GameView.this))
							.show();
				} else if (i == 7) {
					buttonArray.GetButton(7).Visibled = false;
					buttonArray.GetButton(8).Visibled = true;
					engine.connected = false;
				} else if (i == 8) {
					buttonArray.GetButton(8).Visibled = false;
					buttonArray.GetButton(7).Visibled = true;
					engine.connected = true;
				}

			}

			if (i < 0) {

				if ((game.currentPlayer == 1)
						&& (game.Started)
						&& (game.players[0].bHand)
						&& (ChooseMj((int) event.getX(), (int) event.getY()))) {
					// dealing lets ACTION_MOVE keep updating the selected tile while the finger
					// drags.
					dealing = true;

					game.players[0].SelectIndex = GetChoose(
							(int) event.getX(), (int) event.getY());
					// When engine.ready is set, the tile is played on touch-down and dealing is
					// cleared, so ACTION_UP does not play it again.
					if (engine.ready) {
						dealing = false;
						char[] msg = new char[10];

						msg[0] = game.players[0].PlayedMj.value;
						msg[1] = game.players[0].PlayedMj.suit;
						engine.playmj(msg);
						GetGameInfo();
						boolean IsLeft = false;
						if (engine.seats[0] >= 6) {
							IsLeft = true;
						} else {
							IsLeft = false;
						}
						if (engine.connected) {
							// msg stores value first and suit second, while zhenrenyuyin takes
							// suit first, so the indices are swapped here.
							zhenrenyuyin(msg[1], msg[0], IsLeft);
						}
						IsConsumed = false;
					}
					return IsConsumed;
				}

			} else {
				boolean IsLeft;
				if (engine.seats[0] < 6) {
					IsLeft = false;
				} else {
					IsLeft = true;
				}
				if ((game.players[0].action == 1) && engine.connected) {
					if (IsLeft) {
						MelsaliaApplication.getInstance().soundPool.play(131);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(71);
					}
				}
				if ((game.players[0].action == 2) && engine.connected) {
					if (IsLeft) {
						MelsaliaApplication.getInstance().soundPool.play(126);
					} else {
						MelsaliaApplication.getInstance().soundPool.play(66);
					}
				}
				if (((game.players[0].bhu) || (game.players[0].action == 3))
						&& !nameSet[0]) {
					nameSet[0] = true;
					if (engine.connected) {
						if (IsLeft) {
							MelsaliaApplication.getInstance().soundPool.play(121);
						} else {
							MelsaliaApplication.getInstance().soundPool.play(61);
						}
					}
				}
			}
		} else if (action == MotionEvent.ACTION_MOVE) {

			if (dealing) {
				game.players[0].SelectIndex = GetChoose((int) event.getX(),
						(int) event.getY());
			}

		} else if (action == MotionEvent.ACTION_UP) {
			if (game.currentPlayer == 2) {
				newGameFlag = true;
			}

			// A drag that started on a tile plays only if it also ends on a tile.
			if (dealing) {
				dealing = false;
				if (ChooseMj((int) event.getX(), (int) event.getY())) {
					if (engine.loggedIn == true) {

						char[] msg = new char[129];
						for (int j = 0; j < 129; j++) {
							msg[j] = 0;
						}

						// Type 2 sends the tile code from MjToChar in msg[3].
						msg[0] = 2;
						msg[3] = (char) MjToChar(game.players[0].PlayedMj);
						engine.sendmsg(msg);

						// Touch-down only starts a selection while game.Started is set, so
						// clearing it blocks a second discard.
						game.Started = false;
						Log.v("123", "sendmsg");

						char[] msg1 = new char[10];
						msg1[0] = game.players[0].PlayedMj.value;
						msg1[1] = game.players[0].PlayedMj.suit;
						GetGameInfo();
					} else {

						char[] msg = new char[10];
						msg[0] = game.players[0].PlayedMj.value;
						msg[1] = game.players[0].PlayedMj.suit;
						engine.playmj(msg);
						GetGameInfo();
						boolean IsLeft;
						if (engine.seats[0] >= 6) {
							IsLeft = true;
						} else {
							IsLeft = false;
						}
						if (engine.connected) {
							zhenrenyuyin(msg[1], msg[0], IsLeft);
						}
					}
				}
			}
			dealing = false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface gets a fresh draw thread and a timer that fires at once and then every
		// 100 ms; both are stopped in surfaceDestroyed.
		audioHelper = new GameDrawThread(getHolder(), this);
		audioHelper.setFlag(true);
		audioHelper.start();
		refreshTimer = new Timer();
		refreshTimer.schedule(new GameViewTimerTask(this), 0, 100);
	}

	/**
	 * The timer is cancelled first so no further tasks run, then the draw thread's flag is cleared
	 * so its loop can end. join is retried until it returns, because an interrupt is swallowed and
	 * this method must not return while the thread can still use the surface.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		TLog.v("GameView", "surfaceDestroyed called");
		refreshTimer.cancel();

		boolean retry = true;
		audioHelper.setFlag(false);
		while (retry) {
			try {
				audioHelper.join();
				retry = false;
			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * The sound id is a base for Type 0..2 plus Point - 1, so Point counts from 1. For example,
	 * Type 1, Point 3, not left gives 33. Any other Type plays nothing.
	 */
	public void zhenrenyuyin(int Type, int Point, boolean isLeft) {
		if (engine.connected) { 
			TLog.e("majiang", "soundmj.Type=" + Type
					+ ",soundmj.Point=" + Point);
			switch (Type) {
			case 0:
				if (isLeft) {
					MelsaliaApplication.getInstance().soundPool.play((111 + ((Point) - 1)));
				} else {
					MelsaliaApplication.getInstance().soundPool.play((51 + ((Point) - 1)));
				}
				break;
			case 1:
				if (isLeft) {
					MelsaliaApplication.getInstance().soundPool.play((91 + ((Point) - 1)));
				} else {
					MelsaliaApplication.getInstance().soundPool.play((31 + ((Point) - 1)));
				}
				break;
			case 2:
				if (isLeft) {
					MelsaliaApplication.getInstance().soundPool.play((101 + ((Point) - 1)));
				} else {
					MelsaliaApplication.getInstance().soundPool.play((41 + ((Point) - 1)));
				}
				break;
			default:
			}
		}
	}
}
