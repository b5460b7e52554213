/*
 * Serializable holder for an alarm-notification query. It carries a user id and name, a login
 * handle, a paging window of startIndex and limit, a start and end time kept as strings, and an
 * alarm type. Values are stored and returned unchanged through the accessors, and nothing is
 * checked or defaulted beyond Java's 0 and null.
 */
package com.tg.cxzk.alarmsystem.request;

public class AlarmNotifyRequest extends BaseRequest {
	
	private int userId;
	private String username;
	private int loginHandle;
	/**
	 * startIndex and limit both read 0 until set, so an unset window asks for offset 0 with limit
	 * 0.
	 */
	private int startIndex;
	private int limit;
	private String startTime;
	private String endTime;
	private int alarmType;

	/**
	 * Returns a fixed constant; no code in this class reads it.
	 */
	public static long getSerialversionuid() {
		return 8599440055031133241L;
	}

	public int getAlarmType() {
		return alarmType;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getLimit() {
		return limit;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public String getStartTime() {
		return startTime;
	}
	public int getUserId() {
		return userId;
	}
	public String getUsername() {
		return username;
	}
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
