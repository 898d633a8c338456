/*
 * Wraps one process-wide writable SQLite database with two tables: "resource", whose items are
 * keyed by Ridd and grouped by Rgid, and "resourceGroup", whose groups carry a State and an
 * Expires time. A single lazily created instance opens the database through DatabaseHelper in its
 * constructor. Every later database access locks on the class object and first checks that the
 * handle is non-null and open, so callers on different threads run one at a time. Reads turn
 * cursor rows into ResourceItem objects or id lists. Writes insert, update, reset or delete rows
 * by _id, Ridd or Rgid.
 */
package cn.domob.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.domob.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ResourceDatabase {
	Logger logger = new Logger(ResourceDatabase.class.getSimpleName());
	
	private DatabaseHelper helper;
	private SQLiteDatabase database;
	
	/**
	 * Shared singleton; it is assigned only inside getInstance and is never cleared here.
	 */
	private static ResourceDatabase instance;

	/**
	 * Double-checked locking: the outer null test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each opening a database.
	 */
	public static ResourceDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (ResourceDatabase.class) {
				if (instance == null) {
					instance = new ResourceDatabase(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Opens the writable database right away, so the first getInstance call pays the open cost and
	 * every method reuses this handle.
	 */
	private ResourceDatabase(Context context) {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}

	/**
	 * Returns the number of rows changed, or -1 when the database is missing or closed, so 0 still
	 * means "nothing matched".
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		synchronized (ResourceDatabase.class) {
			int rows = -1;
			if (database != null && database.isOpen()) {
				rows = database.update(table, values, whereClause, whereArgs);
			}
			return rows;
		}
	}

	/**
	 * Counts matches by selecting only the _id column and closes the cursor before returning; -1
	 * means the database was unavailable.
	 */
	public int countRows(String table, String whereClause, String[] whereArgs) {
		synchronized (ResourceDatabase.class) {
			int count = -1;
			if (database != null && database.isOpen()) {
				Cursor c = database.query(table, new String[] { "_id" },
						whereClause, whereArgs, null, null, null);
				if (c != null) {
					count = c.getCount();
					c.close();
				}
			}
			return count;
		}
	}

	/**
	 * The caller receives a live cursor and must close it; null is returned when the database is
	 * unavailable or the query throws, and the exception is only logged.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy, String groupBy) {
		synchronized (ResourceDatabase.class) {
			Cursor c = null;
			try {
				if (database != null && database.isOpen()) {
					c = database.query(table, columns, selection, selectionArgs,
							null, null, orderBy);
				}
			} catch (Exception e) {
				logger.error(e);
			}
			return c;
		}
	}

	/**
	 * Removes every row from both tables, group rows first, then resource rows.
	 */
	public void clearAll() {
		synchronized (ResourceDatabase.class) {
			if (database != null && database.isOpen()) {
				database.delete("resourceGroup", null, null);
				database.delete("resource", null, null);
			}
		}
	}



	/**
	 * Rejects negative ids before taking the lock; the single row is matched on the primary key
	 * _id, not on Ridd.
	 */
	public void deleteResource(int _id) {
		if (_id < 0) {
			return;
		}
		synchronized (ResourceDatabase.class) {
			if (database != null && database.isOpen()) {
				String deleteClause = "_id" + " = ?";
				String[] deleteArgs = new String[] { String.valueOf(_id) };
				database.delete("resource", deleteClause, deleteArgs);
			}
		}
	}


	/**
	 * Puts State back to 0 for every group row with this Rgid; a null or empty id does nothing.
	 */
	public void resetGroupState(String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		synchronized (ResourceDatabase.class) {
			if (database != null && database.isOpen()) {
				String whereClause = "Rgid = ? ";
				String[] whereArgs = new String[] { groupId };
				ContentValues values = new ContentValues();
				values.put("State", Integer.valueOf(0));
				database.update("resourceGroup", values, whereClause, whereArgs);
			}
		}
	}

	/**
	 * 插入一条资源记录到数据库中
	 */
	public boolean insertResource(ResourceItem resourceItem) {
		// A null item returns false without touching the database.
		if (resourceItem == null) {
			return false;
		}
		logger.debug("insert a new data : " + resourceItem.toString());

		ContentValues values = new ContentValues();
		// resource
		values.put("Ridd", resourceItem.getResourceId());
		values.put("Rgid", resourceItem.getGroupId());
		values.put("Type", resourceItem.getType());
		values.put("ResourceUrl", resourceItem.getResourceUrl());
		values.put("Path", resourceItem.getPath());
		values.put("DownState", resourceItem.getDownState());
		values.put("ContentLength", resourceItem.getContentLength());
		values.put("CreatDate", resourceItem.getCreateDate());
		values.put("Width", resourceItem.getWidth());
		values.put("Height", resourceItem.getHeight());
		
		// Delegates to insert, which takes the lock, so building the values map happens outside
		// it.
		return insert("resource", values);
	}

	/**
	 * SQLiteDatabase.insert returns the new row id or -1 on failure, so only a non-negative id
	 * counts as success.
	 */
	public boolean insert(String table, ContentValues values) {
		synchronized (ResourceDatabase.class) {
			boolean inserted = false;
			if (database != null && database.isOpen()) {
				long returnId = database.insert(table, null, values);
				if (returnId >= 0) {
					inserted = true;
				}
			}
			return inserted;
		}
	}

	/**
	 * Finds resources not yet stored, whose Path is the "empty" marker or blank. Rows with an
	 * empty URL are skipped. Each item carries only URL, resource id and group id. The result is
	 * null when the database is unavailable, otherwise a list that may be empty.
	 */
	public List getPendingResources() {
		synchronized (ResourceDatabase.class) {
			List list = null;
			if (database != null && database.isOpen()) {
				String where = "Path = ? or Path = ? ";
				String[] whereArgs = new String[] { "empty", "" };
				Cursor c = database.query("resource", new String[] { "ResourceUrl",
						"Ridd", "Rgid" }, where, whereArgs, null, null, null);
				if (c != null) {
					list = new ArrayList();
					while (c.moveToNext()) {
						String u = c.getString(c.getColumnIndex("ResourceUrl"));
						if (!TextUtils.isEmpty(u)) {
							ResourceItem resource = new ResourceItem();
							String id = c.getString(c.getColumnIndex("Ridd"));
							String gid = c.getString(c.getColumnIndex("Rgid"));
							resource.setResourceUrl(u);
							resource.setResourceId(id);
							resource.setGroupId(gid);
							list.add(resource);
						}
					}
				}
				c.close();
			}
			return list;
		}
	}

	/**
	 * 标记对应资源的储存路径为"empty"
	 */
	public void markResourceEmpty(int _id) {
		// Negative ids are ignored before locking.
		if (_id < 0) {
			return;
		}
		synchronized (ResourceDatabase.class) {
			if (database != null && database.isOpen()) {
				ContentValues values = new ContentValues();
				// Writing the "empty" marker makes this row show up again in getPendingResources.
				values.put("Path", "empty");
				String whereClause = "_id" + "=?";
				String[] whereArgs = new String[] { String.valueOf(_id) };
				database.update("resource", values, whereClause, whereArgs);
			}
		}
	}

	public void deleteResourceGroup(String resourceGroupID) {
		if (TextUtils.isEmpty(resourceGroupID)) {
			return;
		}
		synchronized (ResourceDatabase.class) {
			if (database != null && database.isOpen()) {
				String whereClause = "Rgid= ?";
				String[] whereArgs = new String[] { resourceGroupID };
				database.delete("resourceGroup", whereClause, whereArgs);
			}
		}
	}

	/**
	 * An Expires value of 0 means a group never expires; otherwise the group is deleted once
	 * Expires is at or before now in milliseconds. For example, Expires 1000 at time 1500 is
	 * deleted, while Expires 0 is kept. Only group rows are removed, and the return value is the
	 * deleted count, or -1.
	 */
	public int deleteExpiredGroups() {
		synchronized (ResourceDatabase.class) {
			int rowsDeleted = -1;
			if (database != null && database.isOpen()) {
				String whereClause = "Expires!=0 and Expires<=? ";
				String[] whereArgs = new String[] { String.valueOf(System
						.currentTimeMillis()) };
				rowsDeleted = database.delete("resourceGroup", whereClause,
						whereArgs);
			}
			return rowsDeleted;
		}
	}

	/**
	 * Returns the Path of the first row with this Ridd, which may be the "empty" marker. It
	 * returns null for an empty id, no match or an unavailable database.
	 */
	public String getPathById(String id) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		synchronized (ResourceDatabase.class) {
			if (database != null && database.isOpen()) {
				Cursor c = database.query("resource", new String[] { "Path" },
						"Ridd= ?", new String[] { id }, null, null, null);
				String result = null;
				if (c != null && c.moveToFirst()) {
					result = c.getString(0);
				}
				c.close();
				return result;
			}
			return null;
		}
	}

	/**
	 * Reads every column and also fills the local _id, which deleteResource and markResourceEmpty
	 * expect. An empty table yields null rather than an empty list.
	 */
	public List getAllResources() {
		synchronized (ResourceDatabase.class) {
			List list = null;
			if (database != null && database.isOpen()) {
				Cursor c = database.query("resource", null, null, null, null, null,
						null, null);
				if (c != null && c.getCount() > 0) {
					list = new ArrayList();
					while (c.moveToNext()) {
						ResourceItem resource = new ResourceItem();
						String id = c.getString(c.getColumnIndex("Ridd"));
						String gid = c.getString(c.getColumnIndex("Rgid"));
						String path = c.getString(c.getColumnIndex("Path"));
						String u = c.getString(c.getColumnIndex("ResourceUrl"));
						int _id = c.getInt(c.getColumnIndex("_id"));
						long len = c.getLong(c.getColumnIndex("ContentLength"));
						resource.setResourceUrl(u);
						resource.setId(_id);
						resource.setContentLength(len);
						resource.setPath(path);
						resource.setResourceId(id);
						resource.setGroupId(gid);
						list.add(resource);
					}
				}
				c.close();
			}
			return list;
		}
	}

	/**
	 * Deletes every row sharing this Ridd, unlike deleteResource, which targets one _id.
	 */
	public void deleteResourceById(String id) {
		if (TextUtils.isEmpty(id)) {
			return;
		}
		synchronized (ResourceDatabase.class) {
			if (database != null && database.isOpen()) {
				String whereClause = "Ridd= ?";
				String[] whereArgs = new String[] { id };
				database.delete("resource", whereClause, whereArgs);
			}
		}
	}

	/**
	 * Collects the Rgid of every group row; the result is null when there are none.
	 */
	public List getAllGroupIds() {
		synchronized (ResourceDatabase.class) {
			List list = null;
			if (database != null && database.isOpen()) {
				Cursor c = database.query("resourceGroup",
						new String[] { "Rgid" }, null, null, null, null, null);
				if (c != null && c.getCount() > 0) {
					list = new ArrayList();
					while (c.moveToNext()) {
						list.add(c.getString(0));
					}
				}
				c.close();
			}
			return list;
		}
	}

	/**
	 * True when at least one resource row has this Rgid; all columns are fetched only to test the
	 * count.
	 */
	public boolean hasResourcesInGroup(String groupId) {
		synchronized (ResourceDatabase.class) {
			boolean has = false;
			if (database != null && database.isOpen()) {
				String whereClause = "Rgid = ?";
				String[] whereArgs = new String[] { groupId };
				Cursor c = database.query("resource", null, whereClause,
						whereArgs, null, null, null);
				if (c != null && c.getCount() > 0) {
					has = true;
				}
				c.close();
			}
			return has;
		}
	}

}
