/*
 * Plays recorded video around the time of an alarm. onCreate takes the NewAlarmInfo from the
 * intent, keeps its type and time, runs the superclass setup, shows the playback controls, and
 * calls doPlay right away. doPlay toggles between stopping through PlayVideoUtil and starting
 * through initVodStream. initVodStream requests a window running from 60 seconds before to 120
 * seconds after the alarm time.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.InitStreamParams;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmPlayActivity extends HistoryVideoActivity {
    NewAlarmInfo alarmInfo;
    String alarmTime;
    int alarmType;

    /**
     * Parses startTime as "yyyy-MM-dd HH:mm:ss", adds the offset, and formats the result the same
     * way. For example, 12:00:00 shifted by -60 becomes 11:59:00, and shifted by 120 becomes
     * 12:02:00 on the same day. If the text cannot be parsed, an empty string is returned.
     */
    private String shiftTime(String startTime, int seconds) {
        String shiftedTime = "";
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date cutDate = sdf.parse(startTime);
            // The 1000L literal makes the multiplication run in long arithmetic.
            cutDate.setTime(cutDate.getTime() + (seconds * 1000L));
            shiftedTime = sdf.format(cutDate);
        } catch (ParseException e) {
            LogUtil.e(e.getMessage());
        }
        return shiftedTime;
    }

    @Override
    public void doPlay() {
        if (isPlaying == true) {
            PlayVideoUtil.getInstance().stopPlay(playtype);
            isPlaying = false;
            tv_videoStatus.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            tv_loadText.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            tv_play.setText(getString(R.string.start_play));
            cb_menu_play.setChecked(false);
        } else {
            isPlaying = true;
            iv_play.setVisibility(View.GONE);
            tv_videoStatus.setVisibility(View.GONE);
            tv_play.setText(getString(R.string.stop_play));
            cb_menu_play.setChecked(true);
            initVodStream();
        }
    }

    @Override
    protected void initVodStream() {
        // Without a network, no stream is requested; the loading views are cleared and a
        // connection message is shown instead.
        if (ToolUtils.isNetworkAvailable(this)) {
            InitStreamParams params = new InitStreamParams();
            showLoading();
            params.setActivity(this);
            params.setSurface(surfaceView);
            params.setWhatStream(1);
            params.setNid(nid);
            params.setCid(cid);
            params.setType(3);
            // Both ends of the window come from the same alarm time. If that time fails to parse,
            // both are passed as empty strings.
            String startTime = shiftTime(alarmTime, -60);
            String endTime = shiftTime(alarmTime, 120);
            params.setStarttime(startTime);
            params.setEndtime(endTime);
            PlayVideoUtil.getInstance().init(params,
                    new AlarmPlayStatusCallback(this), 1);
        } else {
            handler.removeMessages(3);
            isPlaying = false;
            tv_play.setText(getString(R.string.start_play));
            tv_loadText.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            iv_loading.clearAnimation();
            tv_videoStatus.setText(getString(R.string.family_networkconnent));
            tv_videoStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The alarm is read before super.onCreate so its time is set before any superclass setup
        // runs.
        Intent intent = getIntent();
        alarmInfo = intent.getParcelableExtra("alarm");
        alarmType = alarmInfo.getAlarmType();
        alarmTime = alarmInfo.getAlarmTime();
        super.onCreate(savedInstanceState);
        showView();
        doPlay();
    }

    public void showView() {
        ll_history_select_time.setVisibility(View.GONE);
        ll_history_operation.setVisibility(View.VISIBLE);
        tv_history_take_photo
                .setOnClickListener(new CutPictureClickListener(this));
    }

}
