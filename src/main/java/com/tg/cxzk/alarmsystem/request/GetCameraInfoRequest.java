/*
 * Holds a login handle, a node id and a paging window of startIndex and limit.
 */
package com.tg.cxzk.alarmsystem.request;

public class GetCameraInfoRequest extends BaseRequest {
	/**
	 * These fields have package access, so code in the same package can read or write them without
	 * the accessors.
	 */
	int loginHandle;
	 long nid;
	int startIndex;
	int limit;
	public int getLimit() {
		return limit;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public long getNid() {
		return nid;
	}
	public int getStartIndex() {
		return startIndex;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setNid(long nid) {
		this.nid = nid;
	}
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
