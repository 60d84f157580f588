package com.obdera.dlconfig.util.naming;

/**
 * 文件名生成器
 */
public interface FileNameGenerator {

	/**
	 * 通过一个key,生成对应的文件名
	 */
	String generate(String key);

}
