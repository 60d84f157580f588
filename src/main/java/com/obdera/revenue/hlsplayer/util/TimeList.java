/*
 * Holds one shared list of TimePoint entries, each with an id, start and end, and converts between
 * a playback time and an entry id in both directions.
 */
package com.obdera.revenue.hlsplayer.util;

import com.obdera.dlpaperlibrary.paper.entity.TimePoint;

import java.util.List;

public class TimeList {
	private static TimeList INSTANCE;
	private List<TimePoint> timeList;
	
	public static TimeList getInstance() {
		if (INSTANCE == null)
			INSTANCE = new TimeList();

		return INSTANCE;
	}
	
	/**
	 * Returns the id of the first entry with start ≤ time < end, or of the first entry reached
	 * with end 0, which matches any time. Returns "" when nothing matches or no list is set.
	 * Example: entries (0,30) and (30,0) map time 45 to the second id.
	 */
	public String getDivIDByTimePoint(int time) {
		if (timeList != null) {
			for (TimePoint point : timeList) {
				int start = point.getStart();
				int end = point.getEnd();
				if ((time >= start && time < end) || end == 0) {
					return point.getId();
				}
			}
		}
		
		return "";
	}

	public List<TimePoint> getTimeList() {
		return timeList;
	}

	public int getTimePointByDivID(String id) {
		if (timeList != null) {
			if (timeList.size() > 0) {
				String apiId = timeList.get(0).getId();
				// Pads id with zeros after "node" until it is as long as the first entry's id. For
				// example, a first id two characters longer turns "node5" into "node005"; a gap of
				// more than three characters is left as is.
				if (apiId.length() - id.length() == 1) {
					id = id.replace("node", "node0");
				} else if (apiId.length() - id.length() == 2) {
					id = id.replace("node", "node00");
				} else if (apiId.length() - id.length() == 3) {
					id = id.replace("node", "node000");
				}
			}
			
			if (timeList != null && timeList.size() > 0) {
				for (TimePoint point : timeList) {
					if (point.getId().equals(id)) {
						return point.getStart();
					}
				}
			}
		}
		
		// 0 is returned both when nothing matches and when the match starts at 0.
		return 0;
	}

	/**
	 * Clears the shared instance and its list; a later getInstance creates a fresh empty one,
	 * while old references keep an object whose list is now null.
	 */
	public void release(){
		INSTANCE = null;
		timeList=null;
	}
	
	public void setTimeList(List<TimePoint> timeList) {
		this.timeList = timeList;
	}
}
