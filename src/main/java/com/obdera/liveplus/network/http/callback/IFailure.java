package com.obdera.liveplus.network.http.callback;

/**
 * IFailure 请求失败
 */
@Deprecated
public interface IFailure {
    /**
     * onFailure
     *
     * @deprecated 该方法为历史问题的一个错误定义，目前onFailure方法虽依然保持回调，但无任何参数意义，如果开发者需要错误描述等信息请使用IFailure的子接口
     */
    @Deprecated
    void onFailure();
}
