/*
 * Wraps one message id, msgId, which reads 0 until set.
 */
package com.tg.cxzk.alarmsystem.request;

public class ConfirmAlarmNotifyRequest extends BaseRequest{
	private int msgId;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	
	

}
