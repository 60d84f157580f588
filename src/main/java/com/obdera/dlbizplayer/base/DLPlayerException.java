/*
 * Exception for errors inside the player itself; it passes code and message unchanged to
 * DLBaseException.
 */
package com.obdera.dlbizplayer.base;

import com.obdera.dlconfig.config.DLBaseException;

/**
 * 播放器内部错误
 */

public class DLPlayerException extends DLBaseException {

    public DLPlayerException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

}
