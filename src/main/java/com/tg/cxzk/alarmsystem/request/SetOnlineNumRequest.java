/*
 * Holds a login handle and an online count. Both are ints that read 0 until set.
 */
package com.tg.cxzk.alarmsystem.request;

public class SetOnlineNumRequest extends BaseRequest {
	private int loginHandle;
	private int onlineNum;
	
	public int getLoginHandle() {
		return loginHandle;
	}
	public int getOnlineNum() {
		return onlineNum;
	}
	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
	public void setOnlineNum(int onlineNum) {
		this.onlineNum = onlineNum;
	}
	
}
