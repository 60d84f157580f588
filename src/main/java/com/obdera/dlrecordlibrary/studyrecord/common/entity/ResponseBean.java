/*
 * Response of the next-begin-time save call, carrying only an integer code.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.entity;

/**
 * saveNextBeginTime方法返回的bean; code 为 1 时保存成功
 */
public class ResponseBean {

    private int code;

    public int getCode() {
        return code;
    }
}
