/*
 * Lists the three places a loaded file can come from.
 */
package com.obdera.framework.utils;

/**
 * 封装文件加载的来源
 */
public enum LoadedFrom {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE;

}
