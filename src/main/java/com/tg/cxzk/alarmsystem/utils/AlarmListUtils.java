/*
 * Lazily created shared holder for the alarm list query's start and end time strings; each setter
 * overwrites the earlier value.
 */
package com.tg.cxzk.alarmsystem.utils;

/**
 * 报警列表的查询时间段
 */
public class AlarmListUtils {

	private static AlarmListUtils alarmListUtils;
	private String startTime;
	private String endTime;

	public static synchronized AlarmListUtils getAlarmListUtils() {
		if (alarmListUtils == null) {
			alarmListUtils = new AlarmListUtils();
		}
		return alarmListUtils;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
