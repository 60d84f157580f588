/*
 * Reports a request's result: success with data, or failure without detail.
 */
package com.obdera.revenue.newfaq.tools;

public interface FaqRequestCallback<T> {
    void successCallback(T data);

    void failCallback();
}
