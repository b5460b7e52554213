/*
 * Holds a login handle, the current node id and a paging window of startIndex and limit, all ints
 * that read 0 until set.
 */
package com.tg.cxzk.alarmsystem.request;

public class GetDeviceTreeRequest extends BaseRequest {
	
	private int loginHandle;
	/**
	 * An int here, while several other requests keep node ids as long.
	 */
	private int currNodeid;
	private int startIndex;
	private int limit;

	/**
	 * Returns the same constant as AlarmNotifyRequest.getSerialversionuid; nothing in this class
	 * reads it.
	 */
	public static long getSerialversionuid() {
		return 8599440055031133241L;
	}
	
	public int getCurrNodeid() {
		return currNodeid;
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
	
	public void setCurrNodeid(int currNodeid) {
		this.currNodeid = currNodeid;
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

}
