/*
 * Holds a login handle, a 64-bit ipcId, a channel id and a TGClientSDK.CloudSwitcher value, each
 * stored and returned unchanged.
 */
package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class CloudSwitchRequest extends BaseRequest {

	private int loginHandle;
	private long ipcId;
	private int chnId;
	/**
	 * Kept by reference and null until setSwitcher is called.
	 */
	private TGClientSDK.CloudSwitcher switcher; 

	public int getChnId() {
		return chnId;
	}

	public long getIpcId() {
		return ipcId;
	}

	public int getLoginHandle() {
		return loginHandle;
	}

	public TGClientSDK.CloudSwitcher getSwitcher() {
		return switcher;
	}

	public void setChnId(int chnId) {
		this.chnId = chnId;
	}

	public void setIpcId(long ipcId) {
		this.ipcId = ipcId;
	}

	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}

	public void setSwitcher(TGClientSDK.CloudSwitcher switcher) {
		this.switcher = switcher;
	}
	
}
