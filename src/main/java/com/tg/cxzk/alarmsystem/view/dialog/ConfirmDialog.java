/*
 * Dialog built from the dialog_prompt layout that fills its title and content views in the
 * constructor and registers itself as click listener for both buttons. configmYes() is public and
 * non-final, so a subclass can override it to act on confirm; the default only dismisses.
 */
package com.tg.cxzk.alarmsystem.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;

/**
 * 确认对话框：标题、内容，确定按钮调用 configmYes()，取消按钮关闭对话框。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	public ConfirmDialog(Context context, String title, String content) {
		this(context, title, content, true);
	}

	/** showCancel 为 false 时只有确定按钮 */
	public ConfirmDialog(Context context, String title, String content, boolean showCancel) {
		super(context);
		// Must be requested before setContentView, because window features cannot be changed once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_prompt);
		((TextView) findViewById(R.id.dialog_tv_prompt_title)).setText(title);
		((TextView) findViewById(R.id.dialog_tv_prompt_content)).setText(content);
		View cancel = findViewById(R.id.dialog_btn_prompt_cancel);
		// The cancel button keeps its listener even when it is hidden.
		cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(this);
		findViewById(R.id.dialog_btn_prompt_ensure).setOnClickListener(this);
	}

	public void configmYes() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// Any click other than confirm, which here means cancel, just dismisses.
		if (v.getId() == R.id.dialog_btn_prompt_ensure)
			configmYes();
		else
			dismiss();
	}
}
