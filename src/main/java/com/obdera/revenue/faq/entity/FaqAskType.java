/*
 * Integer constants marking where a FAQ question was asked from; CONTINUE is 0 and the rest run
 * from 1 to 4.
 */
package com.obdera.revenue.faq.entity;

public class FaqAskType {
	/** 答疑板 */
	public static final int BOARD = 1;
	/** 播放器 */
	public static final int PLAYER = 2;
	/** 接续 */
	public static final int CONTINUE = 0;
	/** 模拟考试 */
	public static final int EXAM = 3;
	/** 图书章节 */
	public static final int EBOOK = 4;

}
