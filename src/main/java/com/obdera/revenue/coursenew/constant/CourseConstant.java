package com.obdera.revenue.coursenew.constant;

public class CourseConstant {
    /**
     * Compare it with equals, because it is the string "-1", not a number.
     */
    public static final  String N_ONE = "-1"; // 课程、章节 异常数据，设置index, order为"-1"
}
