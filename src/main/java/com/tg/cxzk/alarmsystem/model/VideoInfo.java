package com.tg.cxzk.alarmsystem.model;

/**
 * Name, type and status text of an item shown in the video screen's list.
 */
public class VideoInfo {
	private String name;
	/**
	 * type is a plain int that is stored without any range check.
	 */
	private int type;
	private String status;

	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public String getStatus() {
		return status;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
