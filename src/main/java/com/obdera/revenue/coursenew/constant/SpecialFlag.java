package com.obdera.revenue.coursenew.constant;

/**
 * The codes run 0 to 4 and 3 equals 1 | 2, so they cannot be combined as bit flags.
 */
public interface SpecialFlag {
    // 普通
    int DEFAULT = 0;
    // 点计
    int POINT_TIMER = 1;
    // 计算机考试系统
    int COMPUTER_EXAMINATION_SYSTEM = 2;
    // 财务软件
    int FINANCIAL_SOFTWARE = 3;
    // 活体
    int LIVING = 4;
}
