/*
 * Static helpers used across the app: a single reusable toast, network and keyboard checks, and
 * mapping SDK error codes to messages. It also covers device and app identifiers, host and IP
 * validation, storage paths and file cleanup, and time, size and thumbnail formatting. The only
 * shared state is the current Toast, which each showTip call cancels before showing a new one, so
 * messages replace each other rather than queue.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Environment;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.cxzk.alarmsystem.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/**
 * 工具类: 提示, 网络, 文件, 格式转换
 */
public class ToolUtils {

	/**
	 * Last toast shown; kept so the next tip or cancelToast() can cancel it.
	 */
	private static Toast toast;

	private static final Pattern IP_PATTERN = Pattern
			.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
	// 至少含一个字母的域名
	private static final Pattern HOST_PATTERN = Pattern
			.compile("^(?=.*[a-zA-Z])[a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?(\\.[a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?)*$");

	public static void showTip(Context context, int resId) {
		showTip(context, context.getString(resId));
	}

	public static void showTip(Context context, String msg) {
		showTip(context, msg, false);
	}

	public static void showTip(Context context, String msg, boolean isLong) {
		cancelToast();
		// Uses the application context, so the toast holds no reference to the passed activity.
		toast = Toast.makeText(context.getApplicationContext(), msg,
				isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False when there is no active network at all.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static void hideKeyBoard(Activity activity) {
		// Without a focused view there is no window token to hide from, so nothing happens.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 按SDK返回的错误码提示
	 */
	public static void getErrorInfo(Context context, int errorCode) {
		int resId;
		// Codes 1 through 8 each map to their own string. Any other code, including 0 and
		// negatives, shows server_not_response.
		switch (errorCode) {
		case 1:
			resId = R.string.result_wrong_account;
			break;
		case 2:
			resId = R.string.result_deciphering_fail;
			break;
		case 3:
			resId = R.string.result_tcs_overload;
			break;
		case 4:
			resId = R.string.result_user_overtime;
			break;
		case 5:
			resId = R.string.result_es_offline;
			break;
		case 6:
			resId = R.string.result_same_usename;
			break;
		case 7:
			resId = R.string.result_login_user_number_limit;
			break;
		case 8:
			resId = R.string.result_bad_network;
			break;
		default:
			resId = R.string.server_not_response;
			break;
		}
		showTip(context, resId);
	}

	/**
	 * 设置推送别名
	 */
	public static void setAliasAndTags(Context context, String alias) {
		// Registers alias for this device with the JPush push service.
		JPushInterface.setAlias(context, alias);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string if the package lookup fails.
			return "";
		}
	}

	public static long getUniqueId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Takes the ANDROID_ID string's hashCode as an unsigned 32-bit value, so the result lies
		// in 0 to 4294967295; a hashCode of -1 becomes 4294967295. A missing id yields 0.
		return id == null ? 0 : id.hashCode() & 0xffffffffL;
	}

	/**
	 * 本应用收发的总字节数
	 */
	public static long getTotalBytes(Context context) {
		int uid = context.getApplicationInfo().uid;
		// Received plus sent bytes for this app's uid, as counted by TrafficStats since boot.
		return TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
	}

	public static boolean checkIsHostName(String host) {
		return host != null && HOST_PATTERN.matcher(host).matches();
	}

	public static boolean checkIsIp(String ip) {
		return ip != null && IP_PATTERN.matcher(ip).matches();
	}

	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// Looks up the platform status_bar_height dimen; returns 0 if the resource is not found.
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 最上层界面的类名
	 */
	public static String getTopActivity(Context context) {
		Activity top = ActivityManager.getActivityManager(context).getTop();
		// Empty string when no activity is tracked as top.
		return top == null ? "" : top.getClass().getSimpleName();
	}

	/**
	 * 秒数转为 HH:mm:ss
	 */
	public static String formatTime(long seconds) {
		// Hours are not capped at 24: 3725 seconds gives 01:02:05, and 90000 gives 25:00:00.
		return String.format(Locale.getDefault(), "%02d:%02d:%02d",
				seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}

	public static String getSDPath(Context context) {
		// External storage root when mounted, else the app's internal files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return context.getFilesDir().getPath();
	}

	public static void mkDirs(Context context, String dir) {
		// dir is appended directly, so it needs its own leading separator, such as "/photos".
		new File(getSDPath(context) + dir).mkdirs();
	}

	public static String getImageName() {
		// Timestamp to the second, so two calls within the same second give the same name.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
				.format(new Date());
	}

	public static Bitmap getImageThumbnail(String path, int width, int height) {
		// Returns null for a missing or undecodable file. extractThumbnail scales and center-crops
		// to width×height and recycles the full-size decode.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public static void deleteFile(File file) {
		// Deletes children depth-first, so each directory is empty before its own delete.
		if (file.isDirectory()) {
			for (File child : file.listFiles()) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 视频区域显示黑底和提示
	 */
	public static void showBlackBG(TextView textView, SurfaceView surfaceView,
			String msg) {
		surfaceView.setBackgroundColor(Color.BLACK);
		textView.setText(msg);
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * Units step by 1024 with two decimals: 512 gives 512B, 1536 gives 1.50K, and 3145728 gives
	 * 3.00M. Since size is an int, the G branch covers at most about 2.00G.
	 */
	public static String FormetFileSize(int size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / 1048576.0) + "M";
		}
		return df.format(size / 1073741824.0) + "G";
	}
}
