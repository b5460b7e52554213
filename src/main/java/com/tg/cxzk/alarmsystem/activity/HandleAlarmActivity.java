/*
 * Lets the user record the handling of one alarm, passed in as a parcelable under "alarm".
 * onCreate copies the alarm id and status, the user id and the last used account, sets a default
 * planned time two days ahead, then builds the title and the form. HandleAlarmThread sends a final
 * or a pre-handling request depending on alarmStatus and reports the outcome to the handler as
 * message 0, 957 or -1.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;
import com.tg.cxzk.alarmsystem.utils.TgApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: HandleAlarmActivity
 * @Description: 处理报警界面
 * 
 */
public class HandleAlarmActivity extends BaseActivity {

	TextView statusText;
	EditText contentEdit;
	Button prehandleTimeButton;
	Button ensureButton;
	String alarmId;
	String prehandleTimeText;
	NewAlarmInfo alarmInfo;
	String latelyAccount;
	Spinner typeSpinner;
	String handleContent;
	Date defaultPrehandleDate;
	Date selectedDate;
	/**
	 * Starts at 0 but is overwritten from the alarm in onCreate; it picks both the status text in
	 * initView and the request made by HandleAlarmThread.
	 */
	int alarmStatus = 0;
	int requestType = 1;
	int userId;
	HandleAlarmThread requestThread;
	Handler handler = new HandleAlarmHandler(this);

	/**
	 * Reads alarmStatus, alarmId and handleContent from the activity, so those fields must be set
	 * before start().
	 */
	class HandleAlarmThread extends Thread {

		@Override
		public void run() {
			super.run();
			// Status 1 submits a final handling; status 2 submits a pre-handling with a planned time.
			// Any other value sends no request and posts no message.
			if (alarmStatus == 1) {
				// prehandleTimeText goes only into the pre-handling request.
				handleResponse(HttpUtil.handleAlarm(alarmId, userId,
						handleContent), requestType);
			} else if (alarmStatus == 2) {
				handleResponse(HttpUtil.preHandleAlarm(alarmId, userId,
						handleContent, prehandleTimeText), requestType);
			}
		}

		private void handleResponse(String response, int responseType) {
			// A reply that is not valid JSON or lacks an integer result keeps -1 and is reported
			// as message -1; results other than 0 and 957 are folded into -1 as well.
			int result = -1;
			try {
				JSONObject json = new JSONObject(response);
				result = json.getInt("result");
			} catch (JSONException e) {
				e.printStackTrace();
				result = -1;
			}
			if (result == 0)
				handler.obtainMessage(0).sendToTarget();
			else if (result == 957)
				handler.obtainMessage(957).sendToTarget();
			else
				handler.obtainMessage(-1).sendToTarget();
		}
	}

	public void initTitle() {

		// 标题左边图标
		ImageView left_icon = (ImageView) findViewById(R.id.iv_inner_title_left);
		left_icon.setClickable(true);
		left_icon.setOnClickListener(new HandleAlarmFinishListener(this));

		// 标题居中
		TextView center = (TextView) findViewById(R.id.tv_inner_title_center);
		center.setText(R.string.alarm_handle);
	}

	public void initView() {
		statusText = (TextView) findViewById(R.id.tv_alarm_handle_status);

		// Only status 0 and 2 set a text here; for any other status the view keeps its layout
		// text.
		if (alarmStatus == 0) {
			String txt = getString(R.string.alarm_not_poccess_content,
					getString(R.string.alarm_not_process));
			statusText.setText(txt);
		} else if (alarmStatus == 2) {
			// The pre-handling text needs the handler's name and the planned time stored on the
			// alarm.
			String txt = getString(R.string.alarm_prehandle_content,
					getString(R.string.alarm_processing),
					alarmInfo.getHandlePersonName(),
					alarmInfo.getPrehandleTime());
			statusText.setText(txt);
		}

		contentEdit = (EditText) findViewById(R.id.et_alarm_handle_content);
		prehandleTimeButton = (Button) findViewById(R.id.btn_select_alarm_prehandle_time);
		ensureButton = (Button) findViewById(R.id.btn_alarm_handle_ensure);
		typeSpinner = (Spinner) findViewById(R.id.sp_alarm_handle_type);
		String[] handleTypes = this.getResources().getStringArray(
				R.array.alarm_handle_type);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, handleTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		typeSpinner
				.setOnItemSelectedListener(new HandleAlarmTypeSelectedListener(
						this));

		prehandleTimeButton
				.setOnClickListener(new HandleAlarmStartTimeClickListener(this));
		ensureButton.setOnClickListener(new HandleAlarmSubmitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handle_alarm);

		// Must come before initView, which reads alarmStatus and alarmInfo; the id is turned into
		// a String by concatenation for the HTTP calls.
		alarmInfo = this.getIntent().getParcelableExtra("alarm");
		alarmId = "" + alarmInfo.getAlarmId();
		alarmStatus = alarmInfo.getAlarmStatus();
		userId = ((TgApplication) getApplication()).getUserId();
		PreferencesHelper helper = new PreferencesHelper(
				HandleAlarmActivity.this);
		latelyAccount = helper.getString("lately_account");

		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTime(new Date());
		// The default planned time is now plus two days; Calendar carries the change over month
		// and year ends.
		calendar.add(Calendar.DAY_OF_MONTH, 2);
		defaultPrehandleDate = calendar.getTime();

		initTitle();
		initView();
	}
}
