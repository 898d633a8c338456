/*
 * Tests ResourceHelper. preload stores a JSON array of id and url objects as pending resources of
 * one group, and getResource finds an item only by both group and id. trimCache deletes the oldest
 * regular files in the cache directory until their total size fits the limit.
 */
package cn.domob.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceHelperTest {

	@Test
	public void preloadedResourcesArePendingInTheirGroup() throws Exception {
		ResourceDatabase db = ResourceDatabaseTest.fresh();
		Context context = RuntimeEnvironment.getApplication();
		// The last argument 0 is an expiry that deleteExpiredGroups leaves in place, as
		// ResourceDatabaseTest shows.
		ResourceHelper.preload(context, new JSONArray(
				"[{\"id\":\"r1\",\"url\":\"http://h/1.png\"},{\"id\":\"r2\",\"url\":\"http://h/2.png\"}]"),
				"g1", null, "0");
		ResourceItem item = ResourceHelper.getResource(context, "g1", "r2");
		assertEquals("http://h/2.png", item.getResourceUrl());
		assertEquals(ResourceHelper.STATE_PENDING, item.getDownState());
		// The same resource id in another group finds nothing.
		assertNull(ResourceHelper.getResource(context, "g2", "r2"));
		assertEquals(2, db.getPendingResources().size());
	}

	@Test
	public void trimCacheDeletesTheOldestFilesUntilUnderTheSize() throws Exception {
		ResourceDatabaseTest.fresh();
		Context context = RuntimeEnvironment.getApplication();
		String dir = ResourceHelper.getCacheDirectory(context);
		// The cache directory is domob inside the app's cache dir.
		assertEquals(new File(context.getCacheDir(), "domob").getAbsolutePath(), dir);
		long old = System.currentTimeMillis() - 100000;
		for (int i = 0; i < 4; i++) {
			File f = new File(dir, "f" + i);
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(new byte[100]);
			}
			// Times after old: f0 3 s, f1 1 s, f2 2 s, f3 3 s. So f1 is the oldest, then f2, and
			// f0 and f3 tie as the newest.
			f.setLastModified(old + (i == 0 ? 3 : i) * 1000);
		}
		new File(dir, "sub").mkdir();
		// Four 100-byte files make 400 bytes. Removing f1 leaves 300 and removing f2 leaves 200,
		// which is under 250, so f0 and f3 stay and the directory sub is untouched.
		ResourceHelper.trimCache(context, 250);
		String[] left = new File(dir).list();
		Arrays.sort(left);
		assertEquals(List.of("f0", "f3", "sub"), Arrays.asList(left));
	}
}
