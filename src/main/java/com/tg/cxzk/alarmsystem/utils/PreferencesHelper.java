/*
 * Wraps the app's private preferences file: getters return the given default for an absent key, an
 * empty string for getString(key), and each put or remove commits synchronously, returning only
 * after the write.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存账号和登录设置
 */
public class PreferencesHelper {

	private static final String NAME = "alarmsystem";
	private final SharedPreferences preferences;

	public PreferencesHelper(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void put(String key, int value) {
		// commit writes on the calling thread, so several puts in a row each cost a separate disk
		// write.
		preferences.edit().putInt(key, value).commit();
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
