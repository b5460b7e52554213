/*
 * Adds its own id, an online flag and a time kept as an unparsed string to VideoInfo, all through
 * plain accessors.
 */
package com.tg.cxzk.alarmsystem.model;

public class Sensor extends VideoInfo{
	private int id;
	private boolean online;
	private String time;
	
	public int getId() {
		return id;
	}
	public String getTime() {
		return time;
	}
	public boolean isOnline() {
		return online;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
