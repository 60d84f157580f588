/*
 * Names files by the key's decimal String hash code; for example, "a" gives "97", and negative
 * hashes keep a leading minus sign.
 */
package com.obdera.dlconfig.util.naming;

/**
 * HashCode文件名生成器
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {
	@Override
	public String generate(String key) {
		return String.valueOf(key.hashCode());
	}
}
