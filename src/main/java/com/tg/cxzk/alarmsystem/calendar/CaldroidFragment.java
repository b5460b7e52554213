/*
 * Month calendar fragment: onCreate reads month (1 to 12), year and two flags from the arguments,
 * onCreateView builds the arrows, weekday row and date grid, and refreshView fills the dates list
 * that the grid adapter and both click handlers index by position. Arrow taps and horizontal
 * flings go through changeMonth, which normalises month and year and redraws. The listener is
 * optional and null-checked at each event; it must be set before onCreateView to receive
 * onCaldroidViewCreated.
 */
package com.tg.cxzk.alarmsystem.calendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 月历：标题“月份 年份”，左右箭头（或左右滑动）换月，星期表头和日期格子，点击日期回调 onSelectDate。
 * 参数 month（1-12）、year、enableSwipe、sixWeeksInCalendar。
 */
public class CaldroidFragment extends Fragment {
	private CaldroidListener caldroidListener;
	private Button leftArrowButton;
	private TextView monthTitleTextView;
	private GridView dateGridView;
	private final ArrayList<Calendar> dates = new ArrayList<Calendar>();
	private int month, year;
	private boolean enableSwipe, sixWeeksInCalendar;

	public void setCaldroidListener(CaldroidListener caldroidListener) {
		this.caldroidListener = caldroidListener;
	}

	public Button getLeftArrowButton() {
		return leftArrowButton;
	}

	/**
	 * Stores the four values in a nested bundle under key with the same names onCreate reads, so
	 * restoreStatesFromKey can hand the bundle straight back as arguments.
	 */
	public void saveStatesToKey(Bundle outState, String key) {
		Bundle bundle = new Bundle();
		bundle.putInt("month", month);
		bundle.putInt("year", year);
		bundle.putBoolean("enableSwipe", enableSwipe);
		bundle.putBoolean("sixWeeksInCalendar", sixWeeksInCalendar);
		outState.putBundle(key, bundle);
	}

	/**
	 * Takes effect only if onCreate runs afterwards, since that is where the values are read;
	 * without the key, existing arguments are kept.
	 */
	public void restoreStatesFromKey(Bundle savedInstanceState, String key) {
		if (savedInstanceState != null && savedInstanceState.containsKey(key))
			setArguments(savedInstanceState.getBundle(key));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments fall back to the current month and year with swipe and the six-week
		// layout on; Calendar.MONTH is 0-based, hence the +1.
		Bundle args = getArguments() != null ? getArguments() : new Bundle();
		Calendar today = Calendar.getInstance();
		month = args.getInt("month", today.get(Calendar.MONTH) + 1);
		year = args.getInt("year", today.get(Calendar.YEAR));
		enableSwipe = args.getBoolean("enableSwipe", true);
		sixWeeksInCalendar = args.getBoolean("sixWeeksInCalendar", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calendar_view, container, false);
		monthTitleTextView = (TextView) view.findViewById(R.id.calendar_month_year_textview);
		leftArrowButton = (Button) view.findViewById(R.id.calendar_left_arrow);
		leftArrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		view.findViewById(R.id.calendar_right_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});
		ArrayList<String> weekdays = new ArrayList<String>();
		SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		// Setting DAY_OF_WEEK moves within the current week, giving one date per weekday for the
		// locale's short names; the header always starts on Sunday, as refreshView does.
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
			calendar.set(Calendar.DAY_OF_WEEK, day);
			weekdays.add(weekdayFormat.format(calendar.getTime()));
		}
		((GridView) view.findViewById(R.id.weekday_gridview)).setAdapter(
				new ArrayAdapter<String>(getActivity(), R.layout.view_calendar_date_cell, weekdays));
		dateGridView = (GridView) view.findViewById(R.id.calendar_gridview);
		dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes dates, which refreshView fills in the same order as the
				// adapter.
				if (caldroidListener != null)
					caldroidListener.onSelectDate(dates.get(position).getTime(), view);
			}
		});
		dateGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (caldroidListener != null)
					caldroidListener.onLongClickDate(dates.get(position).getTime(), view);
				return true;
			}
		});
		if (enableSwipe) {
			final GestureDetector detector = new GestureDetector(getActivity(),
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
							// Mostly vertical flings are ignored; a leftward fling (negative
							// velocityX) goes to the next month, a rightward one to the previous.
							if (Math.abs(velocityX) <= Math.abs(velocityY))
								return false;
							changeMonth(velocityX < 0 ? 1 : -1);
							return true;
						}
					});
			dateGridView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					detector.onTouchEvent(event);
					// Returning false lets the grid still handle taps and long presses after the
					// detector has seen the event.
					return false;
				}
			});
		}
		// The grid is filled before the listener is told, so onCaldroidViewCreated sees a
		// populated calendar.
		refreshView();
		if (caldroidListener != null)
			caldroidListener.onCaldroidViewCreated();
		return view;
	}

	private void changeMonth(int step) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar is lenient, so a month index outside 0 to 11 rolls the year: January 2024 with
		// step -1 sets month -1 and reads back as December 2023.
		calendar.set(year, month - 1 + step, 1);
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);
		refreshView();
		if (caldroidListener != null)
			caldroidListener.onChangeMonth(month, year);
	}

	/** 从当月第一天所在周的星期日开始，排满 6 周或排到当月最后一天所在的周 */
	private void refreshView() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
		// Days from the Sunday on or before the 1st up to the 1st, 0 to 6.
		int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// Without six weeks the count rounds up to whole weeks: a 31-day month starting on Friday
		// gives (5 + 31 + 6) / 7 * 7 = 42, a 28-day month starting on Sunday gives 28.
		int cells = sixWeeksInCalendar ? 42 : (lead + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
		calendar.add(Calendar.DAY_OF_MONTH, -lead);
		dates.clear();
		for (int i = 0; i < cells; i++) {
			// Each cell needs its own clone because the calendar keeps advancing.
			dates.add((Calendar) calendar.clone());
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		final Calendar today = Calendar.getInstance();
		dateGridView.setAdapter(new ArrayAdapter<Calendar>(getActivity(), R.layout.view_calendar_date_cell, dates) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = (TextView) super.getView(position, convertView, parent);
				Calendar date = getItem(position);
				cell.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
				// Days of neighbouring months are grayed; only the cell matching today's year and
				// day of year gets the sky-blue background.
				cell.setTextColor(getResources().getColor(date.get(Calendar.MONTH) == month - 1
						? R.color.caldroid_black : R.color.caldroid_darker_gray));
				boolean isToday = date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
						&& date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
				cell.setBackgroundResource(isToday ? R.color.caldroid_sky_blue : R.color.caldroid_white);
				return cell;
			}
		});
	}
}
