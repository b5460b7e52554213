/*
 * Base class for the app's activities. It registers each instance with an ActivityManager on
 * create and removes it on destroy, and keeps a static reference to the most recently created or
 * resumed activity. While resumed, an activity listens to NetReceiver and reports to
 * MobclickAgent; onPause undoes both. Every network state change is shown as a tip with the
 * state's name.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.jpush.android.api.InstrumentedActivity;

import com.tg.cxzk.alarmsystem.utils.ActivityManager;
import com.tg.cxzk.alarmsystem.utils.NetReceiver;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends InstrumentedActivity implements
		NetReceiver.OnNetStateChangeListener {

	/**
	 * Set in onCreate and onResume and not cleared in this class, so it can still refer to an
	 * activity that has since been destroyed.
	 */
	private static Activity currentActivity;
	private ActivityManager activityManager;

	public static Activity getActivity() {
		return currentActivity;
	}

	public BaseActivity() {
		// The manager is obtained during construction, so exitActivity and the lifecycle calls can
		// use it without a null check.
		activityManager = ActivityManager.getActivityManager(this);
	}

	public void exitActivity() {
		activityManager.exitActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.putActivity(this);
		currentActivity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.removeActivity(this);
	}

	@Override
	public void onNetStateChanged(NetReceiver.NetState state) {
		// Only the default branch exists, so every state shows a tip with its enum name.
		switch (state) {
		default:
			ToolUtils.showTip(this, state.name(), true);
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing here and adding in onResume means only the foreground activity receives network
		// changes.
		NetReceiver.remove(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		NetReceiver.add(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
