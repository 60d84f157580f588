/*
 * Maps an integer user role to an avatar drawable and a labelled display name, with 0 for lead
 * teacher, 1 for assistant, 2 for student and 3 for inspector.
 */
package com.obdera.liveplus.utils;

import com.obdera.liveplus.livepluscomponent.R;

public class UserRoleUtils {

    public static int getUserRoleAvatar(int userRole) {
        switch (userRole) {
            case 0://主讲老师
                return R.drawable.liveplus_teacher;
            case 1://助教老师
                return R.drawable.liveplus_assistant;
            case 2://普通学员
                return R.drawable.liveplus_student;
            case 3://巡课老师
                // Inspectors and any unknown role share the student avatar.
                return R.drawable.liveplus_student;
            default:
                return R.drawable.liveplus_student;
        }
    }
    /**
     * Wraps the name in brackets after a role prefix; a null name appears as "null".
     */
    public static String getUserRoleName(int userRole, String userName) {
        switch (userRole) {
            case 0://主讲老师
                return "主讲:[" + userName + "]";
            case 1://助教老师
                return "助教:[" + userName + "]";
            case 2://普通学员
                return "学员:[" + userName + "]";
            case 3://巡课老师
                return "巡课:[" + userName + "]";
            default:
                // Unknown roles are labelled as students.
                return "学员:[" + userName + "]";
        }
    }
}
