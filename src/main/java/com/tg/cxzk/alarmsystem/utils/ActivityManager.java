/*
 * Process-wide list of open activities, created lazily under a class lock; screens register with
 * putActivity and unregister with removeActivity, and the last one put counts as the top. logout
 * starts the login screen from that top activity, then exitActivity finishes every registered
 * activity and empties the list.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tg.cxzk.alarmsystem.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开界面的栈, 用于退出和注销
 */
public class ActivityManager {

	private static ActivityManager activityManager;
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	/**
	 * context 可以是还未创建完成的界面, 这里不使用它
	 */
	public static synchronized ActivityManager getActivityManager(Context context) {
		if (activityManager == null) {
			activityManager = new ActivityManager();
		}
		return activityManager;
	}

	public synchronized void putActivity(Activity activity) {
		// Removing first keeps each activity in the list once and moves a re-put one to the top.
		activities.remove(activity);
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	synchronized Activity getTop() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public synchronized void exitActivity() {
		// Iterates a copy so the loop is not disturbed if removeActivity runs while activities
		// finish; clear then drops any left.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/**
	 * 注销: 关闭所有界面, 打开不自动登录的登录界面
	 */
	public void logout() {
		Activity top = getTop();
		// With no registered activity nothing is started, and logout only empties the list.
		if (top != null) {
			Intent intent = new Intent(top, LoginActivity.class);
			intent.putExtra("zhuxiao", false);
			// Started before exitActivity finishes the activities, while this one can still launch
			// it.
			top.startActivity(intent);
		}
		exitActivity();
	}
}
