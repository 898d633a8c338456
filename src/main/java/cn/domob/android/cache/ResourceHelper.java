package cn.domob.android.cache;

import android.content.Context;

import org.json.JSONArray;

/**
 * Manager class for multimedia resources<br/>
 * Use {@link #getResource(Context, String, String)} to retrieve resource by
 * specified id and group id.<br/>
 * Use {@link #preload(Context, JSONArray, String, String, String)} to preload
 * resources described in JSON data<br/>
 * Use {@link #getCacheDirectory(Context)} to get resource storage directory<br/>
 * Use {@link #trimCache(Context, int)} to trim cache to specified size
 */
public class ResourceHelper {

    /**
     * Download state codes, numbered 1 to 4.
     */
    public static final int STATE_PENDING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;

    public static final int MAX_COUNT = 20;

    /**
     * Retrieve resource
     * 
     * @param context
     *            An <code>Activity</code> or <code>Service</code>
     * @param groupID
     *            Resource group id
     * @param id
     *            Resource id
     * @return {@link ResourceItem}, or <code>null</code> if unavailable
     */
    public static ResourceItem getResource(Context context, String groupID,
            String id) {
        // A null context returns null without touching either manager. CacheManager is initialised
        // before the availability check on every call, so any entry point can be the first one.
        if (context != null) {
            CacheManager.getInstance().init(context);
            if (ResourceManager.getInstance().isAvailable()) {
                return ResourceManager.getInstance().getResource(groupID, id);
            }
        }

        return null;
    }

    /**
     * Get cache directory
     * 
     * @param context
     *            An <code>Activity</code> or <code>Service</code>
     * @return Path for storing resources, if no directory could be retrieved
     *         then return <code>null</code>
     */
    public static String getCacheDirectory(Context context) {
        // A null context or an unavailable ResourceManager gives null, as getResource does.
        if (context != null) {
            CacheManager.getInstance().init(context);
            if (ResourceManager.getInstance().isAvailable()) {
                return ResourceManager.getInstance().getCacheDirectory(context);
            }
        }

        return null;
    }

    /**
     * Trim cache directory to the given size
     * 
     * @param context
     *            An <code>Activity</code> or <code>Service</code>
     * @param sizeBytes
     *            Size should be trimmed to
     */
    public static void trimCache(Context context, int sizeBytes) {
        // Unlike the other entry points, this neither initialises CacheManager nor checks
        // isAvailable before trimming.
        if (context != null) {
            ResourceManager.getInstance().trimCache(context, sizeBytes);
        }
    }

    /**
     * Pre-load resources
     * 
     * @param context
     *            An <code>Activity</code> or <code>Service</code>
     * @param resourcesArray
     *            Array of resources
     * @param groupID
     *            Resource group id
     * @param parentGroupId
     *            Parent group id
     * @param expireDate
     *            Resource expire date
     */
    public static void preload(Context context, JSONArray resourcesArray,
            String groupID, String parentGroupId, String expireDate) {
        if (context != null) {
            // Initialisation runs before the array check, so a null or empty array still sets up
            // the cache but preloads nothing.
            CacheManager.getInstance().init(context);
            if (resourcesArray != null && resourcesArray.length() > 0) {
                if (ResourceManager.getInstance().isAvailable()) {
                    ResourceManager.getInstance().preload(context, resourcesArray, groupID,
                            parentGroupId, expireDate);
                }
            }

        }
    }

    /**
     * Client could set a {@link ResourceCallback} to monitor downloading
     * progress
     */
    public static void setCallback(ResourceCallback callback) {
        // No context or initialisation is needed; the callback goes straight to the CacheManager
        // singleton.
        CacheManager.getInstance().setCallback(callback);
    }
}
