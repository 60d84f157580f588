/*
 * Int true/false flags and the underscore separator used in fragment names.
 */
package com.obdera.revenue.coursenew.config;

public interface ExprConfig {

    int TRUE = 1;
    int FALSE = 0;
    //Study fragment名字的分隔符
    String NAME_SPLIT = "_";

}
