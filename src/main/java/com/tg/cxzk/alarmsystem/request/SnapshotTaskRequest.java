/*
 * Holds a scheduled snapshot task: a 64-bit nodeId, a channel cid, a time and a repeat value as
 * strings, a taskId and a name. Everything passes through unchanged.
 */
package com.tg.cxzk.alarmsystem.request;

public class SnapshotTaskRequest extends BaseRequest {

	private long nodeId;
	private int cid;
	private String time;
	/**
	 * A free-form string; no repeat syntax is parsed or checked here.
	 */
	private String repeat;
	private int taskId;
	private String name;
	public int getCid() {
		return cid;
	}
	public String getName() {
		return name;
	}
	public long getNodeId() {
		return nodeId;
	}
	public String getRepeat() {
		return repeat;
	}
	public int getTaskId() {
		return taskId;
	}
	public String getTime() {
		return time;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
