/*
 * Describes one request: its path, an optional host, its parameter map, a data mode and a data
 * source. Both public constructors set the mode to CACHE_FIRST, which setMode can change in a
 * chain. getEvent turns the parameters and url into an MD5 key for caching.
 */
package com.obdera.dlbizplayer.client.client;

import androidx.annotation.Nullable;

import com.obdera.dlconfig.dlutil.crypto.MD5;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DataPolicy {

    //请求的url
    private String url;
    //baseurl
    private String host = "";
    //传入的参数
    private WeakHashMap params = null;
    //数据网络Mode 默认是缓存第一
    private int mode;
    //数据来源
    private Integer dataSource;

    /**
     * Private, so callers must use a constructor that sets the mode.
     */
    private DataPolicy() {
    }

    public Integer getDataSource() {
        return dataSource;
    }


    @Deprecated
    public DataPolicy(Integer dataSource, @Nullable String host, @Nullable String url, @Nullable WeakHashMap params) {
        this.url = url;
        this.host = host;
        this.params = params;
        this.dataSource = dataSource;
        mode = DataMode.CACHE_FIRST;
    }


    /**
     * host stays an empty string and dataSource null here.
     */
    public DataPolicy(@Nullable String url, @Nullable WeakHashMap params) {
        this.url = url;
        this.params = params;
        mode = DataMode.CACHE_FIRST;
    }

    /**
     * 根据参数和url生成MD5，忽略time、ltime、pkey、random参数
     */
    public String getEvent() {
        // Cache key. Volatile params time, ltime, pkey and random are skipped so repeated requests
        // match. With null params the key is made from the url alone.
        String source = "";
        if (params != null) {
            Set<Map.Entry> entryList = params.entrySet();
            for (Map.Entry entry : entryList) {
                if (!"time".equals(entry.getKey())
                        && !"ltime".equals(entry.getKey())
                        && !"pkey".equals(entry.getKey())
                        && !"random".equals(entry.getKey())) {
                    // For params {cwareID=a, time=1} and url /x, time is skipped and the source
                    // becomes cwareIDa/x.
                    source += entry.getKey() + "" + entry.getValue();
                }
            }
        }
        // A null url is appended as the text null.
        source += url;
        return MD5.getMD5(source);
    }

    public String getHost() {
        return host;
    }

    public int getMode() {
        return mode;
    }

    public WeakHashMap getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public DataPolicy setMode(int mode) {
        this.mode = mode;
        return this;
    }


}
