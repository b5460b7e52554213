/*
 * Broadcast receiver for connectivity changes that classifies the active network and pushes the
 * result to every listener in a static set. Listeners are added and removed through static
 * methods, so all receiver instances share them.
 */
package com.tg.cxzk.alarmsystem.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NetReceiver extends BroadcastReceiver {

	// 网络改变监听器
	public interface OnNetStateChangeListener {

		public void onNetStateChanged(NetState state);
	}

	/**
	 * Raw static HashSet: adding the same listener twice keeps one entry, and each entry stays
	 * until remove is called.
	 */
	public static Set listeners = new HashSet();

	private NetState getNetState(Context context) {
		NetState state = NetState.NET_NO;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		// No active network, or one neither connected nor connecting, reports NET_NO.
		if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
			switch (networkinfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				state = NetState.NET_WIFI;
				break;
			case ConnectivityManager.TYPE_MOBILE:
				// Mobile networks are graded by subtype; unlisted subtypes, and types other than
				// wifi and mobile, report NET_UNKNOWN.
				switch (networkinfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					state = NetState.NET_2G;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					state = NetState.NET_3G;
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					state = NetState.NET_4G;
					break;
				default:
					state = NetState.NET_UNKNOWN;
				}
				break;
			default:
				state = NetState.NET_UNKNOWN;
			}
		}
		return state;
	}

	public static void add(OnNetStateChangeListener listener) {
		listeners.add(listener);
	}

	public static void remove(OnNetStateChangeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			OnNetStateChangeListener listener = (OnNetStateChangeListener) iterator.next();
			// The state is recomputed for each listener rather than once per broadcast.
			listener.onNetStateChanged(getNetState(context));
		}
	}

	public enum NetState {

		/**
		 * Each constant carries a display label in Chinese, read through getType.
		 */
		NET_NO("无网络"), NET_2G("2G网络"), NET_3G("3G网络"), NET_4G("4G网络"), NET_WIFI("WIFI"), NET_UNKNOWN("未知网络");

		NetState(String type) {
			this.type = type;
		}

		private String type;

		public String getType() {
			return type;
		}
	}
}
