/*
 * Holds the login arguments for TGClientSDK: credentials, login type, server address and port, a
 * message callback and a node id. The callback is stored by reference, so the object the caller
 * passes is the one the receiver gets.
 */
package com.tg.cxzk.alarmsystem.request;

import com.zentalix.yuanjian.family.Utils.TGClientSDK;

public class LoginRequest extends BaseRequest {

	/*
	 * 用户登录 user username 密码 pwd 登录类型 loginType 服务器IP serverIP
	 * 服务器端口 serverPort 登录回执 callback 云中心账号 nodeID
	 */

	private String user;
	private String pwd;
	private int loginType;
	private String serverIP;
	/**
	 * A signed 16-bit short, so a port above 32767 has to be stored as its wrapped value; for
	 * example (short) 40000 gives 40000 - 65536 = -25536.
	 */
	private short serverPort;
	private TGClientSDK.MsgCallBack callback;
	private long nodeID;

	/**
	 * Returns a fixed constant that no code in this class reads.
	 */
	public static long getSerialversionuid() {
		return -594633852695081190L;
	}

	public TGClientSDK.MsgCallBack getCallback() {
		return callback;
	}

	public int getLoginType() {
		return loginType;
	}

	public long getNodeID() {
		return nodeID;
	}

	public String getPwd() {
		return pwd;
	}

	public String getServerIP() {
		return serverIP;
	}

	public short getServerPort() {
		return serverPort;
	}

	public String getUser() {
		return user;
	}

	public void setCallback(TGClientSDK.MsgCallBack callback) {
		this.callback = callback;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setNodeID(long nodeID) {
		this.nodeID = nodeID;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public void setServerPort(short serverPort) {
		this.serverPort = serverPort;
	}

	public void setUser(String user) {
		this.user = user;
	}

}
