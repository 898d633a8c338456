// Stand-in for the Domob SDK's cn.domob.android.cache.ResourceCallback, which is not published in any
// registry: the download monitor ResourceHelper.setCallback hands to CacheManager. Nothing downloads
// in this stand-in and nothing calls it, so it has no methods.
package cn.domob.android.cache;

public interface ResourceCallback {
}
