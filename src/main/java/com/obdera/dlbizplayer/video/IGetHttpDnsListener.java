package com.obdera.dlbizplayer.video;

import async.task.AsyncResult;

/**
 * 获取httpDns对外接口
 */

public interface IGetHttpDnsListener {
    AsyncResult<String> getHttpDns(String url);
}
