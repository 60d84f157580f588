/*
 * Callback that supplies the server IP list as an RxJava Observable of strings.
 */
package com.obdera.dlplayurllibrary;

import io.reactivex.Observable;

public interface IGetPlayUrlListener {
    Observable<String> getServerIPList();
}
