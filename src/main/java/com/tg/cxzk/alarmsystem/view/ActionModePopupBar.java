/*
 * Top-of-window popup holding a single TextView that shows how many items are selected. The caller
 * shows it, updates the count with changeChecked and dismisses it; show() does nothing while the
 * bar is already on screen.
 */
package com.tg.cxzk.alarmsystem.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;

/**
 * 多选时顶部弹出的操作栏，显示已选中的数量。
 */
public class ActionModePopupBar {
	private final Activity activity;
	private final TextView countText;
	private final PopupWindow popupWindow;

	public ActionModePopupBar(Activity activity) {
		this.activity = activity;
		countText = new TextView(activity);
		countText.setGravity(Gravity.CENTER);
		countText.setTextColor(Color.WHITE);
		countText.setBackgroundColor(0xFF333333);
		// Converts 12 dp of padding to pixels for the current screen density.
		int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
		countText.setPadding(padding, padding, padding, padding);
		popupWindow = new PopupWindow(countText, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void show() {
		if (!popupWindow.isShowing()) {
			// The dialog animation is set again on every show because dismiss(false) clears it.
			popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
		}
	}

	public void changeChecked(int count) {
		// R.string.choosed is formatted with count as its argument.
		countText.setText(activity.getString(R.string.choosed, count));
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		dismiss(false);
	}

	/** animate 为 true 时淡出，否则立即消失 */
	public void dismiss(boolean animate) {
		popupWindow.setAnimationStyle(animate ? android.R.style.Animation_Dialog : 0);
		// update() applies the new animation style to the window already showing, so the chosen
		// fade or instant close takes effect on this dismiss.
		popupWindow.update();
		popupWindow.dismiss();
	}
}
