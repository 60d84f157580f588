package com.obdera.framework.rx;

/**
 * 请求结果回调，同 com.obdera.framework.callback.ResultCallback
 */
public abstract class ResultCallback<T> extends com.obdera.framework.callback.ResultCallback<T> {
}
