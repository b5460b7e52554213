/*
 * Application subclass that publishes itself as a static Context once created and holds the
 * signed-in user id and a cookie string for other components to read.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.app.Application;
import android.content.Context;

/**
 * 应用: 保存平台账号 id 和会话 cookie
 */
public class TgApplication extends Application {

	private static Context context;
	private int userId;
	private String cookie;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext() returns null until this runs.
		context = this;
	}

	public static Context getContext() {
		return context;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getCookie() {
		return cookie;
	}
}
