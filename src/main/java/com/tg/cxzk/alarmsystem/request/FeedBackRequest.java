/*
 * Holds one feedback entry: a user id, and a feedback type, content, software version and time,
 * all as strings. Nothing is validated.
 */
package com.tg.cxzk.alarmsystem.request;

public class FeedBackRequest extends BaseRequest {
	private int userid;
	private String backtype;
	private String content;
	private String softversion;//软件版本
	/**
	 * Kept as a string; no time format is enforced here.
	 */
	private String time;
	

	public String getBacktype() {
		return backtype;
	}
	public String getContent() {
		return content;
	}
	
	public String getSoftversion() {
		return softversion;
	}
	public String getTime() {
		return time;
	}
	public int getUserid() {
		return userid;
	}
	public void setBacktype(String backtype) {
		this.backtype = backtype;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setSoftversion(String softversion) {
		this.softversion = softversion;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
}
