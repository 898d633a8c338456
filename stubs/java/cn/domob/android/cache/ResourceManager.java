// Stand-in for the Domob SDK's cn.domob.android.cache.ResourceManager, which is not published in any
// registry: stores and reads resource rows through ResourceDatabase and trims the `domob` cache folder.
// It downloads nothing: preloaded resources stay pending.
package cn.domob.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

class ResourceManager {
	private static final ResourceManager instance = new ResourceManager();

	private volatile ResourceDatabase database;

	static ResourceManager getInstance() {
		return instance;
	}

	void setDatabase(ResourceDatabase database) {
		this.database = database;
	}

	boolean isAvailable() {
		return database != null;
	}

	private static String where(String groupId) {
		return groupId == null ? "Ridd = ? and Rgid is null" : "Ridd = ? and Rgid = ?";
	}

	private static String[] whereArgs(String groupId, String id) {
		return groupId == null ? new String[] { id } : new String[] { id, groupId };
	}

	ResourceItem getResource(String groupId, String id) {
		if (database == null || id == null) {
			return null;
		}
		Cursor c = database.query("resource", null, where(groupId), whereArgs(groupId, id), null, null);
		if (c == null) {
			return null;
		}
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			ResourceItem item = new ResourceItem();
			item.setId(c.getInt(c.getColumnIndex("_id")));
			item.setResourceId(c.getString(c.getColumnIndex("Ridd")));
			item.setGroupId(c.getString(c.getColumnIndex("Rgid")));
			item.setType(c.getInt(c.getColumnIndex("Type")));
			item.setResourceUrl(c.getString(c.getColumnIndex("ResourceUrl")));
			item.setPath(c.getString(c.getColumnIndex("Path")));
			item.setDownState(c.getInt(c.getColumnIndex("DownState")));
			item.setContentLength(c.getLong(c.getColumnIndex("ContentLength")));
			item.setCreateDate(c.getLong(c.getColumnIndex("CreatDate")));
			item.setWidth(c.getInt(c.getColumnIndex("Width")));
			item.setHeight(c.getInt(c.getColumnIndex("Height")));
			return item;
		} finally {
			c.close();
		}
	}

	String getCacheDirectory(Context context) {
		File dir = new File(context.getCacheDir(), "domob");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath();
	}

	// Deletes the least recently modified files until the folder's files hold at most sizeBytes;
	// sub-folders are neither counted nor deleted.
	void trimCache(Context context, int sizeBytes) {
		String path = getCacheDirectory(context);
		File[] files = path == null ? null : new File(path).listFiles();
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.isFile() ? f.length() : 0;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < files.length && total > sizeBytes; i++) {
			long len = files[i].length();
			if (files[i].isFile() && files[i].delete()) {
				total -= len;
			}
		}
	}

	// Each {"id", "url"} of the array becomes a pending row (empty Path) of the group, unless the
	// group already has that id. A new group gets a pending resourceGroup row whose Expires is
	// expireDate, a millisecond time ("0": never; the INTEGER column stores the number).
	// parentGroupId is not kept: no table has a column for it.
	void preload(Context context, JSONArray resources, String groupId, String parentGroupId,
			String expireDate) {
		if (database == null || resources == null) {
			return;
		}
		if (groupId != null && database.countRows("resourceGroup", "Rgid = ?", new String[] { groupId }) == 0) {
			ContentValues group = new ContentValues();
			group.put("Rgid", groupId);
			group.put("State", ResourceHelper.STATE_PENDING);
			group.put("Expires", expireDate);
			database.insert("resourceGroup", group);
		}
		for (int i = 0; i < resources.length(); i++) {
			JSONObject obj = resources.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			String id = obj.optString("id", "");
			String url = obj.optString("url", "");
			if (id.length() == 0 || database.countRows("resource", where(groupId), whereArgs(groupId, id)) > 0) {
				continue;
			}
			ResourceItem item = new ResourceItem();
			item.setResourceId(id);
			item.setGroupId(groupId);
			item.setResourceUrl(url);
			item.setPath("");
			item.setDownState(ResourceHelper.STATE_PENDING);
			item.setCreateDate(System.currentTimeMillis());
			database.insertResource(item);
		}
	}
}
