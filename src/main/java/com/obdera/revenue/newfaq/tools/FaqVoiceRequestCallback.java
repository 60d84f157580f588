/*
 * Success and failure pair, used for the voice upload in FaqSubmitThread.
 */
package com.obdera.revenue.newfaq.tools;

public interface FaqVoiceRequestCallback<T> {
    void successCallback(T data);

    void failCallback();
}
