/*
 * Integer constants choosing between network and cache as data source; DataPolicy stores one,
 * starting with CACHE_FIRST.
 */
package com.obdera.dlbizplayer.client.client;

public class DataMode {
        /**
         * 网络优先
         */
        public static final int NET_FIRST = 1;
        /**
         * 缓存优先
         */
        public static final int CACHE_FIRST = 2;
        /**
         * 只从网络获取
         */
        public static final int NET_ONLY = 3;
        /**
         * 只从本地获取
         */
        public static final int CACHE_ONLY = 4;
}
