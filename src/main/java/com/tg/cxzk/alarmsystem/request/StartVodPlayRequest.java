package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

/**
 * Device playback of one channel of an IPC between StartTime and EndTime.
 */
public class StartVodPlayRequest extends BaseRequest {

	private int chnID;
	private long llIpcId;
	private int recordType;
	private String startTime;
	private String endTime;
	private TGClientSDK.DecCallBack decCB;
	private TGClientSDK.YuvCallBack yuvCB;
	private TGClientSDK.TGNotify nofityCB;
	private int context;

	public int getChnID() {
		return chnID;
	}
	public void setChnID(int chnID) {
		this.chnID = chnID;
	}
	public long getLlIpcId() {
		return llIpcId;
	}
	public void setLlIpcId(long llIpcId) {
		this.llIpcId = llIpcId;
	}
	public int getRecordType() {
		return recordType;
	}
	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public TGClientSDK.DecCallBack getDecCB() {
		return decCB;
	}
	public void setDecCB(TGClientSDK.DecCallBack decCB) {
		this.decCB = decCB;
	}
	public TGClientSDK.YuvCallBack getYuvCB() {
		return yuvCB;
	}
	public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
		this.yuvCB = yuvCB;
	}
	public TGClientSDK.TGNotify getNofityCB() {
		return nofityCB;
	}
	public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
		this.nofityCB = nofityCB;
	}
	public int getContext() {
		return context;
	}
	public void setContext(int context) {
		this.context = context;
	}

}
