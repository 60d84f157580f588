package com.obdera.dlbizplayer.client.client;

/**
 * 类说明：获取缓存的状态
 */

public enum CacheState {

    /**
     * One of three outcomes of a cache lookup: none, expired or valid.
     */
    NOCACHE,//无缓存

    NOVALID_CACHE,//缓存过期

    VAILD_CACHE//有效缓存
}
