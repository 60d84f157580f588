/*
 * Serializable holder for one stored verification code row: the phone number, the code value and
 * the prottime timestamp, which VerifyCodeDao reads from and writes to the user_vertify_code
 * table.
 */
package com.obdera.revenue.phone.checkphone.verifycode;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable {
    private String prottime;
    private String phoneNumber;
    private String vertifyCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProttime() {
        return prottime;
    }

    public String getVertifyCode() {
        return vertifyCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProttime(String prottime) {
        this.prottime = prottime;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }
}
