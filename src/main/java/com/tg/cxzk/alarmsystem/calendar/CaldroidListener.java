/*
 * Events from CaldroidFragment; dates are midnight of the tapped cell's day, and onChangeMonth
 * gets month 1 to 12.
 */
package com.tg.cxzk.alarmsystem.calendar;

import android.view.View;

import java.util.Date;

/**
 * CaldroidFragment 的事件监听
 */
public abstract class CaldroidListener {
	public abstract void onSelectDate(Date date, View view);

	public abstract void onChangeMonth(int month, int year);

	public abstract void onLongClickDate(Date date, View view);

	public abstract void onCaldroidViewCreated();
}
