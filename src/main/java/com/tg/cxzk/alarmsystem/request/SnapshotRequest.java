/*
 * Holds a snapshot request: a login handle, a play type, the play handle to capture from, and the
 * full file name for the image.
 */
package com.tg.cxzk.alarmsystem.request;

public class SnapshotRequest extends BaseRequest {

	private int loginHandle;
	private int playType;
	private int playHandle;
	/**
	 * A path string stored as given; nothing here checks it or creates directories.
	 */
	private String fullFileName;
	public String getFullFileName() {
		return fullFileName;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public int getPlayHandle() {
		return playHandle;
	}
	public int getPlayType() {
		return playType;
	}
	public void setFullFileName(String fullFileName) {
		this.fullFileName = fullFileName;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setPlayHandle(int playHandle) {
		this.playHandle = playHandle;
	}
	public void setPlayType(int playType) {
		this.playType = playType;
	}
	
}
