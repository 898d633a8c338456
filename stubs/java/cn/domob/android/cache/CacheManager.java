// Stand-in for the Domob SDK's cn.domob.android.cache.CacheManager, which is not published in any
// registry: opens the resource database once and hands it to ResourceManager; keeps the callback.
package cn.domob.android.cache;

import android.content.Context;

class CacheManager {
	private static final CacheManager instance = new CacheManager();

	private ResourceCallback callback;

	static CacheManager getInstance() {
		return instance;
	}

	synchronized void init(Context context) {
		if (context == null || ResourceManager.getInstance().isAvailable()) {
			return;
		}
		Context app = context.getApplicationContext();
		ResourceManager.getInstance().setDatabase(ResourceDatabase.getInstance(app != null ? app : context));
	}

	synchronized void setCallback(ResourceCallback callback) {
		this.callback = callback;
	}
}
