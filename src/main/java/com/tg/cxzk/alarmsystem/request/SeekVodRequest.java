package com.tg.cxzk.alarmsystem.request;

/**
 * Holds a seek on an open playback: a login handle, a vodHandle, and four position values,
 * seekTime as a string plus fileTime, filePos and filePercent as ints. The class does not choose
 * among the positions; any int left unset reads 0.
 */
public class SeekVodRequest extends BaseRequest {

	private int loginHandle;
	private int vodHandle;
	private String seekTime;
	private int fileTime;
	private int filePos;
	/**
	 * Stored as given; no 0 to 100 bound is enforced here.
	 */
	private int filePercent;

	public int getFilePercent() {
		return filePercent;
	}
	public int getFilePos() {
		return filePos;
	}
	public int getFileTime() {
		return fileTime;
	}
	public int getLoginHandle() {
		return loginHandle;
	}
	public String getSeekTime() {
		return seekTime;
	}
	public int getVodHandle() {
		return vodHandle;
	}
	public void setFilePercent(int filePercent) {
		this.filePercent = filePercent;
	}
	public void setFilePos(int filePos) {
		this.filePos = filePos;
	}
	public void setFileTime(int fileTime) {
		this.fileTime = fileTime;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setSeekTime(String seekTime) {
		this.seekTime = seekTime;
	}
	public void setVodHandle(int vodHandle) {
		this.vodHandle = vodHandle;
	}
	
}
