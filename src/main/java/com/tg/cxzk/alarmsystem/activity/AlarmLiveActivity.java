/*
 * Shows live video for one alarm, together with a seven-row panel of alarm and organization
 * details. onCreate takes the NewAlarmInfo from the intent before calling the superclass setup.
 * getListViewMessage fetches the device's organization, parses it with parseOrganizeData, and
 * posts it to mHandler as message 8. fillAdapter then fills rows 0–1 from the alarm and rows 2–6
 * from the organization contact fields. When the handling screen returns with request code 0,
 * onActivityResult updates the alarm in place.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.AlarmOrganize;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.TgApplication;
import com.tg.cxzk.alarmsystem.view.dialog.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmLiveActivity extends PlayVideoActivity {

    NewAlarmInfo alarmInfo;

    ConfirmDialog confirmDialog;
    int userId;
    int deviceId;
    String username;
    int alarmType;

    /**
     * Row layout: 0 is the device name, 1 is the alarm type text, 2 is the contact person, and 3
     * to 6 are the phone numbers. Rows from 3 upwards are blue and tappable through
     * PhoneNumberClickListener. The other rows are reset to black and not clickable, because
     * holders are reused between positions. Any row whose text ends up empty shows the no_message
     * string.
     */
    @Override
    protected void fillAdapter(SensorItemHolder holder, int position) {
        switch (position) {
            case 0:
                holder.name.setText(R.string.alarm_address);
                holder.status.setText(alarmInfo.getDeviceName());
                holder.icon.setImageResource(R.drawable.alarm_address);
                break;
            case 1:
                holder.name.setText(R.string.alarm_type);
                holder.status.setText(getAlarmTypeString(alarmType));
                holder.icon.setImageResource(R.drawable.alarm_type);
                break;
            case 2:
                holder.name.setText(R.string.alarm_contact);
                holder.status.setText(ao.getContactPerson());
                holder.icon.setImageResource(R.drawable.alarm_contact);
                break;
            case 3:
                holder.name.setText(R.string.alarm_contact_phone);
                holder.status.setText(ao.getContactPhone());
                holder.icon.setImageResource(R.drawable.alarm_phone);
                break;
            case 4:
                holder.name.setText(R.string.alarm_service_phone);
                holder.status.setText(ao.getServicePhone());
                holder.icon.setImageResource(R.drawable.alarm_phone);
                break;
            case 5:
                holder.name.setText(R.string.alarm_police_phone);
                holder.status.setText(ao.getPolicePhone());
                holder.icon.setImageResource(R.drawable.alarm_phone);
                break;
            case 6:
                holder.name.setText(R.string.alarm_government_phone);
                holder.status.setText(ao.getGovernmentPhone());
                holder.icon.setImageResource(R.drawable.alarm_phone);
                break;

        }
        if (position >= 3) {
            holder.status.setTextColor(Color.BLUE);
            holder.status.setClickable(true);
            holder.status.setOnClickListener(new PhoneNumberClickListener(
                    this, holder));
        } else {
            holder.status.setTextColor(Color.BLACK);
            holder.status.setClickable(false);
        }
        if (TextUtils.isEmpty(holder.status.getText().toString())) {
            holder.status.setText(R.string.no_message);
        }
    }


    /**
     * Maps a type code to a resource string and then always appends the "alarm" string. For
     * example, 515 gives alarm_smoke followed by alarm. An unlisted code leaves the prefix empty,
     * so only the "alarm" string is returned.
     */
    public String getAlarmTypeString(int alarmType) {
        String alarmText = "";
        switch (alarmType) {
            case 513:
                alarmText = getString(R.string.alarm_temperature);
                break;
            case 514:
                alarmText = getString(R.string.alarm_humidity);
                break;

            case 512:
                alarmText = getString(R.string.alarm_t_h);
                break;
            case 768:
                alarmText = getString(R.string.alarm_voice_light);
                break;
            case 515:
                alarmText = getString(R.string.alarm_smoke);
                break;
            case 516:
                alarmText = getString(R.string.alarm_gass);
                break;
            case 517:
                alarmText = getString(R.string.alarm_infrared);
                break;
            case 518:
                alarmText = getString(R.string.alarm_dust);
                break;
            case 519:
                alarmText = getString(R.string.alarm_wind_speed);
                break;
            case 520:
                alarmText = getString(R.string.alarm_wind_direct);
                break;
        }

        alarmText += getString(R.string.alarm);
        return alarmText;

    }

    /**
     * Must match the number of cases in fillAdapter, which handles positions 0 to 6.
     */
    @Override
    public int getListSize() {
        return 7;
    }

    @Override
    public void getListViewMessage() {
        String organizeJson = HttpUtil.getOrganizeInfo(deviceId);
        LogUtil.d("aaaaaaaaaaaaaaaaaa getListViewMessage result " + organizeJson);
        AlarmOrganize organize = parseOrganizeData(organizeJson);
        mHandler.obtainMessage(8, organize).sendToTarget();
        sensorStatusTask.close();
    }

    /**
     * Relabels the history button to open alarm playback, reveals the cloud video view, and shows
     * the confirm button, which opens alarm handling.
     */
    public void initView() {
        tv_history_video.setText(R.string.alarm_video);
        tv_history_video.setOnClickListener(new OpenPlaybackClickListener(this));
        tv_cloud_video.setVisibility(View.VISIBLE);
        btn_alarm_confirm.setVisibility(View.VISIBLE);
        btn_alarm_confirm.setOnClickListener(new HandleAlarmClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from the alarm handling screen; status 1 records the handler name and
        // remark, status 2 records the handler name and pre-handle time.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // Defaults to 1 when the extra is missing. Status values other than 1 and 2 only
                // update the status.
                int status = data.getIntExtra("alarm_status", 1);
                String username = data.getStringExtra("username");
                String handleTime = data.getStringExtra("alarm_prehandle_time");
                String remark = data.getStringExtra("remark");
                alarmInfo.setAlarmStatus(status);
                if (status == 1) {
                    alarmInfo.setHandlePersonName(username);
                    alarmInfo.setRemark(remark);

                } else if (status == 2) {
                    alarmInfo.setHandlePersonName(username);
                    alarmInfo.setPrehandleTime(handleTime);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Alarm fields are read before super.onCreate so they are already set for anything the
        // superclass setup calls.
        Intent intent = getIntent();
        alarmInfo = intent.getParcelableExtra("alarm");
        userId = ((TgApplication) getApplication()).getUserId();
        deviceId = alarmInfo.getDeviceId();
        alarmType = alarmInfo.getAlarmType();
        super.onCreate(savedInstanceState);
        LogUtil.d("aaaaaaaaaaaaaaaaaa nai nai.getDeviceId() " + deviceId);
        // Loads the last used account name from preferences.
        username = preferencesHelper.getString("lately_account");
        initView();
        tv_title.setText(alarmInfo.getAlarmContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("aaaaaaaaaaaa name : " + alarmInfo.getDeviceName()
                + " status : " + alarmInfo.getAlarmStatus());

    }

    /**
     * Returns an AlarmOrganize with default values when "result" is not 0 or parsing fails. Fields
     * set before a JSONException stay filled.
     */
    protected AlarmOrganize parseOrganizeData(String json) {
        AlarmOrganize alarmOrganize = new AlarmOrganize();
        try {
            JSONObject jsNode = new JSONObject(json);
            if (jsNode.getInt("result") == 0) {
                JSONObject jsMsg = jsNode.getJSONObject("data");

                alarmOrganize.setId(jsMsg.getInt("id"));
                alarmOrganize.setAccountId(jsMsg.getInt("accountId"));
                alarmOrganize.setOrgnName(jsMsg.getString("orgnName"));
                alarmOrganize.setOrgnParent(jsMsg.getInt("orgnParent"));
                alarmOrganize.setOrgnType(jsMsg.getInt("orgnType"));
                alarmOrganize.setOrgnDesc(jsMsg.getString("orgnDesc"));
                // A JSON null reads as empty, so its row stays blank and cannot be tapped.
                alarmOrganize.setContactPerson(jsMsg.get("contactPerson") == JSONObject.NULL ? "" : jsMsg.getString("contactPerson"));
                alarmOrganize.setContactPhone(jsMsg.get("contactPhone") == JSONObject.NULL ? "" : jsMsg.getString("contactPhone"));
                alarmOrganize.setServicePhone(jsMsg.get("servicePhone") == JSONObject.NULL ? "" : jsMsg.getString("servicePhone"));
                alarmOrganize.setPolicePhone(jsMsg.get("policePhone") == JSONObject.NULL ? "" : jsMsg.getString("policePhone"));
                alarmOrganize.setGovernmentPhone(jsMsg.get("governmentPhone") == JSONObject.NULL ? "" : jsMsg
                        .getString("governmentPhone"));
                alarmOrganize.setOrgnLalo(jsMsg.getString("orgnLalo"));

                alarmOrganize.setOrgnLevel(jsMsg.getInt("orgnLevel"));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return alarmOrganize;
    }

}
