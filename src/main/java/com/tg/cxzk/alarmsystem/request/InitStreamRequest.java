/*
 * Holds the settings used to start a stream: a user name, a node id as a string, a stream
 * selector, a data type, a channel cid, an isNeedSmooth value, and a start and end time as
 * strings. Every value is stored and returned unchanged through its accessor.
 */
package com.tg.cxzk.alarmsystem.request;

public class InitStreamRequest extends BaseRequest {

	private String userName;
	/**
	 * A String here, unlike the long node ids in other requests.
	 */
	private String nid;
	/**
	 * 码流
	 */
	private int whatStream;
	/**
	 * 数据类型
	 */
	private int type;
	private int cid;
	/**
	 * An int rather than a boolean, so any integer value can be stored.
	 */
	private int isNeedSmooth;
	/**
	 * The lowercase names starttime and endtime carry over to the accessors, getStarttime and
	 * setEndtime.
	 */
	private String starttime;
	private String endtime;
	public int getCid() {
		return cid;
	}
	public String getEndtime() {
		return endtime;
	}
	public int getIsNeedSmooth() {
		return isNeedSmooth;
	}
	public String getNid() {
		return nid;
	}
	public String getStarttime() {
		return starttime;
	}
	public int getType() {
		return type;
	}
	public String getUserName() {
		return userName;
	}
	public int getWhatStream() {
		return whatStream;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setIsNeedSmooth(int isNeedSmooth) {
		this.isNeedSmooth = isNeedSmooth;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setWhatStream(int whatStream) {
		this.whatStream = whatStream;
	}
	
	
}
