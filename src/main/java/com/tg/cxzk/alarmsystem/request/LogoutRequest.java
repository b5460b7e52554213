/*
 * Holds only a login handle, which reads 0 until setLoginHandle is called.
 */
package com.tg.cxzk.alarmsystem.request;

public class LogoutRequest extends BaseRequest {
	private int loginHandle;

	public int getLoginHandle() {
		return loginHandle;
	}

	public void setLoginHandle(int loginHandle) {
		this.loginHandle = loginHandle;
	}
}
