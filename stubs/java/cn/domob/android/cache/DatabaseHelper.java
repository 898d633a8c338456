// Stand-in for the Domob SDK's cn.domob.android.cache.DatabaseHelper, which is not published in any
// registry: opens the cache database with the `resource` and `resourceGroup` tables ResourceDatabase uses.
package cn.domob.android.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME = "domob_resource.db";
	private static final int VERSION = 1;

	DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE resource (_id INTEGER PRIMARY KEY AUTOINCREMENT, Ridd TEXT, Rgid TEXT, "
				+ "Type INTEGER, ResourceUrl TEXT, Path TEXT, DownState INTEGER, ContentLength INTEGER, "
				+ "CreatDate INTEGER, Width INTEGER, Height INTEGER)");
		db.execSQL("CREATE TABLE resourceGroup (_id INTEGER PRIMARY KEY AUTOINCREMENT, Rgid TEXT, "
				+ "State INTEGER, Expires INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS resource");
		db.execSQL("DROP TABLE IF EXISTS resourceGroup");
		onCreate(db);
	}
}
