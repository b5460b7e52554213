/*
 * Hosts a CaldroidFragment in R.id.calendar1 and connects it to a CaldroidDateListener. On a fresh
 * start the fragment opens on the current month with swiping and six-week rows. After recreation
 * it restores the state saved under "CALDROID_SAVED_STATE". Saving and restoring use the same key,
 * so the two methods must change together.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.calendar.CaldroidFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class CaldroidSampleActivity extends FragmentActivity {

	/**
	 * While true, onCreate opens on today's month and year; when false it uses the fixed month and
	 * year written in that branch.
	 */
	private boolean useCurrentDate = true;
	private boolean calendarReady = false;
	CaldroidFragment calendarFragment;
	private CaldroidFragment dialogCalendarFragment;

	private void checkToday() {
		// 正确获得年月日
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String strToday = formatter.format(new Date()); // 输出的是 yyyy-MM-dd
														// 的字符串
		try {
			formatter.parse(strToday);
			CaldroidFragment fragment = this.calendarFragment;
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_calendar);
		final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

		calendarFragment = new CaldroidFragment();
		// Restored state replaces the arguments, so the month shown is the one the user had, not
		// the current one.
		if (savedInstanceState != null) {
			calendarFragment.restoreStatesFromKey(savedInstanceState,
					"CALDROID_SAVED_STATE");
		} else {
			Bundle args = new Bundle();
			if (!useCurrentDate) {
				Calendar calendar = Calendar.getInstance();
				args.putInt("month", 8);
				args.putInt("year", 2015);
				args.putBoolean("enableSwipe", true);
				args.putBoolean("sixWeeksInCalendar", true);
				calendarFragment.setArguments(args);
			} else {
				Calendar calendar = Calendar.getInstance();
				// Calendar.MONTH counts from 0 while Caldroid's "month" argument counts from 1,
				// e.g. March is 2 and becomes 3.
				args.putInt("month", calendar.get(Calendar.MONTH) + 1);
				args.putInt("year", calendar.get(Calendar.YEAR));
				args.putBoolean("enableSwipe", true);
				args.putBoolean("sixWeeksInCalendar", true);
				calendarFragment.setArguments(args);
			}
		}
		checkToday();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace rather than add, so recreating the activity leaves a single calendar in the
		// container.
		transaction.replace(R.id.calendar1, calendarFragment);
		transaction.commit();

		// The listener is handed this activity so date events can reach it.
		calendarFragment.setCaldroidListener(new CaldroidDateListener(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Each fragment is saved only if it exists. The main key matches the one onCreate restores
		// from.
		super.onSaveInstanceState(outState);
		if (this.calendarFragment != null)
			this.calendarFragment.saveStatesToKey(outState,
					"CALDROID_SAVED_STATE");
		if (this.dialogCalendarFragment != null)
			this.dialogCalendarFragment.saveStatesToKey(outState,
					"DIALOG_CALDROID_SAVED_STATE");
	}

}
