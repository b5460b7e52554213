/*
 * Reports the current network type to listeners registered in a static set whenever the receiver
 * gets a broadcast. onReceive ignores the intent's contents. For each listener it calls
 * getNetState, which reads the active network from ConnectivityManager and maps the transport and
 * mobile subtype to a NetState. Listeners are added and removed through the static add and remove
 * methods, so the registrations outlive any single receiver instance.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NetReceiver extends BroadcastReceiver
{
    /**
     * Returns NET_NO when there is no active network or it is neither connected nor connecting.
     * Wi-Fi maps to NET_WIFI. Mobile subtypes are bucketed into 2G, 3G or 4G; for example, HSPAP
     * gives NET_3G. Any other transport or unlisted subtype gives NET_UNKNOWN.
     */
    private NetState getNetState(Context context)
    {
        NetState stateCode = NetState.NET_NO;

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
        {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI)
                stateCode = NetState.NET_WIFI;
            else if (type == ConnectivityManager.TYPE_MOBILE)
            {
                int subtype = networkInfo.getSubtype();
                switch (subtype)
                {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        stateCode = NetState.NET_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        stateCode = NetState.NET_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        stateCode = NetState.NET_4G;
                        break;

                    default:
                        stateCode = NetState.NET_UNKNOWN;
                        break;
                }
            } else
                stateCode = NetState.NET_UNKNOWN;
        }
        return stateCode;
    }

    /** 监听网络改变的事件 */
    public static Set listeners = new HashSet();

    // 静态注册监听器
    public static void add(OnNetStateChangeListener listener)
    {
        listeners.add(listener);
    }

    // 注销监听器
    public static void remove(OnNetStateChangeListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The state is computed again for each listener rather than once per broadcast.
        for (Iterator it = listeners.iterator(); it.hasNext();)
        {
            OnNetStateChangeListener listener = (OnNetStateChangeListener) it.next();
            listener.onNetStateChanged(getNetState(context));
        }
    }

    public interface OnNetStateChangeListener
    {
        public void onNetStateChanged(NetState state);
    }

    /** 自定义网络连接枚举值 */
    public enum NetState
    {
        /**
         * The label is a display string; getType returns this label, not a ConnectivityManager
         * type constant.
         */
        NET_NO("无网络"), NET_2G("2G网络"), NET_3G("3G网络"), NET_4G("4G网络"), NET_WIFI("WIFI"), NET_UNKNOWN("未知网络");

        private String label;

        private NetState(String label)
        {
            this.label = label;
        }

        public String getType()
        {
            return label;
        }
    }
}
