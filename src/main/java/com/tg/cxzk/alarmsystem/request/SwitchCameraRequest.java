package com.tg.cxzk.alarmsystem.request;

/**
 * Turns the camera ipcId off (nTurnOff 1) or on.
 */
public class SwitchCameraRequest extends BaseRequest {

	/**
	 * Only 1 switches the camera off; any other value means on.
	 */
	private int nTurnOff;
	private long ipcId;
	public int getnTurnOff() {
		return nTurnOff;
	}
	public long getIpcId() {
		return ipcId;
	}

}
