package com.tg.cxzk.alarmsystem.utils;

import android.util.Log;

/**调试手机端的日志
 * 
 */
public class LogUtil {

	/**
	 * isDebug is a false constant, so the one-argument methods log nothing. The other methods have
	 * empty bodies.
	 */
	public static final boolean isDebug = false;
	public static final boolean serverDebug = true;

	/**
	 * info
	 * @param msg
	 */
	public static void i(String msg) {
		if (isDebug)
            Log.i("logutil ",msg);

	}

	/**
	 * debug
	 * @param msg
	 */
	public static void d(String msg) {
		if (isDebug)
            Log.d("logutil ",msg);

	}

	/**
	 * error
	 * @param msg
	 */
	public static void e(String msg) {
		if (isDebug)
            Log.e("logutil ",msg);
	}

    public static void v(String msg){
    }


	/**
	 * info
	 * @param TAG
	 * @param msg
	 */
	public static void i(String TAG, String msg) {
	}

	/**
	 * debug
	 * @param TAG
	 * @param msg
	 */
	public static void d(String TAG, String msg) {
	}

	/**
	 * error
	 * @param TAG
	 * @param msg
	 */
	public static void e(String TAG, String msg) {
	}
}
