/*
 * Holds the UTF-8 charset name as an implicitly public static final interface constant.
 */
package com.pritaren.liveplus.constants;

public interface StringConstants {

    //UTF-8 String
    String UTF_8 = "UTF-8";

}
