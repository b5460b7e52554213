/*
 * Gathers the inputs for playing one cloud file chosen by fileId. These are a login handle, a
 * 64-bit ipcId, a window handle held as an int, three TGClientSDK callback objects (DecCallBack,
 * YuvCallBack, TGNotify) and an int context. The setters assign the callback references directly,
 * so the receiver gets the caller's own objects.
 */
package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class CloudVodFileRequest extends BaseRequest {

	private int loginHandle;
	private long ipcId;
	private int fileId;
	/**
	 * A plain int; the class gives its value no meaning.
	 */
	private int hwnd;
	private TGClientSDK.DecCallBack decCB;
	private TGClientSDK.YuvCallBack yuvCB;
	/**
	 * The accessors for this field are getNofityCB and setNofityCB, with the same spelling as the
	 * field.
	 */
	private TGClientSDK.TGNotify nofityCB;
	/**
	 * An opaque int stored next to the callbacks; nothing in this class reads it.
	 */
	private int context;

	public int getContext() {
		return context;
	}

	public TGClientSDK.DecCallBack getDecCB() {
		return decCB;
	}

	public int getFileId() {
		return fileId;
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

	public TGClientSDK.YuvCallBack getYuvCB() {
		return yuvCB;
	}

	public void setContext(int context) {
		this.context = context;
	}

	public void setDecCB(TGClientSDK.DecCallBack decCB) {
		this.decCB = decCB;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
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

	public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
		this.yuvCB = yuvCB;
	}
	
}
