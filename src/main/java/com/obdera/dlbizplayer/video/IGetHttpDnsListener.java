/*
 * Returns an RxJava Observable that emits a string for the given URL, obtained through HttpDNS.
 */
package com.obdera.dlbizplayer.video;

import io.reactivex.Observable;

/**
 * 获取httpDns对外接口
 */

public interface IGetHttpDnsListener {
    Observable<String> getHttpDns(String url);
}
