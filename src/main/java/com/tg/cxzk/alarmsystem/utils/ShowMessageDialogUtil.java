/*
 * Wraps a ConfirmDialog whose title, content and button listeners are set through the instance. It
 * keeps a class-wide reference to the last dialog shown, so the static dismiss() can close it
 * without holding the instance.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.view.dialog.ConfirmDialog;

/**
 * 提示对话框：标题、内容，取消和确定按钮的监听由调用者设置，dismiss() 关闭最近显示的一个。
 */
public class ShowMessageDialogUtil {
	/**
	 * Shared across all instances and holds only the most recent showDialog() target; an earlier
	 * dialog still on screen is no longer reachable through dismiss().
	 */
	private static Dialog dialog;
	private final Dialog messageDialog;

	public ShowMessageDialogUtil(Context context) {
		messageDialog = new ConfirmDialog(context, "", "");
	}

	public void setTitle(String title) {
		((TextView) messageDialog.findViewById(R.id.dialog_tv_prompt_title)).setText(title);
	}

	public void setMessage(String message) {
		((TextView) messageDialog.findViewById(R.id.dialog_tv_prompt_content)).setText(message);
	}

	public void setCancelButtonListener(View.OnClickListener listener) {
		// Replaces ConfirmDialog's own click handler on this button, so cancel no longer closes
		// the dialog unless the listener does.
		messageDialog.findViewById(R.id.dialog_btn_prompt_cancel).setOnClickListener(listener);
	}

	public void setConfirmButtonListener(View.OnClickListener listener) {
		messageDialog.findViewById(R.id.dialog_btn_prompt_ensure).setOnClickListener(listener);
	}

	public void showDialog() {
		dialog = messageDialog;
		dialog.show();
	}

	/**
	 * Does nothing when no dialog is recorded; clearing the field after dismissing makes a second
	 * call a no-op.
	 */
	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
