package com.obdera.liveplus.network.http.callback;

/**
 * IFailure2 请求失败，链接服务器失败 IOException等
 * <p>
 * 如果请求接口回调了onFailure() 请实现 IFailure2的onFailure(Throwable t) 方法
 */
public interface IFailure2 extends IFailure {

    /**
     * onFailure
     *
     * @deprecated 该方法继承自IFailure
     */
    @Override
    @Deprecated
    default void onFailure() {
        // Only satisfies the deprecated parent. DownloadHandler calls onFailure(Throwable) on
        // IFailure2 instead.
        System.out.println("IFailure2 onFailure method never call back , you can used onFailure(Throwable t)");
    }

    /**
     * 请求失败
     *
     * @param throwable 链接错误信息throwable
     */
    void onFailure(Throwable throwable);

}
