/*
 * Serializable holder of a hide flag and an int time. They default to off and zero, and the
 * setters store values as given with no range check.
 */
package com.obdera.dlbizplayer.entity;

import java.io.Serializable;

public class HideTeacherBean implements Serializable {
    private int hideTeacherTime = 0;
    /**
     * The accessors for this field are named isHideTeacher and setHideTeacher.
     */
    private boolean isHideTeacher = false;

    public int getHideTeacherTime() {
        return hideTeacherTime;
    }

    public boolean isHideTeacher() {
        return isHideTeacher;
    }

    public void setHideTeacher(boolean hideTeacher) {
        isHideTeacher = hideTeacher;
    }

    public void setHideTeacherTime(int hideTeacherTime) {
        this.hideTeacherTime = hideTeacherTime;
    }
}
