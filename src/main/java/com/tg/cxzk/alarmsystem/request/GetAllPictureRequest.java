/*
 * Holds the query for pictures from one channel of a node: a 64-bit nodeId, a channel cid, a start
 * and end time as strings, and an integer type. Values pass through unchanged.
 */
package com.tg.cxzk.alarmsystem.request;

public class GetAllPictureRequest extends BaseRequest {
	private long nodeId;
	private int cid;
	private String startTime;
	private String endTime;
	private int type;

	public int getCid() {
		return cid;
	}
	public String getEndTime() {
		return endTime;
	}
	public long getNodeId() {
		return nodeId;
	}
	public String getStartTime() {
		return startTime;
	}
	public int getType() {
		return type;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
