/*
 * Holds a tag, a key and a map of named objects as plain mutable fields, read and written only
 * through getters and setters, with no logic of its own.
 */
package app.download;

import java.util.Map;

public class DownloadCache {
	//标识
	private String tag;
	//标识值
	private String key;
	//缓存
	private Map<String, Object> cache;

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
	public Map<String, Object> getCache() {
		return cache;
	}
	public void setCache(Map<String, Object> cache) {
		this.cache = cache;
	}
}
