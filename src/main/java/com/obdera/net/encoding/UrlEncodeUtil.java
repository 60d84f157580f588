/*
 * Trims a URL and percent-encodes it as UTF-8 with UrlEncoder, returning "" for null or blank
 * input and the trimmed text when encoding throws or returns empty.
 */
package com.obdera.net.encoding;

import android.text.TextUtils;

public class UrlEncodeUtil {

	/**
	 * 编码URL
	 * @param path:url原始字符串
	 * */
	public static String encode(String path) {
		if (!TextUtils.isEmpty(path)) {
			path = path.trim();
		}
		if (TextUtils.isEmpty(path)) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		String encodedUrl = "";
		try {
			//用UrlEncoder.encode进行编码，遇到不支持的字符编码就会抛出异常
			encodedUrl = UrlEncoder.encode(path, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(encodedUrl)) {
			sb.append(path);
		} else {
			sb.append(encodedUrl);
		}
		return sb.toString();
	}
}
