/*
 * Lists the user roles with int codes 0 to 3, and INVALID as -1.
 */
package com.pritaren.liveplus.constants;

public enum UserRole {
    TEACHER(0),
    ASSISTANT(1),
    STUDENT(2),
    INSPECTION(3),
    INVALID(-1);

    private int val;

    UserRole(int val) {
        this.val = val;
    }

    public int value() {
        return val;
    }
}
