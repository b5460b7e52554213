/*
 * Lists the alarms for one device, or for an organization, in a ListView. onCreate reads the
 * device id and list type from the intent and the user id from the application, and creates the
 * empty list and adapter. Each onResume then starts a thread that fetches the JSON from HttpUtil,
 * parses it into NewAlarmInfo objects, and posts the list to the handler as message 0. The adapter
 * draws rows straight from the shared alarmList field. The intent fields must be set in onCreate
 * before the thread reads them.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.Constants;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;
import com.tg.cxzk.alarmsystem.utils.TgApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警列表界面
 */
public class AlarmListActivity extends BaseActivity {
    /**
     * Shown by the ListView in place of the rows whenever the adapter reports zero items.
     */
    private LinearLayout emptyView;
    private ListView listView;
    AlarmListAdapter adapter;
    AlarmListThread loadThread;
    /**
     * Backing list for the adapter; getCount, getItem and getView all read it directly.
     */
    List<NewAlarmInfo> alarmList;
    int deviceId;
    /**
     * 0 selects the per-device endpoint and the "msg" JSON key; any other value selects the
     * organization endpoint and the "data" key.
     */
    int listType;
    int userId;
    PreferencesHelper preferences;
    /**
     * Receives message 0 from the loader thread, with the parsed alarm list as the message object.
     */
    Handler handler = new AlarmListHandler(this);

    /**
     * Built once at class load from Constants.WSIP.
     */
    public static String getAlarmUrl = "http://" + Constants.WSIP
            + "/TGWebAPI/service/alarm/getAlarmInfo";

    public void initTitle() {
        ImageView back = (ImageView) findViewById(R.id.iv_inner_title_left);
        back.setClickable(true);
        back.setOnClickListener(new AlarmListCloseListener(this));
        TextView title = (TextView) findViewById(R.id.tv_inner_title_center);
        title.setText(R.string.alarm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list);
        preferences = new PreferencesHelper(this);
        Intent intent = getIntent();
        // Both extras default to 0 when absent, which means the per-device query is used.
        deviceId = intent.getIntExtra("device_id", 0);
        listType = intent.getIntExtra("type", 0);
        userId = ((TgApplication) getApplication()).getUserId();
        Log.i("aaaa", "aaaaaaaaaa deviceId " + deviceId + " type :" + listType);
        initTitle();
        emptyView = (LinearLayout) findViewById(R.id.ll_map_no_alarm);
        alarmList = new ArrayList();
        adapter = new AlarmListAdapter();
        listView = (ListView) findViewById(R.id.lv_alarm);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AlarmListItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh thread on every resume means the list is fetched again each time the screen
        // comes back into view. The network call runs off the main thread.
        loadThread = new AlarmListThread();
        loadThread.start();
    }

    class AlarmListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return alarmList.size();
        }

        @Override
        public Object getItem(int position) {
            return alarmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are only stable while the list is
            // unchanged.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlarmListViewHolder holder;
            // A recycled row already carries its holder in its tag, so the views are only looked
            // up when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlarmListActivity.this)
                        .inflate(R.layout.list_item_alarm2, null);
                holder = new AlarmListViewHolder();
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.list_item_tv_alarm2_content);
                holder.readIcon = (ImageView) convertView
                        .findViewById(R.id.list_item_iv_alarm2_is_read);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.list_item_tv_alarm2_time);
                convertView.setTag(holder);
            } else {
                holder = (AlarmListViewHolder) convertView.getTag();
            }
            LogUtil.d("aaaaaaaaaaaa position" + position);
            NewAlarmInfo alarm = alarmList.get(position);
            // Status 0 shows the indicator icon and any other status hides it. Both branches are
            // needed because a recycled row keeps its previous visibility.
            if (alarm.getAlarmStatus() == 0) {
                holder.readIcon.setVisibility(View.VISIBLE);
            } else {
                holder.readIcon.setVisibility(View.GONE);
            }
            holder.contentText.setText(alarm.getAlarmContext());
            holder.timeText.setText(alarm.getAlarmTime());
            return convertView;
        }

        class AlarmListViewHolder {
            TextView contentText;
            ImageView readIcon;
            TextView timeText;
        }
    }

    class AlarmListThread extends Thread {

        /**
         * Returns an empty list when "result" is not 0, when "recordList" is absent, or when the
         * JSON cannot be parsed. A missing field in a later record throws JSONException, so only
         * the records before it are returned.
         */
        public List parseAlarmList(String json) {
            List list = new ArrayList();
            try {
                JSONObject jsNode = new JSONObject(json);
                if (jsNode.getInt("result") == 0) {
                    JSONObject jsMsg = null;
                    // Must match the endpoint chosen in run: the per-device response nests its
                    // records under "msg", the organization response under "data".
                    if (listType == 0) {
                        jsMsg = jsNode.getJSONObject("msg");
                    } else {
                        jsMsg = jsNode.getJSONObject("data");
                    }
                    // optJSONArray returns null rather than throwing when the key is missing, so a
                    // response without records yields an empty list.
                    JSONArray records = jsMsg.optJSONArray("recordList");
                    if (records != null) {
                        int len = records.length();
                        JSONObject record;
                        for (int i = 0; i < len; i++) {
                            // Each getInt or getString call below throws if its key is missing,
                            // which ends the loop at that record.
                            record = records.getJSONObject(i);
                            NewAlarmInfo alarm = new NewAlarmInfo();
                            alarm.setAlarmId(record.getInt("id"));
                            alarm.setDeviceId(record.getInt("deviceId"));
                            alarm.setDeviceNodeid(record
                                    .getString("deviceNodeid"));
                            alarm.setDeviceName(record.getString("deviceName"));
                            alarm.setHandlePersonId(record
                                    .getInt("handlePersonId"));
                            alarm.setHandlePersonName(record
                                    .getString("handlePersonName"));
                            alarm.setPrehandleTime(record.getString("preHandleTime"));
                            alarm.setRemark(record.getString("remark"));
                            alarm.setAlarmStatus(record.getInt("alarmStatus"));
                            alarm.setAlarmType(record.getInt("alarmType"));
                            alarm.setAlarmContext(record
                                    .getString("alarmContext"));
                            alarm.setAlarmTime(record.getString("alarmTime"));
                            LogUtil.d("aaaaaaaaaaaaaaa alarm status "
                                    + alarm.getAlarmStatus());
                            list.add(alarm);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        public void run() {
            super.run();
            String response = null;
            // Uses the same listType test as parseAlarmList, so the endpoint and the JSON key
            // always agree.
            if (listType == 0) {
                response = HttpUtil.getAlarmListByDeviceId(userId, deviceId);
            } else {
                response = HttpUtil.getAlarmByOrganize(userId, deviceId);
            }
            List list = parseAlarmList(response);
            handler.obtainMessage(0, list).sendToTarget();

        }

    }
}
