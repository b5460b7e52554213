/*
 * Holds a device's identity under a login: login handle, 64-bit nodeId, channel id, serial number
 * and display name. All are stored and returned unchanged.
 */
package com.tg.cxzk.alarmsystem.request;

public class DeviceRequest extends BaseRequest {

	private int loginHandle;
	private long nodeId;
	private int chnId;
	private String serialNum;
	private String deviceName;
	
	public int getChnId() {
		return chnId;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public long getNodeId() {
		return nodeId;
	}
	/**
	 * The accessors are named getSerrialNum and setSerrialNum while the field is serialNum, so any
	 * code that maps by accessor name sees the accessor spelling.
	 */
	public String getSerrialNum() {
		return serialNum;
	}
	public void setChnId(int chnId) {
		this.chnId = chnId;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
	
	public void setSerrialNum(String serrialNum) {
		this.serialNum = serrialNum;
	}
}
