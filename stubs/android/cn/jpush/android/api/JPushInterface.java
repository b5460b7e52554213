// Stand-in for the JPush SDK's JPushInterface. It delivers nothing itself: a push is the broadcast
// with the action and extras below, sent by a test or run. It keeps the alias set and the
// notifications cleared and reported opened.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    public static String alias;
    public static final List<Integer> clearedNotifications = new ArrayList<Integer>();
    public static final List<String> openedMessages = new ArrayList<String>();

    public static void setAlias(Context context, String alias) {
        JPushInterface.alias = alias;
    }

    /**
     * Only records the id, unlike JPush, which removes the shown notification.
     */
    public static void clearNotificationById(Context context, int notificationId) {
        clearedNotifications.add(notificationId);
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        openedMessages.add(msgId);
    }
}
