/*
 * Runs the app's update check against a local HttpServer started before each test and stopped
 * after it. Every request path is counted in hits. The server answers an XML update record built
 * from version, except for /app.apk, which returns a fixed byte pattern, and /missing.apk, which
 * returns 404. The tests wait on dialogs, toasts and started activities while the background
 * threads finish, idling the main looper in between.
 */
package com.melsalia.gymj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check against the update_url setting, served here on 127.0.0.1:7101. */
public class UpdateTest extends GymjTestBase {
	private static final String URL = "http://127.0.0.1:7101/";
	private HttpServer server;
	private volatile String version = "2";
	private final byte[] apk = new byte[20000];
	private final Map<String, Integer> hits = new ConcurrentHashMap<>();

	@Before
	public void startServer() throws Exception {
		for (int i = 0; i < apk.length; i++) {
			// A fixed, non-zero pattern lets the test check the downloaded file byte for byte.
			apk[i] = (byte) (i * 31);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 7101), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			hits.merge(path, 1, Integer::sum);
			byte[] out = path.equals("/app.apk") ? apk
					: ("<update><version>" + version + "</version><url>" + URL + "app.apk</url>"
							+ "<description>新版本：更快的出牌</description></update>").getBytes("UTF-8");
			if (path.equals("/missing.apk")) {
				// A length of -1 sends the 404 with no body.
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
			}
			ex.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The main looper is idled on every pass, for up to 500 passes of 20 ms, so results the
		// check posts from its thread get delivered.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The dialog of the check onCreate runs on its thread. */
	private static AlertDialog updateDialog() throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionDownloadsIntoTheCacheAndInstalls() throws Exception {
		MajiangActivity activity = startGame();
		AlertDialog dialog = updateDialog();
		assertEquals("新版本：更快的出牌", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		// Install starts only once the download has finished, so the file and the progress are
		// checked after it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		File file = new File(activity.getCacheDir(), "update.apk");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(file), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertEquals(apk.length, progress.getMax());
		assertEquals(apk.length, progress.getProgress());
		waitFor(() -> !progress.isShowing());
	}

	@Test
	public void cancelStartsNothingAndAFailedDownloadShowsAToast() throws Exception {
		MajiangActivity activity = startGame();
		AlertDialog dialog = updateDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// No request for the APK was ever made.
		assertNull(hits.get("/app.apk"));

		activity.checkUpdate();
		dialog = updateDialog();
		activity.updateInfo.setUrl(URL + "missing.apk");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载更新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void sameOrOlderVersionOrNoServerShowsNothing() throws Exception {
		version = "1";
		MajiangActivity activity = startGame();
		// Waiting for the first request ensures the check ran before the version changes.
		waitFor(() -> hits.containsKey("/update.xml"));
		activity.checkUpdate();
		version = "0";
		activity.checkUpdate();
		server.stop(0);
		activity.checkUpdate();
		idle();
		// A version of 1, then 0, and then a stopped server show no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
