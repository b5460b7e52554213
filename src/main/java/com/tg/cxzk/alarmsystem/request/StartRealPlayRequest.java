/*
 * Holds the inputs for starting live playback on one channel. These are a login handle, a 64-bit
 * ipc id, a channel id, three TGClientSDK callbacks (DecCallBack, YuvCallBack, TGNotify) and an
 * int context. Unlike RealStreamRequest, it carries no window handle.
 */
package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class StartRealPlayRequest extends BaseRequest {

	private int loginHandle;
	private long llIpcId;
	/**
	 * The accessors for this field are getChnID and setChnID.
	 */
	private int chnID;
	private TGClientSDK.DecCallBack decCB;
	private TGClientSDK.YuvCallBack yuvCB;
	private TGClientSDK.TGNotify nofityCB;
	/**
	 * An opaque int kept with the callbacks; it defaults to 0.
	 */
	private int context;
	public int getChnID() {
		return chnID;
	}
	public int getContext() {
		return context;
	}
	public TGClientSDK.DecCallBack getDecCB() {
		return decCB;
	}
	public long getLlIpcId() {
		return llIpcId;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public  TGClientSDK.TGNotify getNofityCB() {
		return nofityCB;
	}
	public TGClientSDK.YuvCallBack getYuvCB() {
		return yuvCB;
	}
	public void setChnID(int chnID) {
		this.chnID = chnID;
	}
	public void setContext(int context) {
		this.context = context;
	}
	public void setDecCB(TGClientSDK.DecCallBack decCB) {
		this.decCB = decCB;
	}
	public void setLlIpcId(long llIpcId) {
		this.llIpcId = llIpcId;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setNofityCB( TGClientSDK.TGNotify nofityCB) {
		this.nofityCB = nofityCB;
	}
	public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
		this.yuvCB = yuvCB;
	}

}
