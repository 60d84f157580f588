/*
 * An error type used across the module. The code and the developer message go to DLBaseException,
 * and a separate message meant for display to users is kept alongside them.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlconfig.config.DLBaseException;

/**
 * 讲义模块内置的错误异常类
 *
 */

public class PaperException extends DLBaseException{

    private String userVisibleMsg;

    public PaperException(int errorCode, String message ,String userVisibleMsg)  {
        super(errorCode, message);
        this.userVisibleMsg = userVisibleMsg;
    }

    public String getUserVisibleMsg() {
        return userVisibleMsg;
    }

    public void setUserVisibleMsg(String userVisibleMsg) {
        this.userVisibleMsg = userVisibleMsg;
    }

}
