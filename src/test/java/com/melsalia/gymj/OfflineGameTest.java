/*
 * Plays offline hands through the real activity. SavedTable writes a prepared hand, wall, turn or
 * score into the engine and loads it, the table's timer task is run by hand, and touches and
 * button taps act for seat 0. Tests then check game state, drawn texts, played sounds and the
 * engine's saved record. The button indices used throughout are: 0 pung, 1 kong, 2 win, 3 pass, 5
 * next hand, 6 exit, 7 and 8 sound off and on, and 9 ting.
 */
package com.melsalia.gymj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melsalia.sounds.GuiYangMjSound;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The offline game through the activity, its screens, the table's timer task and touches. */
public class OfflineGameTest extends GymjTestBase {
	/** One tile of each of 13 kinds: a seat holding it neither wins nor claims in a round or two. */
	static final String QUIET = "1478W3679T12458B";

	/** Runs the timer task until the condition holds (at most 300 runs). */
	static void tickUntil(GameView view, BooleanSupplier condition) {
		// Gives up after 300 ticks, and the assertion after the loop then fails if the condition
		// never held.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			tick(view, 1);
		}
		assertTrue(condition.getAsBoolean());
	}

	static boolean visible(GameView view, int button) {
		return view.buttonArray.GetButton(button).Visibled;
	}

	/** A new game, dealt: the player (the dealer) holds the drawn tile. */
	static GameView dealt(MajiangActivity activity) {
		GameView view = newTable(activity);
		// Ticks through the dice animation and the deal until play begins.
		tickUntil(view, () -> view.game.state == Game.gsPlay);
		return view;
	}

	static int wallCount(GameView view) {
		int n = 0;
		// Sums the tile counts over all 54 entries. After a deal of 13 tiles per seat plus the
		// dealer's drawn tile, 55 remain.
		for (int i = 0; i < 54; i++) {
			n += view.game.tiles[i];
		}
		return n;
	}

	static String name(Tile tile) {
		// Suit 0, 1 and 2 print as W, T and B after the tile's value.
		return (int) tile.value + "" + "WTB".charAt(tile.suit);
	}

	/** A seat's hand as the table shows it, e.g. "1W5T9B+2T" (+ the drawn tile). */
	static String hand(PlayerState p) {
		String s = "";
		for (int i = 0; i < p.CardNum; i++) {
			s += name(p.Mj[i]);
		}
		// The part after "+" is empty when the seat holds no drawn tile.
		return s + "+" + (p.bHand ? name(p.HandMj) : "");
	}

	@Test
	public void newGameThrowsTheDiceAndDeals() throws Exception {
		MajiangActivity activity = startGame();
		GameView view = newTable(activity);
		assertTrue(activity.engine.atTable);
		assertEquals(Game.gssezi, view.game.state);
		// Sound 135 plays while the dice frame is drawn, so the played list is cleared just
		// before.
		sounds().clearPlayed();
		draw(view);
		assertTrue(played(135));
		int frame = 0;
		// Each tick may move seziFrame up by at most one. It has to pass through 1 to 14 before
		// play starts, within 100 ticks.
		for (int i = 0; i < 100 && view.game.state == Game.gssezi; i++) {
			if (view.game.seziFrame != frame) {
				assertEquals(++frame, view.game.seziFrame);
			}
			tick(view, 1);
		}
		assertEquals(14, frame);
		assertEquals(Game.gsPlay, view.game.state);
		for (int s = 0; s < 4; s++) {
			assertEquals(13, view.game.players[s].CardNum);
			assertEquals(s == 0, view.game.players[s].bHand);
		}
		assertEquals(55, wallCount(view));
		assertTrue(draw(view).contains("剩余张数：55"));
	}

	@Test
	public void aHandPlayedByTouchesEndsInTheScoresAndTheNextHandKeepsThem() throws Exception {
		MajiangActivity activity = startGame();
		final int[] scoreMessages = new int[1];
		// The wrapper counts message 21 and then forwards every message to the real uiHandler, so
		// the screens still change.
		activity.engine.handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				scoreMessages[0] += msg.what == 21 ? 1 : 0;
				activity.uiHandler.handleMessage(msg);
			}
		};
		GameView view = dealt(activity);
		// the player draws 9B (a concealed kong: 闷豆, and a 根), 9W from the wall's end, 3B, then 2T: a
		// win by self-draw holding two 1条 (固定鸡) and the 3W that the turned 2W makes a chicken
		new SavedTable(activity.engine).clear().hand(0, "999B11T234W567W34T").hand(1, QUIET).hand(2, QUIET)
				.hand(3, QUIET).wall("9B8T6B7B3B9W6W5W2T2W55B9W").load();
		tick(view, 2);
		int drags = 0, taps = 0;
		String buttons = "";
		for (int i = 0; i < 2000 && view.game.state == Game.gsPlay; i++) {
			PlayerState me = view.game.players[0];
			// When several claims are offered, win is tried first, then kong, then pass.
			int button = visible(view, 2) ? 2 : visible(view, 1) ? 1 : visible(view, 3) ? 3 : -1;
			if (button >= 0) {
				tap(view, view.buttonArray.GetButton(button));
				buttons += button;
			} else if (view.game.started && me.bHand) {
				String before = hand(me), played = name(me.HandMj);
				// Both counters start at 0, so the first discard is a drag and the second is a
				// tap. The assertions after the loop expect exactly one of each.
				activity.engine.playOnTouch = drags > taps;
				if (activity.engine.playOnTouch) {
					touchTile(view, MotionEvent.ACTION_DOWN, me.CardNum);
					taps++;
				} else {
					// The drag starts on tile 0, moves through the middle of the hand and is
					// released on the drawn tile; only the tile under the release is discarded.
					touchTile(view, MotionEvent.ACTION_DOWN, 0);
					touchTile(view, MotionEvent.ACTION_MOVE, me.CardNum / 2);
					touchTile(view, MotionEvent.ACTION_MOVE, me.CardNum);
					touchTile(view, MotionEvent.ACTION_UP, me.CardNum);
					drags++;
				}
				// After a discard the hand keeps its tiles without a drawn one, bDrawPlay is set,
				// and PlayedMj is the tile that was drawn.
				assertEquals(before.substring(0, before.indexOf('+') + 1), hand(me));
				assertTrue(me.bDrawPlay);
				assertEquals(played, name(me.PlayedMj));
			} else {
				tick(view, 1);
			}
			draw(view);
		}
		assertEquals(Game.gsScore, view.game.state);
		assertEquals(1, drags);
		assertEquals(1, taps);
		// The player first takes the kong with button 1 and then declares the win with button 2.
		assertEquals("12", buttons);
		String me = view.nickNames[activity.engine.seats[0]];
		List<String> texts = draw(view);
		draw(view);
		idle();
		assertEquals(1, scoreMessages[0]);
		// The winner's +180 matches the three other seats' -60 each, so the hand's score change
		// sums to zero.
		for (String t : new String[] { " " + me + "自摸", "平胡 自摸 ", "闷豆:10", "活动鸡:1", "固定鸡:2",
				"180", "-60", "未叫嘴", "触摸屏幕查看底牌" }) {
			assertTrue(t + " in " + texts, texts.contains(t));
		}
		// Holding a touch on the score screen hides the prompt, and releasing the touch shows it
		// again.
		touch(view, MotionEvent.ACTION_DOWN, 400, 200);
		assertFalse(draw(view).contains("触摸屏幕查看底牌"));
		touch(view, MotionEvent.ACTION_UP, 400, 200);
		assertTrue(draw(view).contains("触摸屏幕查看底牌"));

		tap(view, view.buttonArray.GetButton(5));
		assertEquals(Game.gssezi, view.game.state);
		tickUntil(view, () -> view.game.state == Game.gsPlay);
		assertEquals(13, view.game.players[0].CardNum);
		int[] scores = new int[200];
		activity.engine.getgamepalyerscore(scores);
		for (int s = 0; s < 4; s++) {
			// The engine's score array keeps 27 ints per seat, with the score at offset 4. Both it
			// and the table agree on 1000 + 180 = 1180 for the winner and 1000 - 60 = 940 for the
			// others.
			assertEquals(s == 0 ? 1180 : 940, scores[4 + 27 * s]);
			assertEquals(s == 0 ? 1180 : 940, view.game.players[s].score);
		}
		idle();
		// Starting the next hand does not send another message 21.
		assertEquals(1, scoreMessages[0]);
	}

	@Test
	public void claimButtonsPungKongWinOrPass() throws Exception {
		MajiangActivity activity = startGame();
		GameView view = dealt(activity);
		// seat 3 discards its 9B; the player may pung, kong or win on it
		SavedTable table = new SavedTable(activity.engine).clear().hand(0, "999B78B123W456W22T").hand(1, QUIET)
				.hand(2, QUIET).hand(3, "34556W2233B258T69B").set(SavedTable.TURN, 3)
				.set(SavedTable.PHASE, SavedTable.TURN_PHASE).wall("5W1T6T");
		// The same table is reloaded for each of buttons 0 to 3, so every claim starts from the
		// same position.
		for (int button = 0; button < 4; button++) {
			table.load();
			tickUntil(view, () -> visible(view, 3) && view.game.players[3].GivedMjNum == 1);
			for (int b = 0; b < 3; b++) {
				assertTrue(visible(view, b));
			}
			tap(view, view.buttonArray.GetButton(button));
			PlayerState me = view.game.players[0];
			assertFalse(visible(view, 3));
			// Only a pass leaves the 9B in seat 3's discards; a pung, a kong or a win each take
			// it.
			assertEquals(button == 3 ? 1 : 0, view.game.players[3].GivedMjNum);
			assertEquals(button < 2 ? 1 : 0, me.gMjNum);
			if (button == 0) {
				assertEquals(3, me.gMj[0].count);
				// The pung removes two 9Bs from the 13 tiles, leaving 11. One of them stands in as
				// the tile to discard, so 10 remain counted in CardNum.
				assertEquals(10, me.CardNum);
				assertTrue(me.bHand && view.game.started);
			} else if (button == 2) {
				assertEquals(Game.gsScore, view.game.state);
				assertTrue(me.bhu);
				// The win is recorded as taken on seat 3's discard.
				assertEquals(3, me.lastPlayIndex);
			} else {
				tickUntil(view, () -> me.bHand);
				// After a pass the player draws the wall's first tile, 5W. After a kong the
				// replacement 6T is drawn from the wall's end.
				assertEquals(button == 1 ? "6T" : "5W", name(me.HandMj));
				assertEquals(button == 1, me.gMjNum == 1 && me.gMj[0].count == 4);
			}
		}
	}

	@Test
	public void tingOnTheFirstDiscardKeepsTheHandReady() throws Exception {
		MajiangActivity activity = startGame();
		GameView view = dealt(activity);
		activity.engine.playOnTouch = true;
		new SavedTable(activity.engine).clear().hand(0, "123456789W34T33B").hand(1, QUIET).hand(2, QUIET)
				.hand(3, QUIET).wall("4T9W6B7B8T6W").load();
		tick(view, 2);
		PlayerState me = view.game.players[0];
		assertTrue(visible(view, 9));
		tap(view, view.buttonArray.GetButton(9));
		assertFalse(visible(view, 9));
		assertTrue(me.bTingFlag);
		// 1-9W 3T 4T 3B 3B + 4T: dropping a 3T or a 4T keeps the hand ready, nothing else does
		for (int i = 0; i <= me.CardNum; i++) {
			assertEquals(hand(me) + " " + i, i == 9 || i == 10 || i == me.CardNum, me.m_bEnabled[i]);
		}
		// Tile 0 is disabled once the player has declared ting, so touching it leaves the drawn
		// tile in hand.
		touchTile(view, MotionEvent.ACTION_DOWN, 0);
		assertTrue(me.bHand && view.game.started);
		touchTile(view, MotionEvent.ACTION_DOWN, me.CardNum);
		assertFalse(me.bHand);
		// After the other three seats play, the player draws 8T, and only the drawn tile can be
		// played from then on.
		tickUntil(view, () -> me.bHand);
		assertEquals("1W2W3W4W5W6W7W8W9W3T4T3B3B+8T", hand(me));
		for (int i = 0; i <= me.CardNum; i++) {
			assertEquals(i == me.CardNum, me.m_bEnabled[i]);
		}
		// Touching 3T, now disabled, leaves the hand unchanged.
		touchTile(view, MotionEvent.ACTION_DOWN, 9);
		assertTrue(me.bHand);
	}

	@Test
	public void exitSavesAndTheMenuContinuesOrRestarts() throws Exception {
		MajiangActivity activity = startGame();
		GameView view = dealt(activity);
		// The table is copied before exiting so it can be compared with the continued game. The
		// comparison skips the buffer's first four chars.
		char[] table = view.gameInfoBuffer.clone();
		int[] seats = activity.engine.seats.clone();
		tap(view, view.buttonArray.GetButton(6));
		AlertDialog dialog = (AlertDialog) lastDialog();
		assertEquals("你确定要结束游戏返回主菜单吗?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		MenuView menu = (MenuView) shown(activity);
		assertFalse(activity.engine.atTable);
		// as after a restart of the app: a fresh table and other avatars; the file alone brings them back
		activity.engine.initgu();
		// Rotating the seats means that matching avatars after continuing can only have come from
		// the saved file.
		activity.engine.seats = new int[] { seats[1], seats[2], seats[3], seats[0] };
		// The positive answer continues the saved game, and message 1 then returns to the menu for
		// the next round. The negative answer starts over at the avatar screen.
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			tap(menu, menu.buttons.GetButton(0));
			dialog = (AlertDialog) lastDialog();
			assertEquals("是否继续之前的游戏进度？", shadowOf(dialog).getMessage().toString());
			dialog.getButton(which).performClick();
			idle();
			if (which == DialogInterface.BUTTON_POSITIVE) {
				GameView again = (GameView) shown(activity);
				assertArrayEquals(seats, activity.engine.seats);
				assertArrayEquals(Arrays.copyOfRange(table, 4, 2000),
						Arrays.copyOfRange(again.gameInfoBuffer, 4, 2000));
				activity.uiHandler.sendEmptyMessage(1);
				idle();
				menu = (MenuView) shown(activity);
			}
		}
		assertTrue(shown(activity) instanceof InputView);
	}

	@Test
	public void aSeatWithoutMoneyEndsTheGameAtTheNextHand() throws Exception {
		MajiangActivity activity = startGame();
		// a finished hand after which seat 2 has nothing left, continued from the menu after a restart
		new SavedTable(activity.engine).clear().set(SavedTable.STATE, 2).set(SavedTable.SCORE + 2, 0).load();
		int[] seats = activity.engine.seats.clone();
		activity.engine.initgu();
		activity.engine.seats = new int[] { seats[2], seats[3], seats[0], seats[1] };
		MenuView menu = (MenuView) shown(activity);
		tap(menu, menu.buttons.GetButton(0));
		((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		GameView view = (GameView) shown(activity);
		assertEquals(Game.gsScore, view.game.state);
		tap(view, view.buttonArray.GetButton(5));
		AlertDialog dialog = (AlertDialog) lastDialog();
		// The name comes from the seats before the rotation, which shows the saved seats were
		// restored.
		assertEquals(view.nickNames[seats[2]] + "的资金已经输完，游戏结束。",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown(activity) instanceof MenuView);
		char[] info = new char[2000];
		activity.engine.getgameinfo(info);
		// The record is still in state 2 after the game ends this way.
		assertEquals(2, info[0]);
	}

	static boolean anyVoice() throws Exception {
		// Only codes present in one of the two maps are checked, which avoids unboxing a missing
		// id.
		for (int code = 31; code < 136; code++) {
			if ((GuiYangMjSound.manSoundMap.containsKey(code) || GuiYangMjSound.womanSoundMap.containsKey(code))
					&& played(code)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void soundButtonsSilenceAndRestoreTheVoices() throws Exception {
		MajiangActivity activity = startGame();
		GameView view = dealt(activity);
		activity.engine.playOnTouch = true;
		new SavedTable(activity.engine).clear().hand(0, QUIET).hand(1, QUIET).hand(2, QUIET).hand(3, QUIET)
				.wall("9W6B7B3B9B2W5T").load();
		tick(view, 2);
		PlayerState me = view.game.players[0];
		// Button 7 silences the voices and swaps itself for button 8.
		tap(view, view.buttonArray.GetButton(7));
		assertTrue(visible(view, 8) && !visible(view, 7));
		sounds().clearPlayed();
		touchTile(view, MotionEvent.ACTION_DOWN, me.CardNum);
		tickUntil(view, () -> me.bHand);
		for (int s = 1; s < 4; s++) {
			// Each other seat discarded once while the voices were off, yet none of them played a
			// voice.
			assertEquals(1, view.game.players[s].GivedMjNum);
		}
		assertFalse(anyVoice());
		tap(view, view.buttonArray.GetButton(8));
		assertTrue(visible(view, 7) && !visible(view, 8));
		touchTile(view, MotionEvent.ACTION_DOWN, me.CardNum);
		assertTrue(anyVoice());
		sounds().clearPlayed();
		// Voices also play again for the other seats' turns.
		tickUntil(view, () -> view.game.players[1].bDrawPlay);
		assertTrue(anyVoice());
		MelsaliaApplication.getInstance().soundPool.play(0, -1); // a code with no sound is skipped
	}

	@Test
	public void backKeyOnTheTableSavesAndReturnsToTheMenu() throws Exception {
		MajiangActivity activity = startGame();
		dealt(activity);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) lastDialog();
		assertEquals(activity.getString(R.string.sure_to_exit), shadowOf(dialog).getMessage().toString());
		// No saved record exists before the exit is confirmed, and one exists after.
		assertEquals(0, activity.engine.haverec());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown(activity) instanceof MenuView);
		assertEquals(1, activity.engine.haverec());
	}
}
