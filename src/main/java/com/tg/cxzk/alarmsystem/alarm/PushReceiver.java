/*
 * Reacts to JPush broadcasts, acting only when a notification is opened. It clears that
 * notification and reports the open, then routes on the static LoginActivity.isLoginSuccess flag.
 * A logged-in user gets the alarm action as a broadcast when MainActivity is on top, or as an
 * activity start otherwise. A logged-out user is taken to LoginActivity with the notification text
 * and isAlarm set.
 */
package com.tg.cxzk.alarmsystem.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.tg.cxzk.alarmsystem.activity.LoginActivity;
import com.tg.cxzk.alarmsystem.activity.MainActivity;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

/**
 * 推送消息接受广播
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        LogUtil.v(String.format("广播-->%s", intent.getAction()));


        //收到推送消息
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {




        }
        //收到通知并点开后
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The title and content are read before the notification is cleared so they can be
            // passed to the login screen below.
            int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            String notification_title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String notification_content = bundle.getString(JPushInterface.EXTRA_ALERT);
            //清除该条通知
            JPushInterface.clearNotificationById(context, notifyId);
            //消息点击上报
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

            String topActivity = ToolUtils.getTopActivity(context);



            LogUtil.i("isLoginSuccess : " + LoginActivity.isLoginSuccess);

            if (LoginActivity.isLoginSuccess) {
                LogUtil.d("接收到告警通知,当前已登录");
                // getTopActivity may return null; the null check keeps the comparison from
                // throwing, and a null result falls through to the activity-start branch.
                if (topActivity != null && topActivity.equals(MainActivity.class.getSimpleName())) {
                    LogUtil.d("接收到告警通知,已在MainActivity_topActivity");
                    //发送广播进入目标界面
                    Intent alarmIntent = new Intent("com.tg.cxzk.alarmsystem.ALARM_NOTIFY_ACTION");
                    context.sendBroadcast(alarmIntent);
                } else {
                    LogUtil.d("接收到告警通知,跳转到Mainactivity");
                    Intent mainIntent = new Intent("com.tg.cxzk.alarmsystem.ALARM_NOTIFY_ACTION");
                    // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK,
                    // and CLEAR_TOP removes activities above an existing instance of the target.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);


                }

            } else {
                //标记存在未处理的告警,交由登录界面处理

                LoginActivity.isExistAlarm =true;
                Intent i = new Intent(context, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                extras.putString("notification_title", notification_title);
                extras.putString("notification_content", notification_content);
                extras.putBoolean("isAlarm", true);
                i.putExtras(extras);
                context.startActivity(i);
            }

        }

    }


}
