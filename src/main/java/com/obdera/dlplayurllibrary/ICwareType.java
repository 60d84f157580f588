/*
 * String keys that name the two course kinds, common and education.
 */
package com.obdera.dlplayurllibrary;

public interface ICwareType {

    String COMMON_COURSE = "common_course";

    String EDU_COURSE = "edu_course";
}
