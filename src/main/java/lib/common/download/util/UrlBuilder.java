/*
 * Splits a URL with OkHttp's HttpUrl into its root, its path and its query, and buildCache packs
 * the three into a DownloadCache. Every public method goes through parse, so null, empty or
 * unparseable input gives "" or an empty map, and buildCache then returns null.
 */
package lib.common.download.util;

import android.text.TextUtils;

import app.download.DownloadCache;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 拆分下载地址：baseUrl（协议+主机+端口，以 / 结尾）、pathUrl（相对 baseUrl 的路径）和查询参数，
 * 供 Retrofit 的 baseUrl / @Url / @QueryMap 使用。
 */
public class UrlBuilder {

    /**
     * http://host:8080/a/b.mp4?x=1 → http://host:8080/ ；无法解析时返回 ""
     */
    public static String getBaseUrl(String url) {
        HttpUrl httpUrl = parse(url);
        if (httpUrl == null) {
            return "";
        }
        String base = httpUrl.scheme() + "://" + httpUrl.host();
        if (httpUrl.port() != HttpUrl.defaultPort(httpUrl.scheme())) {
            base += ":" + httpUrl.port();
        }
        return base + "/";
    }

    /**
     * http://host/a/b.mp4?x=1 与 baseUrl http://host/ → a/b.mp4（保持原编码）
     */
    public static String getPathUrl(String url, String baseUrl) {
        HttpUrl httpUrl = parse(url);
        // baseUrl is only checked for emptiness; the path is always taken from url itself.
        if (httpUrl == null || TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        String path = httpUrl.encodedPath();
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * 查询参数（已解码，请求时再编码）
     */
    public static Map<String, String> getQueryMap(String url) {
        Map<String, String> queryMap = new LinkedHashMap<>();
        HttpUrl httpUrl = parse(url);
        if (httpUrl == null) {
            return queryMap;
        }
        for (int i = 0; i < httpUrl.querySize(); i++) {
            String value = httpUrl.queryParameterValue(i);
            // A parameter with no value, as in ?flag, becomes "". For a repeated name, put keeps
            // only the last value but leaves the key at the position of its first appearance.
            queryMap.put(httpUrl.queryParameterName(i), value == null ? "" : value);
        }
        return queryMap;
    }

    /**
     * key = baseUrl，tag = pathUrl，cache = 查询参数；地址无法解析时返回 null
     */
    public static DownloadCache buildCache(String url) {
        String baseUrl = getBaseUrl(url);
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        DownloadCache cache = new DownloadCache();
        cache.setKey(baseUrl);
        cache.setTag(getPathUrl(url, baseUrl));
        cache.setCache(new LinkedHashMap<String, Object>(getQueryMap(url)));
        return cache;
    }

    private static HttpUrl parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Whitespace around the URL is trimmed before parsing; HttpUrl.parse returns null for
        // anything that is not a valid http or https URL.
        return HttpUrl.parse(url.trim());
    }
}
