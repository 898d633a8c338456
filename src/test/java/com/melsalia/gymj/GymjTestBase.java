/*
 * Shared helpers for the game's Robolectric tests, run in native graphics mode so that views draw
 * into real bitmaps. startGame waits for the splash to start the main activity, builds that
 * activity from the started intent and drains the looper. The other helpers find the current
 * screen as the content frame's first child, and synthesise touches at coordinates that assume an
 * 800x480 table layout. They also run the table's timer task on the test thread, record the texts
 * a frame draws, and read the app's SoundPool through reflection. Callers must run idle after
 * anything that posts a message before they inspect views or dialogs.
 */
package com.melsalia.gymj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import com.melsalia.sounds.GuiYangMjSound;
import com.melsalia.sounds.GuiYangMjSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as a person does: the splash, then the main activity it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GymjTestBase {

	static MajiangActivity startGame() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// Polls up to 200 times at 20 ms each, about 4 s. If nothing is started, next stays null
		// and the component check below throws NullPointerException instead of an assertion
		// failure.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(20);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MajiangActivity.class.getName(), next.getComponent().getClassName());
		MajiangActivity activity = Robolectric.buildActivity(MajiangActivity.class, next).setup().get();
		// Runs the messages posted during setup, so that the menu is already shown when this
		// returns.
		idle();
		return activity;
	}

	static void idle() {
		// Runs the tasks queued on the main looper now, on the test thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view the activity shows now. */
	static View shown(MajiangActivity activity) {
		// The game swaps a single child in and out of the content frame, one per screen.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are the same and the meta state is 0. The event goes
		// straight to onTouchEvent, skipping dispatch, and is recycled afterwards.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	/** A tap on the middle of a button. */
	static void tap(View view, BitButton button) {
		int x = button.posX + button.GetWidth() / 2, y = button.posY + button.GetHeight() / 2;
		// Also fails when the view has not been laid out yet, because its width and height are
		// then 0.
		assertTrue("off screen: " + x + "," + y, x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight());
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** The login dialog, opened as a person does: menu button 1 (message 5). */
	static AlertDialog loginDialog(MajiangActivity activity) {
		MenuView menu = (MenuView) shown(activity);
		// lastDialog drains the looper, so the dialog that the tap posted exists by the time it is
		// read.
		tap(menu, menu.buttons.GetButton(1));
		return (AlertDialog) lastDialog();
	}

	static Dialog lastDialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/** A new offline game: menu start with no save, the avatar screen, its button 0. */
	static GameView newTable(MajiangActivity activity) {
		MenuView menu = (MenuView) shown(activity);
		// Expects no saved game; if one exists, menu button 0 asks whether to continue instead of
		// showing the avatar screen.
		tap(menu, menu.buttons.GetButton(0));
		idle();
		InputView input = (InputView) shown(activity);
		tap(input, input.buttons.GetButton(0));
		idle();
		return (GameView) shown(activity);
	}

	/** n runs of the table's timer task (it fires every 100 ms on a device). */
	static void tick(GameView view, int n) {
		for (int i = 0; i < n; i++) {
			// A fresh task per run, called synchronously, so each tick fully finishes before the
			// next line runs.
			new GameViewTimerTask(view).run();
		}
	}

	/** One frame of the table, as its draw thread paints it; returns the texts drawn. */
	static List<String> draw(GameView view) {
		final List<String> texts = new ArrayList<>();
		// The canvas subclass records each text and then still draws it, so the frame is painted
		// in full.
		view.onDraw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}
		});
		return texts;
	}

	/** Touches hand tile i of the player (i = CardNum: the drawn tile) where ChooseMj finds it. */
	static void touchTile(GameView view, int action, int i) {
		int w = view.mjwidth, n = view.game.players[0].CardNum;
		// Tiles in the hand sit right-aligned, 20 px from the right edge, with one tile width left
		// free for the drawn tile, and the drawn tile is centred at 800 - w/2. For example, with w
		// = 40 and n = 13, tile 0 is centred at 800 - 520 - 40 - 20 + 20 = 240 and the drawn tile
		// at 780.
		int x = i < n ? 800 - w * n - w - 20 + w * i + w / 2 : 800 - w / 2;
		touch(view, action, x, 480 - 10 - view.mjheight / 2);
	}

	/** The SoundPool behind the app's GuiYangMjSoundPool. */
	static ShadowSoundPool sounds() throws Exception {
		// soundPool is a private field of GuiYangMjSoundPool, so setAccessible is needed to read
		// the SoundPool behind it.
		Field f = GuiYangMjSoundPool.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(MelsaliaApplication.getInstance().soundPool));
	}

	/** Whether the sound of this GuiYangMjSound code has played since sounds().clearPlayed(). */
	static boolean played(int code) throws Exception {
		// Codes above 90 are looked up in the man map and the rest in the woman map. A code
		// missing from the map unboxes null and throws, which is why anyVoice checks containsKey
		// first.
		Object res = (code > 90 ? GuiYangMjSound.manSoundMap : GuiYangMjSound.womanSoundMap).get(code);
		return sounds().wasResourcePlayed((Integer) res);
	}
}
