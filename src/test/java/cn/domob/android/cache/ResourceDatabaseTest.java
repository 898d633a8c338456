/*
 * Tests ResourceDatabase on the Robolectric application's database. It covers inserting items, the
 * pending list, path lookup, deleting by row and by resource id, and removing expired groups
 * created through ResourceHelper.preload. Every test begins with fresh, which ResourceHelperTest
 * also calls, so rows from one test do not show up in another.
 */
package cn.domob.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceDatabaseTest {

	/** The singletons outlive a test; each test opens the database of its own application. */
	static ResourceDatabase fresh() throws Exception {
		// Clears the private static instance by reflection and detaches the database from
		// ResourceManager, so getInstance opens a new one.
		Field instance = ResourceDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ResourceManager.getInstance().setDatabase(null);
		return ResourceDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * All items share group g, which hasResourcesInGroup checks later.
	 */
	private static ResourceItem item(String id, String url, String path) {
		ResourceItem item = new ResourceItem();
		item.setResourceId(id);
		item.setGroupId("g");
		item.setResourceUrl(url);
		item.setPath(path);
		return item;
	}

	/**
	 * Casts each element to ResourceItem and keeps its resource id, in list order.
	 */
	private static List<String> ids(List<?> items) {
		List<String> ids = new ArrayList<>();
		for (Object o : items) {
			ids.add(((ResourceItem) o).getResourceId());
		}
		return ids;
	}

	@Test
	public void insertPendingPathAndDelete() throws Exception {
		ResourceDatabase db = fresh();
		assertTrue(db.insertResource(item("a", "http://h/a", "")));
		assertTrue(db.insertResource(item("b", "http://h/b", "/cache/b")));
		assertTrue(db.insertResource(item("c", null, "")));
		assertFalse(db.insertResource(null));
		// Only a has both a URL and an empty path, so only a is pending: b already has a path and
		// c has no URL. A null item is refused.
		assertEquals(List.of("a"), ids(db.getPendingResources()));
		assertEquals("/cache/b", db.getPathById("b"));
		assertNull(db.getPathById("zz"));
		assertTrue(db.hasResourcesInGroup("g"));

		// markResourceEmpty and deleteResource take the row id, not the resource id, so b's row is
		// looked up first.
		int bRow = -1;
		for (Object o : db.getAllResources()) {
			if (((ResourceItem) o).getResourceId().equals("b")) {
				bRow = ((ResourceItem) o).getId();
			}
		}
		// Clearing b's path makes it pending again, listed after a.
		db.markResourceEmpty(bRow);
		assertEquals(List.of("a", "b"), ids(db.getPendingResources()));
		db.deleteResource(bRow);
		db.deleteResourceById("a");
		assertEquals(List.of("c"), ids(db.getAllResources()));
		db.deleteResourceById("c");
		// With no rows left, getAllResources returns null rather than an empty list.
		assertNull(db.getAllResources());
		assertFalse(db.hasResourcesInGroup("g"));
	}

	@Test
	public void expiredGroupsAreDeleted() throws Exception {
		ResourceDatabase db = fresh();
		long now = System.currentTimeMillis();
		// Expiry values: 0 and a time one hour ahead are kept, while a time one second past is
		// removed, so exactly one group goes.
		String[][] groups = { { "never", "0" }, { "past", "" + (now - 1000) }, { "future", "" + (now + 3600000) } };
		for (String[] g : groups) {
			// Each group gets a single resource with the same id r, so the groups differ only by
			// group id.
			ResourceHelper.preload(RuntimeEnvironment.getApplication(), new JSONArray("[{\"id\":\"r\",\"url\":\"http://h/r\"}]"), g[0], null, g[1]);
		}
		assertEquals(1, db.deleteExpiredGroups());
		// The remaining groups come back in the order they were preloaded.
		assertEquals(List.of("never", "future"), db.getAllGroupIds());
		db.deleteResourceGroup("never");
		db.deleteResourceGroup("future");
		// No groups left gives null, the same as getAllResources.
		assertNull(db.getAllGroupIds());
	}
}
