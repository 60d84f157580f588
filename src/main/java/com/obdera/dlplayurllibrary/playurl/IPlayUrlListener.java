/*
 * Result callback that receives the resolved play url on success, or a PlayUrlException on
 * failure.
 */
package com.obdera.dlplayurllibrary.playurl;

import androidx.annotation.NonNull;

public interface IPlayUrlListener {
    void onSuccess(@NonNull String playUrl);


    void onFail(@NonNull PlayUrlException e);
}
