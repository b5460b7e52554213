package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

/**
 * Holds the inputs for a live stream from one channel of a device. These are a login handle, a
 * 64-bit ipcNid, a channel id, a window handle as an int, three TGClientSDK callbacks
 * (DecCallBack, YuvCallBack, TGNotify) and an int context. Each setter assigns the caller's
 * reference or value directly.
 */
public class RealStreamRequest extends BaseRequest {
	
	private int loginHandle;
	private long ipcNid;
	/**
	 * The accessors keep this spelling: getChanleId and setChanleId.
	 */
	private int chanleId;
	private int hwnd;
	private TGClientSDK.DecCallBack decCallback;
	/**
	 * Holds a YuvCallBack even though it is named yucCallback; its accessors are getYucCallback
	 * and setYucCallback.
	 */
	private TGClientSDK.YuvCallBack yucCallback;
	private TGClientSDK.TGNotify nofityCB;
	private int context;

	/**
	 * Returns a fixed constant; nothing in this class reads it.
	 */
	public static long getSerialversionuid() {
		return 3304791690816817248L;
	}
	
	public int getChanleId() {
		return chanleId;
	}
	public int getContext() {
		return context;
	}
	public TGClientSDK.DecCallBack getDecCallback() {
		return decCallback;
	}
	public int getHwnd() {
		return hwnd;
	}
	public long getIpcNid() {
		return ipcNid;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public TGClientSDK.TGNotify getNofityCB() {
		return nofityCB;
	}
	public TGClientSDK.YuvCallBack getYucCallback() {
		return yucCallback;
	}
	public void setChanleId(int chanleId) {
		this.chanleId = chanleId;
	}
	public void setContext(int context) {
		this.context = context;
	}
	public void setDecCallback(TGClientSDK.DecCallBack decCallback) {
		this.decCallback = decCallback;
	}
	public void setHwnd(int hwnd) {
		this.hwnd = hwnd;
	}
	public void setIpcNid(long ipcNid) {
		this.ipcNid = ipcNid;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
		this.nofityCB = nofityCB;
	}
	
	public void setYucCallback(TGClientSDK.YuvCallBack yucCallback) {
		this.yucCallback = yucCallback;
	}

}
