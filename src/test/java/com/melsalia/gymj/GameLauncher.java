/*
 * Plays one offline game under Robolectric and saves PNG snapshots of the menu, the avatar screen,
 * the table during the player's first turns and the final score screen. The loop plays seat 0 by
 * tapping the win, pass or next-hand button when one is shown, and otherwise discards the drawn
 * tile on its turn. In any other state it runs the table's timer task once. It stops when a seat
 * has won at the score screen, or after 20000 steps.
 */
package com.melsalia.gymj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * Starts the game under Robolectric (README: "Start the game") and saves the screens it shows as
 * PNGs under target/screens/.
 */
public class GameLauncher extends GymjTestBase {

	/**
	 * Draws one frame into an 800x480 bitmap by looking up onDraw(Canvas) through reflection on
	 * the view's runtime class. getMethod finds only public methods, so onDraw must be public
	 * there or in a superclass, otherwise NoSuchMethodException is thrown.
	 */
	static void save(SurfaceView view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		view.getClass().getMethod("onDraw", Canvas.class).invoke(view, new Canvas(bitmap));
		File dir = new File("target/screens");
		// The mkdirs result is ignored because the directory usually exists from an earlier run.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void launch() throws Exception {
		MajiangActivity activity = startGame();
		save((SurfaceView) shown(activity), "menu");
		activity.uiHandler.sendEmptyMessage(3);
		idle();
		save((SurfaceView) shown(activity), "input");
		InputView input = (InputView) shown(activity);
		tap(input, input.buttons.GetButton(0));
		idle();
		GameView table = (GameView) shown(activity);
		// the player discards each drawn tile and passes on claims; hands go on until one is won
		int discards = 0;
		// The step cap ends the loop even if no hand is ever won; the score screen is saved either
		// way.
		for (int step = 0; step < 20000; step++) {
			Game game = table.game;
			if (game.state == Game.gsScore && (game.players[0].bhu || game.players[1].bhu || game.players[2].bhu
					|| game.players[3].bhu)) {
				break;
			}
			// Button 5 starts the next hand at the score screen, which covers a hand that ended
			// with no winner. Otherwise the win button (2) is preferred to pass (3), and -1 means
			// there is no button to press.
			int button = game.state == Game.gsScore ? 5 : table.buttonArray.GetButton(2).Visibled ? 2
					: table.buttonArray.GetButton(3).Visibled ? 3 : -1;
			if (button >= 0) {
				tap(table, table.buttonArray.GetButton(button));
			} else if (game.state == Game.gsPlay && game.started && game.players[0].bHand) {
				// Only the first six discards are captured, and each overwrites table.png, so the
				// file ends up showing the sixth.
				if (++discards <= 6) {
					save(table, "table");
				}
				// Index CardNum addresses the drawn tile, so a down and up there discards it.
				touchTile(table, MotionEvent.ACTION_DOWN, game.players[0].CardNum);
				touchTile(table, MotionEvent.ACTION_UP, game.players[0].CardNum);
			} else {
				tick(table, 1);
			}
		}
		save(table, "score");
	}
}
