/*
 * Describes one cloud video item by id, size, type, start time and end time, with plain accessors
 * and no validation.
 */
package com.tg.cxzk.alarmsystem.model;

public class CloudVideoInfo {
	private int id;
	private int size;
	private int type;
	/**
	 * The times stay Strings, so comparing or ordering them depends on the format the caller
	 * stores.
	 */
	private String startTime;
	private String endTime;

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public int getSize() {
		return size;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getType() {
		return type;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setType(int type) {
		this.type = type;
	}

}
