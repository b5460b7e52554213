/*
 * Builds a dialog of six wheels from year to second, preset from a given date, and reports the
 * chosen moment to a listener on confirm. Each wheel item is an offset from its range's minimum,
 * so wheel() turns values into offsets and selected() turns offsets back into a Calendar. Year and
 * month changes resize the day wheel to that month's length. An instance holds one dialog's wheels
 * and listener, so getInstance makes a new one on each call.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.view.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 年月日时分秒滚轮选择对话框
 */
public class DatePickerUtils implements View.OnClickListener, WheelView.OnChangedListener {
	/**
	 * The year wheel covers 2000 to 2099 and does not wrap.
	 */
	private static final int MIN_YEAR = 2000;

	private final Context context;
	private Dialog dialog;
	private OnDatetimeSetListener listener;
	private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel;

	public interface OnDatetimeSetListener {
		void onDatetimeSet(String text, Date date);
	}

	private DatePickerUtils(Context context) {
		this.context = context;
	}

	public static DatePickerUtils getInstance(Context context) {
		return new DatePickerUtils(context);
	}

	/** 弹出对话框，初始为 date（为空时为现在），确定后把所选时间交给 listener */
	public void datetimePicker(Date date, String title, OnDatetimeSetListener listener) {
		this.listener = listener;
		Calendar calendar = Calendar.getInstance();
		if (date != null)
			calendar.setTime(date);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_date_time_picker);
		((TextView) dialog.findViewById(R.id.tv_dialog_title_set_time)).setText(title);
		yearWheel = wheel(R.id.wv_year, MIN_YEAR, MIN_YEAR + 99, calendar.get(Calendar.YEAR), false);
		monthWheel = wheel(R.id.wv_month, 1, 12, calendar.get(Calendar.MONTH) + 1, true);
		dayWheel = wheel(R.id.wv_day, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		hourWheel = wheel(R.id.wv_hour, 0, 23, calendar.get(Calendar.HOUR_OF_DAY), true);
		minuteWheel = wheel(R.id.wv_minute, 0, 59, calendar.get(Calendar.MINUTE), true);
		secondWheel = wheel(R.id.wv_secend, 0, 59, calendar.get(Calendar.SECOND), true);
		yearWheel.setOnChangedListener(this);
		monthWheel.setOnChangedListener(this);
		dialog.findViewById(R.id.btn_dialog_set_time_cancel).setOnClickListener(this);
		dialog.findViewById(R.id.btn_dialog_set_time_confirm).setOnClickListener(this);
		dialog.show();
	}

	private WheelView wheel(int id, int min, int max, int value, boolean cyclic) {
		WheelView wheel = (WheelView) dialog.findViewById(id);
		wheel.setRange(min, max);
		wheel.setCyclic(cyclic);
		// Clamps into the range: a 1995 date gives max(0, 1995 - 2000) = 0, i.e. 2000, and 2150
		// gives 2099 - 2000 = 99.
		wheel.setCurrentItem(Math.max(0, Math.min(value, max) - min));
		return wheel;
	}

	private Calendar selected(int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// The month offset from 1 equals Calendar's 0-based month, so offset 1 is February; hour,
		// minute and second offsets equal their values because their ranges start at 0.
		calendar.set(MIN_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), day,
				hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), secondWheel.getCurrentItem());
		return calendar;
	}

	/** 年或月变化时，日的范围随该月天数变化 */
	@Override
	public void onChanged(WheelView wheel) {
		// Day 1 stops an old day beyond the new month's length from rolling into the next month;
		// February 2024 gives a maximum of 29.
		dayWheel.setRange(1, selected(1).getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onClick(View v) {
		// Both buttons close the dialog; only confirm calls the listener, with day offset + 1 as
		// the day and the text in yyyy-MM-dd HH:mm:ss.
		dialog.dismiss();
		if (v.getId() == R.id.btn_dialog_set_time_confirm) {
			Date date = selected(dayWheel.getCurrentItem() + 1).getTime();
			listener.onDatetimeSet(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date), date);
		}
	}
}
