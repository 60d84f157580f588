/*
 * Int codes for chapter display: -1 invalid, 0 show, 1 hide.
 */
package com.obdera.revenue.coursenew.constant;

/**
 * 是否显示章节
 */
public interface ShowChapterType {
    int INVALID = -1;
    int SHOW = 0;
    int HIDE = 1;
}
