/*
 * Holds the inputs for demo playback from an explicit server address. These are a login handle, an
 * IP string, a port, a 64-bit ipc id, a channel, a window handle as an int, three TGClientSDK
 * callbacks (DecCallBack, YuvCallBack, TGNotify) and an int context. The callback setters keep the
 * caller's references.
 */
package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class StartDemoVodRequest extends BaseRequest {

	private int loginHandle;
	private String pIp;
	/**
	 * A signed short, so ports above 32767 wrap; (short) 40000 stores -25536.
	 */
	private short nPort;
	private long llIpcId;
	/**
	 * A short, unlike the int channel ids in the other requests.
	 */
	private short nChannel;
	private int hWnd;
	private TGClientSDK.DecCallBack decCB;
	private TGClientSDK.YuvCallBack yuvCB;
	private TGClientSDK.TGNotify nofityCB;
	private int context;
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
	public TGClientSDK.TGNotify getNofityCB() {
		return nofityCB;
	}
	public TGClientSDK.YuvCallBack getYuvCB() {
		return yuvCB;
	}
	/**
	 * Accessor names follow the field names with a lowercase prefix letter, such as gethWnd,
	 * getnChannel, getnPort and getpIp.
	 */
	public int gethWnd() {
		return hWnd;
	}
	public short getnChannel() {
		return nChannel;
	}
	public short getnPort() {
		return nPort;
	}
	public String getpIp() {
		return pIp;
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
	
	public void setNofityCB(TGClientSDK.TGNotify nofityCB) {
		this.nofityCB = nofityCB;
	}
	public void setYuvCB(TGClientSDK.YuvCallBack yuvCB) {
		this.yuvCB = yuvCB;
	}
	public void sethWnd(int hWnd) {
		this.hWnd = hWnd;
	}
	public void setnChannel(short nChannel) {
		this.nChannel = nChannel;
	}
	
	public void setnPort(short nPort) {
		this.nPort = nPort;
	}
	
	public void setpIp(String pIp) {
		this.pIp = pIp;
	}
	
}
