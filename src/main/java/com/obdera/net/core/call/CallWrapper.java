/*
 * Returned by RequestBuilder's asynchronous methods; its constructor receives the call built for
 * the request.
 */
package com.obdera.net.core.call;

import retrofit2.Call;

public class CallWrapper<T> {

    public CallWrapper(Call<T> call) {
    }
}
