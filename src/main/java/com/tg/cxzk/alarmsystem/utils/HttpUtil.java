/*
 * Each public method names a web service path and its parameters, and post sends them
 * synchronously as a UTF-8 form body and returns the whole response text. Any exception, including
 * a 10-second connect or read timeout, an error status or an empty body, yields {"result":-1}
 * instead, so callers parse one shape either way. A network call on Android's main thread also
 * throws, so callers run these on a worker thread. The host is Constants.WSIP until setWSAdress
 * replaces it.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.content.Context;

import com.tg.cxzk.alarmsystem.request.AlarmNotifyRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Web服务访问：同步请求，返回应答的JSON文本，失败时返回result非0的JSON
 */
public class HttpUtil {

	private static String wsAddress = Constants.WSIP;

	public static void setWSAdress(String ip) {
		// Port 8080 is appended, so pass a bare host; the default WSIP already carries its port.
		wsAddress = ip + ":8080";
	}

	/**
	 * 以表单参数（名、值交替，值为null的不发送）POST到Web服务的path
	 */
	private static String post(String path, Object... params) {
		try {
			StringBuilder body = new StringBuilder();
			// params alternate name and value; an odd count throws ArrayIndexOutOfBoundsException,
			// which the catch reports as result -1.
			for (int i = 0; i < params.length; i += 2) {
				if (params[i + 1] != null) {
					// Names are written as given and values URL-encoded from toString; every pair
					// ends with '&', so userId 3 and a null remark give the body userId=3&.
					body.append(params[i]).append('=')
							.append(URLEncoder.encode(params[i + 1].toString(), "UTF-8")).append('&');
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL("http://"
					+ wsAddress + "/TGWebAPI/service/" + path).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			// The \A delimiter makes the whole stream a single token.
			String result = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			conn.disconnect();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "{\"result\":-1}";
		}
	}

	/**
	 * context is not used.
	 */
	public static String login(Context context, String username, String password) {
		return post("account/login", "userName", username, "password", password);
	}

	public static String getAlarmListByTime(AlarmNotifyRequest request) {
		// Request fields that are null are left out of the body.
		return post("alarm/getAlarmListByTime", "userId", request.getUserId(),
				"startIndex", request.getStartIndex(), "limit", request.getLimit(),
				"alarmType", request.getAlarmType(), "startTime",
				request.getStartTime(), "endTime", request.getEndTime());
	}

	public static String getAlarmListByDeviceId(int userId, int deviceId) {
		return post("alarm/getAlarmListByDeviceId", "userId", userId, "deviceId", deviceId);
	}

	public static String getAlarmByOrganize(int userId, int organizeId) {
		return post("alarm/getAlarmByOrganize", "userId", userId, "organizeId", organizeId);
	}

	public static String handleAlarm(String alarmId, int userId, String remark) {
		return post("alarm/handleAlarm", "alarmId", alarmId, "userId", userId, "remark", remark);
	}

	public static String preHandleAlarm(String alarmId, int userId, String remark,
			String preHandleTime) {
		return post("alarm/preHandleAlarm", "alarmId", alarmId, "userId", userId,
				"remark", remark, "preHandleTime", preHandleTime);
	}

	public static String getOrganizeInfo(int deviceId) {
		return post("organize/getOrganizeInfo", "deviceId", deviceId);
	}

	public static String getOrganOnlineStatusList(int accountId, int organId) {
		return post("organize/getOrganOnlineStatusList", "accountId", accountId,
				"organId", organId);
	}

	public static String getSensorStatusByNodeId(String nodeId, int nodeType) {
		return post("sensor/getSensorStatusByNodeId", "nodeId", nodeId, "nodeType", nodeType);
	}
}
