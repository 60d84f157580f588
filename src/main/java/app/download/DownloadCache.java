package app.download;

import java.util.WeakHashMap;

public class DownloadCache {
	//标识
	private String tag;
	//标识值
	private String key;
	//缓存
	private WeakHashMap<String, Object> cache;

	public String getKey() {
		return key;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTag() {
		return tag;
	}
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * Entries vanish once nothing else strongly references their key string.
	 */
	public WeakHashMap<String, Object> getCache() {
		return cache;
	}
	public void setCache(WeakHashMap<String, Object> cache) {
		this.cache = cache;
	}
}
