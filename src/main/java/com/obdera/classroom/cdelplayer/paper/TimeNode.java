/*
 * Mutable holder for one time node: an id string and two int bounds, each set independently
 * through its setter.
 */
package com.obdera.classroom.cdelplayer.paper;

/**
 * 时间点：讲义段id与它在视频中的开始、结束秒数
 */
public class TimeNode {
	private String id;
	private int startTime;
	private int endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
}
