package com.obdera.revenue.phone.entity;

/**
 * A row of the User table in phone_user.db: the uid (_id), the user name and the stored password.
 */
public class User {

    private String uid;
    private String name;
    private String psw;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }
}
