/*
 * Bundles a key string and a value string with the CacheManager they belong to; both strings are
 * set once in the constructor and only read afterwards.
 */
package cn.domob.android.cache;

final class KeyValuePair {
  final CacheManager manager;
  
  private String key;
  private String value;
  
  public KeyValuePair(CacheManager manager, String key, String value) {
    super();
    this.manager = manager;
    this.key = key;
    this.value = value;
  }
  
  public final String getKey() {
    return this.key;
  }
  
  public final String getValue() {
    return this.value;
  }
  
}
