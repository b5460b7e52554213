/*
 * Holds a login handle, a 64-bit nodeId and a channel id. Each is passed through its accessor
 * unchanged and reads 0 until set.
 */
package com.tg.cxzk.alarmsystem.request;

public class DelDeviceRequest extends BaseRequest {
	private int loginHandle;
	private long nodeId;
	private int chnId;

	public int getChnId() {
		return chnId;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public long getNodeId() {
		return nodeId;
	}
	public void setChnId(int chnId) {
		this.chnId = chnId;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

}
