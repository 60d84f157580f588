/*
 * Carries a numeric error code with a message, such as 1 or 1010.
 */
package com.obdera.dlplayurllibrary.playurl;

import com.obdera.dlconfig.config.DLBaseException;

public class PlayUrlException extends DLBaseException {

    public PlayUrlException(int errorCode, String message) {
        super(errorCode, message);
    }
}
