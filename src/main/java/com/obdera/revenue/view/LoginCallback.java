/*
 * Callback through which LoginPresenter reports subscription, response start, success and error
 * messages.
 */
package com.obdera.revenue.view;

import com.obdera.revenue.phone.entity.LoginUser;

import io.reactivex.disposables.Disposable;

public interface LoginCallback {
    void onSuccess(LoginUser data);
    void onError(String errorMsg);
    void onStart();

    void onSubscribe(Disposable disposable);
}
