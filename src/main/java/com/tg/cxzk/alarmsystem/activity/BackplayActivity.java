/*
 * Plays back recorded video around the time of one alarm and lists the organization that owns the
 * alarming device. onCreate takes the alarm from the launching intent and registers this activity
 * as the parent's playback listener. When the parent calls onPlayback, a window from 10 seconds
 * before to 109 seconds after the alarm time is built and handed to PlayVideoUtil.
 * getListViewMessage fetches and parses the organization record and posts it to mHandler.
 * fillAdapter then fills seven rows from the parent's ao object.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Bundle;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.AlarmOrganize;
import com.tg.cxzk.alarmsystem.model.InitStreamParams;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频回放
 */
public class BackplayActivity extends PlayVideoActivity implements
		PlayVideoActivity.OnPlaybackListeners {

	/**
	 * Alarm received through the intent extra "alarm"; its time sets the playback window and its
	 * device id selects the organization.
	 */
	NewAlarmInfo alarmInfo;
	/**
	 * Numeric alarm type copied in onCreate and shown as plain text in row 1 of the list.
	 */
	int alarmType;

	/**
	 * Parses time as "yyyy-MM-dd HH:mm:ss", shifts it by whole seconds (negative moves it earlier)
	 * and formats it back, e.g. "… 12:00:05" with -10 gives "… 11:59:55". An unparsable input is
	 * logged and yields the empty string.
	 */
	private String addSecondsToTime(String time, int seconds) {
		String result = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		try {
			Date date = format.parse(time);
			// Dividing by 1000 before adding and multiplying back drops any milliseconds, which
			// the pattern cannot hold anyway.
			date.setTime((date.getTime() / 1000L + seconds) * 1000L);
			result = format.format(date);
		} catch (ParseException e) {
			LogUtil.e(e.getMessage());
		}
		return result;
	}

	/**
	 * Starts the stream only when a network is available, passing the surface, ids, type and
	 * window to PlayVideoUtil with a BackplayStatusCallback bound to this activity.
	 */
	private void startPlayback(String account, long nid,
			int cid, int type, String startTime, String endTime) {
		if (ToolUtils.isNetworkAvailable(this)) {
			InitStreamParams params = new InitStreamParams();
			params.setActivity(this);
			params.setSurface(surfaceView);
			params.setWhatStream(1);
			params.setNid(nid);
			params.setCid(cid);
			params.setType(type);
			params.setStarttime(startTime);
			params.setEndtime(endTime);
			PlayVideoUtil.getInstance().init(params,
					new BackplayStatusCallback(this), 1);
			return;
		}
		// Without a network no stream is started; the video area is blacked out and shows the
		// "networkconnent" status instead.
		ToolUtils.showBlackBG(tv_videoStatus, surfaceView, "networkconnent");
	}

	/**
	 * Maps each list position to one label, value and icon. Positions 0 to 6 match the seven rows
	 * reported by getListSize; any other position leaves the holder unchanged.
	 */
	@Override
	protected void fillAdapter(SensorItemHolder holder, int position) {
		switch (position) {
		case 0:
			holder.name.setText(R.string.alarm_address);
			holder.status.setText(ao.getOrgnName());
			holder.icon.setImageResource(R.drawable.alarm_address);

			break;
		case 1:
			holder.name.setText(R.string.alarm_type);
			holder.status.setText("" + alarmType);
			holder.icon.setImageResource(R.drawable.alarm_address);

			break;
		case 2:
			holder.name.setText(R.string.alarm_contact);
			holder.status.setText(ao.getContactPerson());
			holder.icon.setImageResource(R.drawable.alarm_address);

			break;
		case 3:
			holder.name.setText(R.string.alarm_contact_phone);
			holder.status.setText(ao.getContactPhone());
			holder.icon.setImageResource(R.drawable.alarm_address);
			break;
		case 4:
			holder.name.setText(R.string.alarm_service_phone);
			holder.status.setText(ao.getServicePhone());
			holder.icon.setImageResource(R.drawable.alarm_address);
			break;
		case 5:
			holder.name.setText(R.string.alarm_police_phone);
			holder.status.setText(ao.getPolicePhone());
			holder.icon.setImageResource(R.drawable.alarm_address);
			break;
		case 6:
			holder.name.setText(R.string.alarm_government_phone);
			holder.status.setText(ao.getGovernmentPhone());
			holder.icon.setImageResource(R.drawable.alarm_address);
			break;
		}
	}

	/**
	 * Must stay equal to the number of cases in fillAdapter, or rows will be left unfilled or go
	 * missing.
	 */
	@Override
	public int getListSize() {
		return 7;
	}

	@Override
	public void getListViewMessage() {
		// Fetches the organization for the alarm's device, parses it, posts it to mHandler as
		// message 8 with the AlarmOrganize as its object, then closes sensorStatusTask.
		String result = HttpUtil.getOrganizeInfo(alarmInfo.getDeviceId());
		LogUtil.i("aaaaaaaaaaaaaaa : " + result);
		AlarmOrganize organize = parseOrganizeData(result);
		mHandler.obtainMessage(8, organize).sendToTarget();
		sensorStatusTask.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// playtype and the alarm fields are assigned before super.onCreate, so they already hold
		// values while the parent's onCreate runs.
		playtype = 1;
		// If the intent has no "alarm" extra, alarmInfo is null and the next line throws a
		// NullPointerException.
		alarmInfo = getIntent().getParcelableExtra("alarm");
		alarmType = alarmInfo.getAlarmType();
		super.onCreate(savedInstanceState);
		super.setPlaybackCallback(this);
	}

	@Override
	public void onPlayback() {
		// Last account used, read from preferences, or "" when none was stored.
		String lastAccount = preferencesHelper.getString("lately_account", "");
		getIntent();
		String alarmTime = alarmInfo.getAlarmTime();
		// play from 10 seconds before to 109 seconds after the alarm
		String startTime = addSecondsToTime(alarmTime, -10);
		// For an alarm at "… 08:00:00" the window runs from "… 07:59:50" to "… 08:01:49". If the
		// alarm time cannot be parsed, both bounds are empty strings.
		String endTime = addSecondsToTime(alarmTime, 109);
		// ipcId and cid come from the parent activity; type 3 is passed through unchanged to
		// InitStreamParams.
		startPlayback(lastAccount, ipcId, cid, 3, startTime, endTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Expects {"result":0,"data":{…}}. A non-zero result returns an empty AlarmOrganize. A missing
	 * key throws JSONException partway through, which leaves the fields set before it filled. The
	 * method never returns null.
	 */
	protected AlarmOrganize parseOrganizeData(String result) {
		AlarmOrganize organize = new AlarmOrganize();
		try {
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("result");
			if (ret == 0) {
				json = json.getJSONObject("data");

				organize.setId(json.getInt("id"));
				organize.setAccountId(json.getInt("accountId"));
				organize.setOrgnName(json.getString("orgnName"));
				organize.setOrgnParent(json.getInt("orgnParent"));
				organize.setOrgnType(json.getInt("orgnType"));
				organize.setOrgnDesc(json.getString("orgnDesc"));
				organize.setContactPerson(json.getString("contactPerson"));
				organize.setContactPhone(json.getString("contactPhone"));
				organize.setServicePhone(json.getString("servicePhone"));
				organize.setPolicePhone(json.getString("policePhone"));
				organize.setGovernmentPhone(json.getString("governmentPhone"));
				organize.setOrgnLalo(json.getString("orgnLalo"));
				organize.setOrgnLevel(json.getInt("orgnLevel"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return organize;
	}
}
