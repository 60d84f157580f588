package com.obdera.revenue.view;

import com.obdera.revenue.phone.entity.LoginUser;

import d.b.y.b_2;

/**
 * Login outcome. onStart arrives with the response or the error, right before onSuccess or
 * onError.
 */
public interface LoginCallback {
    void onSuccess(LoginUser data);
    void onError(String errorMsg);
    void onStart();

    void onSubscribe(b_2 disposable);
}
