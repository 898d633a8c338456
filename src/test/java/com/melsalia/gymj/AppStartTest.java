/*
 * Drives the app as a user would, from the splash through the menu, the avatar screen, the login
 * and registration dialogs, and the ad messages. Every test starts a fresh game with startGame,
 * then acts by tapping button centres or sending uiHandler messages. It drains the main looper
 * with idle before it reads the shown content view or the latest dialog, because screens and
 * dialogs change only when queued messages run.
 */
package com.melsalia.gymj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melsalia.browser.MelsaliaBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, the menu, the avatar screen, the login and registration screens and the ads. */
public class AppStartTest extends GymjTestBase {

	@Test
	public void splashLoadsSoundsAndOpensTheMenu() throws Exception {
		MajiangActivity activity = startGame();
		assertNotNull(MelsaliaApplication.getInstance().soundPool);
		assertEquals(800, activity.engine.screenWidth);
		MenuView menu = (MenuView) shown(activity);
		assertEquals("1.0", activity.engine.versionName);
		// Menu button 0 must be visible right after start, and no table is entered yet.
		assertTrue(menu.buttons.GetButton(0).Visibled);
		assertFalse(activity.engine.atTable);
	}

	@Test
	public void menuButtonsOpenTheBrowser() throws Exception {
		MajiangActivity activity = startGame();
		MenuView menu = (MenuView) shown(activity);
		// Buttons 2 and 3 each start the browser with a URL extra. The browser is then built from
		// that same intent, to check that its first content child loads exactly that URL and that
		// the back key finishes it.
		for (int id = 2; id <= 3; id++) {
			tap(menu, menu.buttons.GetButton(id));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(MelsaliaBrowserActivity.class.getName(), intent.getComponent().getClassName());
			assertTrue(intent.getStringExtra("URL").startsWith("http://m.gameportal.example/android/"));
			MelsaliaBrowserActivity browser = Robolectric.buildActivity(MelsaliaBrowserActivity.class, intent).setup().get();
			assertEquals(intent.getStringExtra("URL"), shadowOf((android.webkit.WebView) ((android.view.ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
			browser.onBackPressed();
			assertTrue(browser.isFinishing());
		}
	}

	@Test
	public void avatarScreenStepsAvatarAndTapMode() throws Exception {
		MajiangActivity activity = startGame();
		// Message 3 replaces the menu with the avatar screen, as the cast below relies on.
		activity.uiHandler.sendEmptyMessage(3);
		idle();
		InputView input = (InputView) shown(activity);
		// Seat value 11 makes both ends of the stepping visible: button 2 moves it from 11 to 0,
		// and button 1 moves it back from 0 to 11.
		activity.engine.seats[0] = 11;
		tap(input, input.buttons.GetButton(2));
		assertEquals(0, activity.engine.seats[0]);
		tap(input, input.buttons.GetButton(1));
		assertEquals(11, activity.engine.seats[0]);
		// Button 3 turns tap-to-play on and button 4 turns it off.
		tap(input, input.buttons.GetButton(3));
		assertTrue(activity.engine.playOnTouch);
		tap(input, input.buttons.GetButton(4));
		assertFalse(activity.engine.playOnTouch);
	}

	@Test
	public void backKeyOnTheMenuAsksToExit() throws Exception {
		MajiangActivity activity = startGame();
		// A true return means the activity handled the key itself and opened the exit
		// confirmation.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowAlertDialog dialog = shadowOf((AlertDialog) lastDialog());
		assertEquals(activity.getString(R.string.sure_to_exit), dialog.getMessage().toString());
	}

	@Test
	public void loginDialogShowsTheSavedAccount() throws Exception {
		MajiangActivity activity = startGame();
		// The saved account is what the login dialog pre-fills when it opens.
		activity.engine.save("player1");
		activity.engine.savepwd("secret");
		AlertDialog dialog = loginDialog(activity);
		assertEquals("player1", ((EditText) dialog.findViewById(R.id.username)).getText().toString());
		assertEquals("secret", ((EditText) dialog.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void registrationReportsEachInputError() throws Exception {
		MajiangActivity activity = startGame();
		// The negative button leads to the registration screen, which appears once the looper
		// runs.
		loginDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		RegistViewGroup group = (RegistViewGroup) shown(activity);
		// Each row holds the username, the password, the repeated password and the expected error.
		// The first two rows carry valid passwords yet fail on the name, which shows the name is
		// checked first.
		String[][] cases = {
				{ "", "abcd", "abcd", "用户名不合法" },
				{ "abc", "abcd", "abcd", "用户名不合法，必须为4-18位" },
				{ "player", "abcd", "abce", "密码为空或者两次输入密码不一致" },
				{ "player", "abc", "abc", "密码长度不符合要求" } };
		for (String[] c : cases) {
			// These fields are static on RegistViewGroup, so every row overwrites all three before
			// button 1 submits.
			RegistViewGroup.editText1.editText.setText(c[0]);
			RegistViewGroup.editText2.editText.setText(c[1]);
			RegistViewGroup.editText3.editText.setText(c[2]);
			tap(group.registView, group.registView.buttons.GetButton(1));
			ShadowAlertDialog dialog = shadowOf((AlertDialog) lastDialog());
			assertEquals(c[3], dialog.getMessage().toString());
		}
	}

	@Test
	public void scoreAndDiceMessagesShowTheInterstitials() throws Exception {
		MajiangActivity activity = startGame();
		final int[] counts = new int[2];
		// The anonymous subclass only counts loads and shows, then calls the real methods.
		activity.mInterstitialAd = new cn.domob.android.ads.InterstitialAd(activity, "p", "q") {
			public void loadInterstitialAd() {
				counts[0]++;
				super.loadInterstitialAd();
			}

			public void showInterstitialAd(android.content.Context context) {
				counts[1]++;
				super.showInterstitialAd(context);
			}
		};
		activity.mInterstitialAd.setInterstitialAdListener(new InterstitialListener(activity));
		// After this explicit load the count is 1. Message 21 then shows the ad once and loads the
		// next one, giving 2 loads and 1 show, with no interstitial left marked as showing.
		activity.mInterstitialAd.loadInterstitialAd();
		activity.uiHandler.sendEmptyMessage(21);
		idle();
		assertEquals(1, counts[1]);
		assertEquals(2, counts[0]);
		assertFalse(activity.interstitialShowing);

		// Message 22 leaves gdtAd in place while adLoaded is false. With adLoaded true it creates
		// a new ad, and adLoaded is true again afterwards.
		com.qq.e.ads.InterstitialAd first = activity.gdtAd;
		activity.adLoaded = false;
		activity.uiHandler.sendEmptyMessage(22);
		idle();
		assertSame(first, activity.gdtAd);
		activity.adLoaded = true;
		activity.uiHandler.sendEmptyMessage(22);
		idle();
		assertNotSame(first, activity.gdtAd);
		assertTrue(activity.adLoaded);
	}
}
