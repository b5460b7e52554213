/*
 * Lets the user pick a start and end time and query alarms in that range. The two time buttons
 * share one click listener, which opens a date-time picker for the start or the end. queryAlarms
 * builds an AlarmNotifyRequest from startTime and endTime and runs it on AlarmQueryThread, which
 * posts the raw response to the handler as message 0. handleResult returns the JSON and both times
 * to the caller with RESULT_OK only when the response holds at least one record. Otherwise it
 * shows a no-alarm tip and the screen stays open.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.request.AlarmNotifyRequest;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;
import com.tg.cxzk.alarmsystem.utils.TgApplication;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmQueryActivity extends BaseActivity {
    private PreferencesHelper preferences;

    private LinearLayout queryLayout;

    private ImageView backIcon;
    int requestCode;
    Button startButton;
    Button endButton;
    /**
     * Start and end times start as empty strings, so a query sent before any pick carries empty
     * times.
     */
    public String startTime = "";
    public String endTime = "";
    AlarmQueryThread queryThread;
    /**
     * These seed the pickers. They are null until something assigns them.
     */
    Date startDate;
    Date endDate;
    PDialogListener loadingDialog;
    private Handler handler = new AlarmQueryHandler(this);


    private void bindViews() {
        // Both time buttons get their own instance of the same listener class, which tells them
        // apart by view id.
        startButton = (Button) findViewById(R.id.btn_alarm_query_start_time);
        endButton = (Button) findViewById(R.id.btn_alarm_query_end_time);
        backIcon = (ImageView) findViewById(R.id.iv_inner_title_left);
        queryLayout = (LinearLayout) findViewById(R.id.ll_alarm_query);
        backIcon.setOnClickListener(new CancelClickListener(this));
        startButton.setOnClickListener(new AlarmQueryDateClickListener());
        endButton.setOnClickListener(new AlarmQueryDateClickListener());
        queryLayout.setOnClickListener(new QueryClickListener(this));
    }

    /**
     * Request code 4 shows the cloud storage title; any other code, including the default of 1,
     * shows the plain query title.
     */
    private void setTitleForType(int type) {
        TextView mCenter = (TextView) findViewById(R.id.tv_inner_title_center);
        mCenter.setText(R.string.query);
        switch (type) {
            case 4:
                mCenter.setText(R.string.cloud_storage_query);
                break;
            default:
                mCenter.setText(R.string.query);
                break;
        }
    }

    class AlarmQueryDateClickListener implements View.OnClickListener {
        final AlarmQueryActivity activity = AlarmQueryActivity.this;

        private AlarmQueryDateClickListener() {
        }

        private void showStartPicker() {
            DatePickerUtils.getInstance(AlarmQueryActivity.this).datetimePicker(startDate, getString(R.string.query_start_time),new StartTimeSetListener(this));
        }

        private void showEndPicker() {
            DatePickerUtils.getInstance(AlarmQueryActivity.this).datetimePicker(endDate, getString(R.string.query_end_time),new EndTimeSetListener(this));
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_alarm_query_start_time:
                    showStartPicker();
                    break;

                case R.id.btn_alarm_query_end_time:
                    showEndPicker();
                    break;
            }
        }

    }


    /**
     * Closes the screen only when "result" is 0 and "msg.recordList" has at least one entry,
     * passing the raw JSON and both times back. A zero result, a missing or empty list, or a parse
     * failure all reach the tip below.
     */
    void handleResult(String result) {
        try {
            JSONObject jsNode = new JSONObject(result);
            if (jsNode.getInt("result") == 0) {
                JSONObject jsMsg = jsNode.getJSONObject("msg");
                JSONArray records = jsMsg.optJSONArray("recordList");
                if (records != null && records.length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("json", result);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        ToolUtils.showTip(this, R.string.no_alarm);
    }

    /**
     * Requests records from index 1 with a limit of 20 and alarm type -1, using the current
     * startTime and endTime.
     */
    final void queryAlarms() {
        AlarmNotifyRequest request = new AlarmNotifyRequest();
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        request.setUserId(((TgApplication) getActivity().getApplication()).getUserId());
        request.setStartIndex(1);
        request.setLimit(20);
        request.setAlarmType(-1);
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        queryThread = new AlarmQueryThread(request);
        queryThread.start();
    }

    /**
     * Guards against a null dialog, since dismissPD is only called when one has been set.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissPD();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_query);
        preferences = new PreferencesHelper(this);
        // The request code defaults to 1 when the extra is missing.
        requestCode = getIntent().getIntExtra("requestCode", 1);
        setTitleForType(requestCode);
        bindViews();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Holds the request given at construction and makes a single HttpUtil call off the main
     * thread.
     */
    class AlarmQueryThread extends Thread {
        AlarmNotifyRequest request;

        public AlarmQueryThread(AlarmNotifyRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            super.run();
            String result = HttpUtil.getAlarmListByTime(request);
            // Posts the unparsed response string as message 0, with the string as the message
            // object.
            handler.obtainMessage(0, result).sendToTarget();
        }

    }

}
