/*
 * Plays one camera channel's live stream on a SurfaceView and, beside it, keeps a list of that
 * node's sensor readings current. onCreate reads the node id, name and channel from the intent,
 * builds the title, the menu bar and the views in that order, and then calls startPlay. startPlay
 * posts start messages to mHandler and starts a GetSensorStatusTask thread, which fetches sensor
 * JSON once a minute, parses it into Sensor objects and sends the list to mHandler as message 7.
 * Snapshot and recording requests go through PersonManager with listener objects. The static
 * isPlaying value gates play, stop, snapshot and back-key handling.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.AlarmOrganize;
import com.tg.cxzk.alarmsystem.model.InitStreamParams;
import com.tg.cxzk.alarmsystem.model.Sensor;
import com.tg.cxzk.alarmsystem.model.VideoInfo;
import com.tg.cxzk.alarmsystem.request.SnapshotRequest;
import com.tg.cxzk.alarmsystem.request.StartRecordRequest;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放界面
 * 包括视频的播放、截图、录制、云录像的播放、历史录像的播放
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so its value is shared by every instance and outlives this activity. stopPlay and
     * the no-network path set 0 and startPlay sets 1; only 2 allows a snapshot, a stop from the
     * play toggle, or a last-frame capture on back.
     */
    public static int isPlaying = 0;
    public TextView tv_title;
    protected ImageButton ib_play;// 播放按钮
    protected Button btn_alarm_confirm;
    protected boolean isRecording = false;
    protected long ipcId;
    protected String ipcName;
    protected AlarmOrganize ao;
    protected String screenshotPath;
    protected String videoFilePath; // 录制的视频文件路径
    // 菜单布局相关组件
    protected View menuView;
    protected ImageButton ib_menu_take_photo; // 拍照
    protected CheckBox cb_menu_play; // 播放暂停开关
    protected CheckBox cb_menu_sound; // 声音开关
    protected CheckBox cb_menu_record_video; // 录制视频开关
    protected SeekBar sb_menu_progress; // 进度条
    protected TextView tv_menu_progress_start; // 开始时间
    protected TextView tv_menu_progress_end; // 结束时间
    protected TextView tv_menu_traffic; // 流量统计
    protected ImageView iv_menu_traffic_anim; // 流量刷新动画
    protected LinearLayout ll_menu_progress; // 进度条布局
    protected long lastTotalBytes = 0;
    protected ImageView iv_loading;
    protected TextView tv_loadText;
    /**
     * Passed to the snapshot, record and stop calls, where 3 is sent on as 2. doplay sends types 1
     * to 3 to message 10, and any other type, including the default 0, to message 2.
     */
    protected int playtype = 0;
    /**
     * Channel number, 1 when the intent has no ipc_cid. It is also part of the last-frame file
     * name.
     */
    protected int cid = 1;
    protected long recordStartTime;
    protected long recordEndTime;
    protected TextView tv_record_time;
    OnPlaybackListeners playbackCallback;
    SensorListAdapter sensorAdapter;
    /**
     * The list the adapter draws from. getListSize counts it and fillAdapter casts each entry to
     * VideoInfo.
     */
    List sensors;
    LinearLayout bottomMenu;
    protected TextView tv_videoStatus;
    protected PreferencesHelper preferencesHelper;
    protected SurfaceView surfaceView;
    protected RelativeLayout surfaceParent;
    private RelativeLayout titleLayout;
    protected ImageView iv_thumbnail;
    private ListView sensorListView;
    private LinearLayout functionLayout;
    private TextView takePhotoText;
    protected TextView tv_history_video;
    protected TextView tv_cloud_video;
    private ImageView titleLeftIcon;
    /**
     * Only one poller is kept: startPlay closes the previous one before replacing it, and
     * onDestroy closes the current one.
     */
    protected GetSensorStatusTask sensorStatusTask;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new PlayVideoHandler(this);

    /**
     * Inflates the menu layout with no parent and wires up its controls. It must run before
     * initViews, which adds menuView to the bottom bar, and before either orientation layout
     * touches the menu buttons.
     */
    @SuppressLint("InflateParams")
    private void initMenuView() {
        // 载入菜单布局
        menuView = LayoutInflater.from(this).inflate(R.layout.menu_play_video,
                null);
        ll_menu_progress = (LinearLayout) menuView
                .findViewById(R.id.ll_menu_progress);
        tv_menu_progress_start = (TextView) menuView
                .findViewById(R.id.tv_menu_progress_start);
        tv_menu_progress_end = (TextView) menuView
                .findViewById(R.id.tv_menu_progress_end);
        sb_menu_progress = (SeekBar) menuView
                .findViewById(R.id.sb_menu_progress);
        sb_menu_progress.setOnSeekBarChangeListener(new ProgressChangeListener(
                this));
        cb_menu_play = (CheckBox) menuView.findViewById(R.id.cb_menu_play);
        // Because isPlaying is static, a value left by an earlier instance is reflected here.
        cb_menu_play.setChecked(isPlaying != 0);
        cb_menu_play.setOnClickListener(this);
        cb_menu_sound = (CheckBox) menuView.findViewById(R.id.cb_menu_sound);
        cb_menu_sound.setChecked(PlayVideoUtil.getInstance().getSoundStatus());
        cb_menu_sound.setOnCheckedChangeListener(new SoundCheckedListener(this));
        ib_menu_take_photo = (ImageButton) menuView.findViewById(R.id.ib_menu_take_photo);
        ib_menu_take_photo.setOnClickListener(this);
        cb_menu_record_video = (CheckBox) menuView.findViewById(R.id.cb_menu_record_video);
        cb_menu_record_video.setChecked(isRecording);
        cb_menu_record_video.setOnClickListener(new RecordClickListener(this));
        tv_menu_traffic = (TextView) menuView.findViewById(R.id.tv_menu_traffic);
        // The traffic label starts at a speed of 0.
        tv_menu_traffic.setText(this.getString(R.string.internet_speed, (double) 0));
        iv_menu_traffic_anim = (ImageView) menuView.findViewById(R.id.iv_menu_traffic_anim);
    }

    /**
     * 初始化视频流并开始播放，无网络时显示提示
     */
    final void playStream(int type, long id, int cid) {
        // With a network, builds the stream parameters for node id and channel cid and gives them
        // to PlayVideoUtil together with a PlayStatusCallback. The stream type is set to 0 and the
        // stream kind to 3, with empty start and end times.
        if (ToolUtils.isNetworkAvailable(this)) {
            InitStreamParams params = new InitStreamParams();
            params.setActivity(this);
            params.setSurface(surfaceView);
            params.setNid(id);
            params.setCid(cid);
            params.setType(0);
            params.setWhatStream(3);
            params.setStarttime("");
            params.setEndtime("");
            // The loading animation keeps running until hideLoading is called.
            showLoading();
            PlayVideoUtil.getInstance().init(params, new PlayStatusCallback(this), 0);
        } else {
            // Without a network, pending message 3 is dropped, the state goes back to 0 and the
            // network error text takes the place of the loading view.
            mHandler.removeMessages(3);
            isPlaying = 0;
            cb_menu_play.setChecked(false);
            hideLoading();
            tv_videoStatus.setText(getString(R.string.family_networkconnent));
            tv_videoStatus.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the player views, creates the sensor list and its adapter, and puts menuView into the
     * bottom bar. titleLayout and the menu controls must already exist, because the orientation
     * layout chosen here reads them. ib_play and surfaceView are bound after that layout call.
     */
    private void initViews() {
        tv_videoStatus = (TextView) findViewById(R.id.tv_errText);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_loadText = (TextView) findViewById(R.id.tv_loadText);
        surfaceParent = (RelativeLayout) findViewById(R.id.rl_play_video);
        iv_thumbnail = (ImageView) findViewById(R.id.iv_thumbnail);
        sensorListView = (ListView) findViewById(R.id.lv_sensor_status);
        sensors = new ArrayList();
        sensorAdapter = new SensorListAdapter();
        sensorListView.setAdapter(sensorAdapter);
        functionLayout = (LinearLayout) findViewById(R.id.ll_function);
        takePhotoText = (TextView) findViewById(R.id.tv_take_photo);
        takePhotoText.setOnClickListener(this);
        tv_history_video = (TextView) findViewById(R.id.tv_history_video);
        tv_history_video.setOnClickListener(this);
        tv_cloud_video = (TextView) findViewById(R.id.tv_cloud_video);
        tv_cloud_video.setOnClickListener(this);
        btn_alarm_confirm = (Button) findViewById(R.id.btn_alarm_confirm);
        tv_record_time = (TextView) findViewById(R.id.tv_record_time);
        bottomMenu = (LinearLayout) findViewById(R.id.ll_bottom_menu);
        // Clears the bar first so the menu is its only child.
        bottomMenu.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomMenu.addView(menuView, params);
        // Any orientation other than portrait or landscape leaves the layout as inflated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        }
        ib_play = (ImageButton) findViewById(R.id.play);
        ib_play.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        surfaceParent.setOnTouchListener(new SurfaceTouchListener());
    }

    /**
     * 竖屏显示播放视频的界面
     */
    private void setPortraitLayout() {
        // Shows the title and function rows, hides the landscape-only buttons and leaves
        // fullscreen.
        titleLayout.setVisibility(RelativeLayout.VISIBLE);
        functionLayout.setVisibility(RelativeLayout.VISIBLE);
        cb_menu_play
                .setBackgroundResource(R.drawable.selector_cb_menu_play_portrait);
        cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_portrait);
        ib_menu_take_photo.setVisibility(View.GONE);
        cb_menu_record_video.setVisibility(View.GONE);
        iv_menu_traffic_anim.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) surfaceParent.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        // Height is 9/16 of the screen width. A 1080-pixel-wide screen gives 9720 / 16 = 607
        // pixels, because integer division drops the .5.
        layoutParams.height = dm.widthPixels * 9 / 16;
        surfaceParent.setLayoutParams(layoutParams);
    }

    /**
     * 横屏显示播放视频的界面
     */
    private void setLandscapeLayout() {
        // Hides the title and function rows and shows the snapshot, record and traffic controls.
        titleLayout.setVisibility(RelativeLayout.GONE);
        functionLayout.setVisibility(RelativeLayout.GONE);
        cb_menu_play
                .setBackgroundResource(R.drawable.selector_cb_menu_play_landscape);
        cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_landscape);
        ib_menu_take_photo.setVisibility(View.VISIBLE);
        cb_menu_record_video.setVisibility(View.VISIBLE);
        iv_menu_traffic_anim.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The player fills its parent, and FLAG_FULLSCREEN above hides the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        surfaceParent.setLayoutParams(layoutParams);
    }

    /**
     * Builds one Sensor from a sensor JSON object and appends it to templist. The status text
     * depends on sensortype; an unlisted type keeps the Sensor's default status, but its online
     * flag, id, name and type are still set.
     */
    public void addSensorToLS(List templist, JSONObject jObject) {
        int type = jObject.optInt("sensortype");
        Sensor sensor = new Sensor();
        switch (type) {
            case 512:
                // Type 512 puts temperature and humidity on two lines. With T "25" and H "60" the
                // status is the temperature label + " : 25", a line break, then the humidity label
                // + " : 60".
                StringBuffer stringBuffer = new StringBuffer();
                String temperature = this.getString(R.string.alarm_temperature)
                        + " : " + jObject.optString("T");
                temperature += "\n";
                stringBuffer.append(temperature);
                String humidity = this.getString(R.string.alarm_humidity) + " : " + jObject.optString("H");
                stringBuffer.append(humidity);
                sensor.setStatus(stringBuffer.toString());
                break;

            case 515:
                // The integer state is stored as text. optInt yields 0 for a missing key, and
                // fillAdapter shows 0 as the normal status.
                sensor.setStatus("" + jObject.optInt("state"));
                break;

            case 516:
                sensor.setStatus(jObject.optString("density"));
                break;

            case 517:
                sensor.setStatus("" + jObject.optInt("state"));
                break;

            case 518:
                sensor.setStatus(jObject.optString("dustcount"));
                break;

            case 513:
                sensor.setStatus(jObject.optString("T"));
                break;

            case 514:
                sensor.setStatus(jObject.optString("H"));
                break;
            case 519:
                sensor.setStatus(jObject.optString("speed"));
                break;
            case 520:
                sensor.setStatus(jObject.optString("direction"));
                break;


            case 768:
                sensor.setStatus(jObject.optString("state"));
                break;
        }

        // Only an isOnline of 1 counts as online; a missing key reads as 0 and so as offline.
        sensor.setOnline((1 == jObject.optInt("isOnline")));
        sensor.setId(jObject.optInt("sensorid"));
        sensor.setName(jObject.optString("sensorname"));
        sensor.setType(jObject.optInt("sensortype"));
        templist.add(sensor);
    }

    /** 抓拍图片。 */
    public void cutPicture() {
        // Builds a jpg path in the screenshot folder from ToolUtils.getImageName and asks
        // PersonManager for a snapshot; SnapshotResultListener gets the result.
        String fileName = ToolUtils.getImageName();

        screenshotPath = ToolUtils.getSDPath(this)
                + "/zentalix/TGScreenshot" + "/" + fileName + ".jpg";
        SnapshotRequest ssRequest = new SnapshotRequest();
        // Play type 3 is sent as 2; getLastFrame, startRecordVideo and stopRecordVideo use the
        // same mapping.
        if (playtype == 3) {
            ssRequest.setPlayType(2);
        } else {
            ssRequest.setPlayType(playtype);
        }

        ssRequest.setFullFileName(screenshotPath);
        PersonManager.getPersonManager().doSnapshot(ssRequest,
                new SnapshotResultListener(this));
    }

    protected void doplay() {

        // Types 1 to 3 post message 10 after 10 ms. Any other type first drops pending message 3,
        // then posts message 2 after 100 ms.
        switch (playtype) {
            case 1:
            case 2:
            case 3:
                mHandler.sendEmptyMessageDelayed(10, 10);

                break;
            default:
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(2, 100);
                break;
        }
    }

    /** list adapter */
    class SensorListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count comes straight from the shared sensors list, so the list must only change
            // where the adapter can be refreshed afterwards.
            return getListSize();
        }

        @Override
        public Object getItem(int position) {
            return sensors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row brings its holder as its tag, so findViewById runs only when a new
            // row is inflated.
            SensorItemHolder vh = null;
            if (null == convertView) {
                vh = new SensorItemHolder();
                convertView = LayoutInflater.from(PlayVideoActivity.this).inflate(
                        R.layout.list_item_sensor, null);
                vh.icon = (ImageView) convertView
                        .findViewById(R.id.list_item_iv_sensor_icon);
                vh.name = (TextView) convertView
                        .findViewById(R.id.list_item_tv_sensor_name);
                vh.status = (TextView) convertView
                        .findViewById(R.id.list_item_tv_sensor_status);
                convertView.setTag(vh);

            } else {
                vh = (SensorItemHolder) convertView.getTag();
            }

            fillAdapter(vh, position);
            return convertView;
        }
    }

    /** adapter item */
    class SensorItemHolder {
        ImageView icon;
        TextView name;
        TextView status;
    }

    /**
     * Fills one row from the entry at position: the name, then a status text and an icon chosen by
     * sensor type. An unlisted type sets neither, so a recycled row keeps the status and icon it
     * showed before.
     */
    protected void fillAdapter(SensorItemHolder itemHolder, int position) {
        VideoInfo info = (VideoInfo) sensors.get(position);
        LogUtil.d("aaaaaaaaaaaa position " + position + "  type "
                + info.getType());
        itemHolder.name.setText(info.getName());

        switch (info.getType()) {
            case 512:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_temperature);
                break;

            case 515:
                // Types 515 and 517 show the normal text only when the status parses to 0; any
                // other number shows the alarm text.
                itemHolder.status
                        .setText(Integer.parseInt(info.getStatus()) == 0 ? R.string.alarm_status_normal
                                : R.string.alarm_status);
                itemHolder.icon.setImageResource(R.drawable.alarm_smoke);
                break;

            case 516:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_gass);
                break;

            case 517:
                itemHolder.status
                        .setText(Integer.parseInt(info.getStatus()) == 0 ? R.string.alarm_status_normal
                                : R.string.alarm_status);
                itemHolder.icon.setImageResource(R.drawable.alarm_infrared);
                break;

            case 518:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_dust);
                break;

            case 513:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_temperature);
                break;

            case 514:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_humidity);
                break;
            case 519:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_wind_speed);
                break;
            case 520:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_wind_direct);
                break;
            case 768:
                itemHolder.status.setText(info.getStatus());
                itemHolder.icon.setImageResource(R.drawable.alarm_voice_light);
                break;
            default:
                break;
        }
        // An offline Sensor shows "- -" in place of the status set above, and keeps its type icon.
        if (info instanceof Sensor){
            boolean isOnline = ((Sensor) info).isOnline();
            if (!isOnline){
                itemHolder.status.setText("- -");
            }

        }
    }

    /**
     * 获取最后一帧的图片
     */
    public void getLastFrame() {
        // While the state is 2, saves a snapshot named from the node id followed by the channel,
        // so node 42 on channel 1 gives 421.jpg. LastFrameSnapshotCallback receives the result. In
        // any other state the activity finishes at once.
        if (isPlaying == 2) {
            String filePath = ToolUtils.getSDPath(this) + "/zentalix/TGScreenshot";
            String fileName = ipcId + "" + cid;
            screenshotPath = filePath + "/" + fileName + ".jpg";
            LogUtil.i("aaaaaa  getlastFrame" + screenshotPath);
            SnapshotRequest ssRequest = new SnapshotRequest();
            ssRequest.setFullFileName(screenshotPath);
            if (playtype == 3) {
                ssRequest.setPlayType(2);
            } else {
                ssRequest.setPlayType(playtype);
            }

            PersonManager.getPersonManager().doSnapshot(ssRequest,
                    new LastFrameSnapshotCallback(this));
        } else {
            finish();
        }
    }

    public int getListSize() {
        return sensors.size();
    }

    /** 获取传感器信息 */
    protected void getListViewMessage() {
        // Runs on the poller thread: a blocking HTTP fetch for node ipcId, then parsing, then the
        // list goes to the handler as message 7.
        String sensorStr = HttpUtil.getSensorStatusByNodeId("" + ipcId, 1);
        List templist = parseSensorData(sensorStr);
        mHandler.obtainMessage(7, templist).sendToTarget();
        // This sleep sets the one-minute poll period. The running flag is checked only after it
        // ends, so a closed poller can stay asleep for up to a minute before its loop exits.
        SystemClock.sleep(1000 * 60);

    }

    public OnPlaybackListeners getPlaybackCallback() {
        return playbackCallback;
    }

    protected void hideLoading() {
        tv_loadText.setVisibility(View.GONE);
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Must run before initViews, because the orientation layouts show or hide titleLayout. The
     * title shows ipcName, which is null when the intent has no ipc_name.
     */
    public void initTitle() {
        titleLayout = (RelativeLayout) findViewById(R.id.include_play_video_title);
        titleLeftIcon = (ImageView) findViewById(R.id.iv_inner_title_left);
        titleLeftIcon.setOnClickListener(new TitleBackClickListener(this));
        tv_title = (TextView) findViewById(R.id.tv_inner_title_center);
        tv_title.setText(ipcName);
    }

    @Override
    public void onClick(View v) {
        // The big play button and the menu play toggle share one path.
        switch (v.getId()) {
            case R.id.cb_menu_play:
            case R.id.play:

                // In state 2, any recording is stopped before the stream, and in state 0 playback
                // starts. In state 1 the click does nothing except force the toggle back to
                // checked, because a CheckBox flips itself when clicked.
                if (isPlaying == 2) {
                    if (isRecording) {
                        stopRecordVideo();
                    }
                    stopPlay();
                } else if (isPlaying == 0) {
                    startPlay();
                } else {
                    cb_menu_play.setChecked(true);
                }
                break;
            case R.id.tv_history_video:
                Intent historyIntent = new Intent(this, HistoryVideoActivity.class);
                // The history screen gets the extras nid, cid and cname; the cloud screen below
                // gets ipc_id and cid.
                historyIntent.putExtra("nid", ipcId);
                historyIntent.putExtra("cid", cid);
                historyIntent.putExtra("cname", ipcName);
                startActivity(historyIntent);
                break;
            case R.id.tv_cloud_video:
                Intent cloudIntent = new Intent(this, CloudVideoActivity.class);
                cloudIntent.putExtra("ipc_id", ipcId);
                cloudIntent.putExtra("cid", cid);
                startActivity(cloudIntent);
                break;
            case R.id.ib_menu_take_photo:
            case R.id.tv_take_photo:
                // A snapshot is taken only in state 2.
                if (isPlaying == 2) {
                    cutPicture();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the layout for the new orientation and then hides the bottom menu.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
        }
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            bottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation follows the sensor in all four directions and is requested before
        // super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        preferencesHelper = new PreferencesHelper(this);
        Intent intent = getIntent();
        // Missing extras give node 0, a null name and channel 1.
        ipcId = intent.getLongExtra("ipc_id", 0);
        ipcName = intent.getStringExtra("ipc_name");
        cid = intent.getIntExtra("ipc_cid", 1);

        ao = new AlarmOrganize();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Creates the screenshot and record folders that cutPicture, getLastFrame and
        // startRecordVideo write into.
        ToolUtils.mkDirs(PlayVideoActivity.this,
                "/zentalix/TGScreenshot");
        ToolUtils.mkDirs(PlayVideoActivity.this,
                "/zentalix/TGRecord");
        // The order matters: initViews needs the title and menu views, and startPlay uses ib_play,
        // cb_menu_play and mHandler.
        initTitle();
        initMenuView();
        initViews();
        startPlay();
    }

    @Override
    protected void onDestroy() {
        surfaceView = null;
        super.onDestroy();
        // Closing the poller lets its loop end once its current sleep is over.
        sensorStatusTask.close();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape rotates to portrait instead of leaving, and posts message 5 after 3
        // seconds. Back in portrait drops message 3, stops any recording and calls getLastFrame.
        // Repeats and other keys go to the default handling.
        boolean onKeyDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            int ori = getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.sendEmptyMessageDelayed(5, 3000);

                return onKeyDown;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                mHandler.removeMessages(3);
                if (isRecording) {
                    stopRecordVideo();
                }
                getLastFrame();
                return onKeyDown;
            }
        }
        onKeyDown = super.onKeyDown(keyCode, event);
        return onKeyDown;
    }

    @Override
    protected void onPause() {
        // Recording stops before the stream. Any state other than 0, including 1, stops the
        // stream, so coming back to this screen needs a new press of play.
        if (isRecording) {
            stopRecordVideo();
        }
        if (isPlaying != 0) {
            stopPlay();
        }
        surfaceView.destroyDrawingCache();
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * 解析传感器返回的json数据
     *
     * @param jsonstr
     * @return {@link java.util.List}
     */
    protected List parseSensorData(String jsonstr) {
        // Expects a result of 0 and a msg array whose items each hold sensorStatus.sensors; the
        // sensors of all items go into one flat list. Any other result gives an empty list. A JSON
        // error is printed, and whatever was added before it is returned.
        List sensorDatas = new ArrayList();
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            LogUtil.e("aaaaaaaaaaaa " + jsonObject);
            if (jsonObject.getInt("result") == 0) {
                JSONArray msg = jsonObject.getJSONArray("msg");
                int msg_len = msg.length();
                for (int i = 0; i < msg_len; i++) {
                    JSONObject jObject = msg.getJSONObject(i);
                    JSONArray sensors = jObject.getJSONObject("sensorStatus").getJSONArray("sensors");
                    int sensors_len = sensors.length();
                    for (int j = 0; j < sensors_len; j++) {
                        JSONObject sensorsstatus = sensors.getJSONObject(j);
                        addSensorToLS(sensorDatas, sensorsstatus);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.i("aaaaaaaaaaaaaaa tempList  size"
                + sensorDatas.size());
        return sensorDatas;
    }

    public void resetRecordVideo() {
        // Clears the recording state and drops pending message 6.
        isRecording = false;
        cb_menu_record_video.setChecked(false);
        mHandler.removeMessages(6);
        // The timer text is reset to formatTime(0) before it is hidden, so the next recording
        // shows time counted from zero.
        tv_record_time.setText(ToolUtils.formatTime(0));
        tv_record_time.setVisibility(View.GONE);
    }

    public void setPlaybackCallback(OnPlaybackListeners playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    protected void showLoading() {
        // Hides any error text so that the loading view and the error text never show together.
        tv_videoStatus.setVisibility(View.GONE);
        tv_loadText.setVisibility(View.VISIBLE);
        tv_loadText.setText(getString(R.string.video_loading));
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
        iv_loading.setVisibility(View.VISIBLE);
        iv_loading.startAnimation(anim);
    }

    public void startPlay() {
        // Posts the start messages, then replaces the poller, then posts message 1 after 5
        // seconds. After that the state becomes 1, the big play button hides and the toggle is
        // checked.
        doplay();
        // 停止上一次的传感器轮询线程，避免重复启动
        if (sensorStatusTask != null) {
            sensorStatusTask.close();
        }
        sensorStatusTask = new GetSensorStatusTask();
        sensorStatusTask.start();
        mHandler.sendEmptyMessageDelayed(1, 5000);
        ib_play.setVisibility(View.GONE);
        isPlaying = 1;
        cb_menu_play.setChecked(true);
    }

    public void startRecordVideo() {
        // The file name is the local time in yyyyMMddHHmmss form followed by ipcName, saved as mp4
        // in the record folder. Any file already at that path is deleted before the request, and
        // StartRecordResultListener receives the outcome.
        String videoName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ipcName;
        videoFilePath = ToolUtils.getSDPath(this) + "/zentalix/TGRecord" + "/" + videoName + ".mp4";
        File file = new File(videoFilePath);
        if (null != file) {
            ToolUtils.deleteFile(file);
        }
        StartRecordRequest srRequest = new StartRecordRequest();
        srRequest.setFullFileName(videoFilePath);
        if (playtype == 3) {
            srRequest.setPlayType(2);
        } else {
            srRequest.setPlayType(playtype);
        }

        PersonManager.getPersonManager().doStartRecord(srRequest, new StartRecordResultListener(this));
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Stops the stream for the current playtype and puts the view back to the stopped look.
        PlayVideoUtil.getInstance().stopPlay(playtype);
        hideLoading();
        tv_videoStatus.setVisibility(View.GONE);
        ib_play.setVisibility(View.VISIBLE);
        // Pending messages 1, 3 and the start messages 2 and 10 are cancelled so no delayed
        // message from the stopped stream runs after this.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(10);
        // Resets PlayVideoUtil's fileTime and playTime counters to 0 before the state goes to 0.
        PlayVideoUtil.getInstance().fileTime = 0;
        PlayVideoUtil.getInstance().playTime = 0;
        isPlaying = 0;
        cb_menu_play.setChecked(false);
    }

    public void stopRecordVideo() {
        // Stops the recording at videoFilePath, the path set by the latest startRecordVideo, using
        // the same play-type mapping. This method does not clear isRecording itself.
        StartRecordRequest srRequest = new StartRecordRequest();
        srRequest.setFullFileName(videoFilePath);

        if (playtype == 3) {
            srRequest.setPlayType(2);
        } else {
            srRequest.setPlayType(playtype);
        }

        PersonManager.getPersonManager().doStopRecord(srRequest,
                new StopRecordResultListener(this));
    }

    /**
     * A single callback, stored through setPlaybackCallback and returned by getPlaybackCallback.
     */
    public interface OnPlaybackListeners {
        /**
         * 通知回放播放
         */
        void onPlayback();
    }

    @SuppressLint("ClickableViewAccessibility")
    private class SurfaceTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each touch-down posts message 1. Returning false passes the event on to other
            // handlers.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mHandler.sendEmptyMessage(1);
            }
            return false;
        }
    }

    /**
     * Polls the sensors until close is called; each loop pass is one fetch followed by one
     * 60-second sleep.
     */
    public class GetSensorStatusTask extends Thread {
        /**
         * Cleared by close, and checked only between loop passes.
         */
        private boolean running = true;

        public void close() {
            running = false;
        }

        @Override
        public void run() {
            while (running){
                getListViewMessage();
            }
        }
    }
}
