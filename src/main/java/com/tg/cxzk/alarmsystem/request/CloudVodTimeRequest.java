/*
 * Gathers the inputs for cloud playback over a time range rather than a file id. It carries a
 * login handle, a 64-bit ipcId, a start and end time as strings, a window handle as an int, three
 * TGClientSDK callbacks (DecCallBack, YuvCallBack, TGNotify) and an int context. The setters
 * assign the callback references directly, so the caller's own objects reach the receiver.
 */
package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class CloudVodTimeRequest extends BaseRequest {

	private int loginHandle;
	private long ipcId;
	/**
	 * Both times are free-form strings; the class checks neither their format nor whether
	 * startTime comes before endTime.
	 */
	private String startTime;
	private String endTime;
	private int hwnd;
	private TGClientSDK.DecCallBack decCB;
	private TGClientSDK.YuvCallBack yuvCB;
	private TGClientSDK.TGNotify nofityCB;
	/**
	 * An opaque int carried with the callbacks; it defaults to 0.
	 */
	private int context;

	public int getContext() {
		return context;
	}

	public TGClientSDK.DecCallBack getDecCB() {
		return decCB;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getHwnd() {
		return hwnd;
	}

	public long getIpcId() {
		return ipcId;
	}

	public int getLoginHandle() {
		return loginHandle;
	}

	public TGClientSDK.TGNotify getNofityCB() {
		return nofityCB;
	}

	public String getStartTime() {
		return startTime;
	}

	public TGClientSDK.YuvCallBack getYuvCB() {
		return yuvCB;
	}

	public void setContext(int context) {
		this.context = context;
	}

	public void setDecCB(TGClientSDK.DecCallBack decCB) {
		this.decCB = decCB;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setHwnd(int hwnd) {
		this.hwnd = hwnd;
	}

	public void setIpcId(long ipcId) {
		this.ipcId = ipcId;
	}

	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}

	public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
		this.nofityCB = nofityCB;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
		this.yuvCB = yuvCB;
	}
	
}
