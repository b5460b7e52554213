/*
 * Serializable holder for a cloud-storage query on one camera. It carries a login handle, a 64-bit
 * ipcId, a cameraId, a begin and end time as strings, and two integer codes, recordType and type.
 * Every value passes through its accessor unchanged; unset ints read as 0 and unset times as null.
 */
package com.tg.cxzk.alarmsystem.request;

public class CloudStorageRequest extends BaseRequest {
	private int loginHandle;
	private long ipcId;
	private int cameraId;
	private String beginTime;
	private String endTime;
	/**
	 * recordType and type are independent fields; setting one leaves the other as it was.
	 */
	private int recordType;
	private int type;

	public String getBeginTime() {
		return beginTime;
	}

	public int getCameraId() {
		return cameraId;
	}

	public String getEndTime() {
		return endTime;
	}

	public long getIpcId() {
		return ipcId;
	}

	public int getLoginHandle() {
		return loginHandle;
	}
	
	public int getRecordType() {
		return recordType;
	}

	public int getType() {
		return type;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	
	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public void setIpcId(long ipcId) {
		this.ipcId = ipcId;
	}
	
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
