/*
 * Player-business exception carrying an integer code, typically one from DLBizPlayerExceptionCode,
 * plus a message; toString puts that code in front of the base exception text.
 */
package com.obdera.dlbizplayer.base;

import com.obdera.dlconfig.config.DLBaseException;

public class DLBizPlayerException extends DLBaseException {

    public DLBizPlayerException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    @Override
    public String toString() {
        // Produces, for example, "errorCode 2 ," followed by the base text.
        return "errorCode " + getErrorCode() + " ," + super.toString();
    }

    //内部错误code
    public interface DLBizPlayerExceptionCode {
        int CODE_PARAMS_EXCEPTION = 1; // 参数错误

        int CODE_PLAYER_ERROR = 2; // 播放报错
    }

}
