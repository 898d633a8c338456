package com.melsalia.gymj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * Starts the game under Robolectric (README: "Start the game") and saves the screens it shows as
 * PNGs under target/screens/.
 */
public class GameLauncher extends GymjTestBase {

	static void save(SurfaceView view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		view.getClass().getMethod("onDraw", Canvas.class).invoke(view, new Canvas(bitmap));
		File dir = new File("target/screens");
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
	}
}
