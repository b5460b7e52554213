/*
 * Handler that, on message 0, calls its listener's dismissPD() and then pdDismiss(), in that
 * order; other message codes are ignored.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 等待框超时: 消息 0 关闭对话框并通知监听器
 */
class TimeoutHandler extends Handler {

	private final PDialogListener listener;

	TimeoutHandler(PDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			listener.dismissPD();
			listener.pdDismiss();
		}
	}
}
