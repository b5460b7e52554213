/*
 * Plays recorded video from one camera channel over a time range the user picks, with a seek bar,
 * sound switch, screenshot and local recording. onCreate reads nid, cid and the camera name from
 * the Intent, creates the screenshot and record folders, inflates the menu before initViews puts
 * it into the bottom bar, then applies the layout for the current orientation. Playback is toggled
 * by doPlay, which needs both startTime and endTime and then hands a stream request to the
 * PlayVideoUtil singleton through initVodStream. Results come back through callback and listener
 * objects that are given this activity. The isPlaying, isRecording and playtype fields are shared
 * state read by the snapshot, recording and onPause paths.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.InitStreamParams;
import com.tg.cxzk.alarmsystem.request.SnapshotRequest;
import com.tg.cxzk.alarmsystem.request.StartRecordRequest;
import com.tg.cxzk.alarmsystem.utils.DatePickerUtils;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述：历史视频播放界面 
 */
public class HistoryVideoActivity extends BaseActivity {

	/**
	 * Message 3 is removed on pause and when no network is found; message 6 is removed by
	 * resetRecordVideo.
	 */
	Handler handler = new HistoryVideoHandler(this);

	/**标题栏，竖屏的时候显示*/
	private RelativeLayout titleLayout;
	/**历史视频界面*/
	RelativeLayout videoContainer;
	/**竖屏时，底部菜单布局*/
	LinearLayout bottomMenu;
	/**视频控制菜单*/
	protected View menuView;
	/**视频进度条布局*/
	protected LinearLayout ll_menu_progress;
	/**视频进度条开始时间*/
	protected TextView tv_menu_progress_start;
	/**视频进度条结束时间*/
	protected TextView tv_menu_progress_end;
	/**视频进度条*/
	protected SeekBar sb_menu_progress;
	/**视频播放、暂停*/
	protected CheckBox cb_menu_play;
	/**视频静音开关*/
	protected CheckBox cb_menu_sound;
	/**历史视频视面*/
	protected SurfaceView surfaceView;
	/**视频缩略图*/
	protected ImageView iv_thumbnail;
	/**选择视频时间段布局*/
	protected LinearLayout ll_history_select_time;
	/**历史视频控制图标布局*/
	protected LinearLayout ll_history_operation;
	/**竖屏拍照按钮*/
	protected TextView tv_history_take_photo;
	/**播放、暂停按钮*/
	protected TextView tv_play;
	/**设备通道号*/
	protected int cid;
	/**录像类型*/
	protected int videoType = 1;

	/**对应云户号*/
	protected long nid;
	/**录像开始时间*/
	protected long recordStartTime;
	/**录像结束时间*/
	protected long recordEndTime;
	/**查询开始时间控件*/
	Button startTimeButton;
	/**查询结束时间控件*/
	Button endTimeButton;
	/**
	 * Both start empty, and doPlay refuses to start playback while either is still empty.
	 * initVodStream passes them unchanged into the stream parameters.
	 */
	String startTime="";
	String endTime="";
	/**时间控件开始时间值*/
	Date startDate;
	/**时间控件结束时间值*/
	Date endDate;
	/**视频窗显示视频状态提示*/
	protected TextView tv_videoStatus;
	/**加载耗时文本*/
	protected TextView tv_loadText;
	/**加载进度条*/
	protected ImageView iv_loading;
	/**截图按钮*/
	protected ImageButton ib_menu_take_photo;
	/**录像按钮*/
	protected CheckBox cb_menu_record_video;
	/**手动截取和录像存储路径*/
	protected String screenshotPath;
	/**
	 * Set by startRecordVideo and reused by stopRecordVideo so that both requests name the same
	 * file; it stays null until the first start.
	 */
	protected String videoFilePath;
	/**流量*/
	protected TextView tv_menu_traffic;
	/**流量监控*/
	protected ImageView iv_menu_traffic_anim;
	/**视频画面类型*/
	protected int playtype = 1;
	/**是否正在播放历史视频标志*/
	protected boolean isPlaying = false;
	/**录像标识*/
	protected boolean isRecording = false;
	/**上次统计的总流量*/
	protected long lastTotalBytes = 0;
	/**
	 * Shown as the title and appended to recording file names; it is null when the Intent carries
	 * no "cname" extra.
	 */
	private String cameraName;
	protected String ipcName;
	PreferencesHelper preferencesHelper;

	private Spinner videoTypeSpinner;
	private ArrayAdapter typeAdapter;
	/**录像时间跟踪*/
	protected TextView tv_record_time;

	/**
	 * 竖屏，初始化标题栏
	 */
	private void initTitleBar(){
		// onCreate calls this before either layout method runs, and both of those methods use
		// titleLayout.
		titleLayout = (RelativeLayout) findViewById(R.id.include_play_video_title);
		TextView centerTitle = (TextView) findViewById(R.id.tv_inner_title_center);
		centerTitle.setText(cameraName);
		ImageView backBtn = (ImageView) findViewById(R.id.iv_inner_title_left);
		backBtn.setOnClickListener(new HistoryVideoBackListener(this));
	}

	private void showPortraitLayout() {
		titleLayout.setVisibility(View.VISIBLE);
		cb_menu_play.setBackgroundResource(R.drawable.selector_cb_menu_play_portrait);
		cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_portrait);
		ib_menu_take_photo.setVisibility(View.GONE);
		cb_menu_record_video.setVisibility(View.GONE);
		iv_menu_traffic_anim.setVisibility(View.GONE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The cast requires the container's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		params.width = screenWidth;
		// The height gives a 16:9 box at full screen width. For example, a width of 1080 px gives
		// 1080*9/16 = 607 px, because integer division drops the .5.
		params.height = screenWidth * 9 / 16;
		videoContainer.setLayoutParams(params);
	}

	private void showLandscapeLayout() {
		// In landscape the title bar is hidden and the window goes fullscreen. Screenshot, record
		// and traffic controls appear only in this orientation.
		titleLayout.setVisibility(View.GONE);
		cb_menu_play.setBackgroundResource(R.drawable.selector_cb_menu_play_landscape);
		cb_menu_sound.setBackgroundResource(R.drawable.selector_cb_sound_landscape);
		ib_menu_take_photo.setVisibility(View.VISIBLE);
		cb_menu_record_video.setVisibility(View.VISIBLE);
		iv_menu_traffic_anim.setVisibility(View.VISIBLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Fresh params with MATCH_PARENT in both directions undo the fixed 16:9 size that portrait
		// set.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		videoContainer.setLayoutParams(params);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Must run after initMenuView, because it adds menuView to bottomMenu at the end.
		videoContainer = (RelativeLayout) findViewById(R.id.rl_history_video);
		videoContainer.setOnTouchListener(new HistoryVideoTouchListener(this));
		surfaceView = (SurfaceView) findViewById(R.id.surface);
		tv_videoStatus=(TextView) findViewById(R.id.tv_errText);
		iv_loading=(ImageView) findViewById(R.id.iv_loading);
		tv_loadText=(TextView) findViewById(R.id.tv_loadText);
		iv_thumbnail = (ImageView)findViewById(R.id.iv_history_thumbnail);
		ll_history_select_time = (LinearLayout)findViewById(R.id.ll_history_select_time);
		ll_history_operation = (LinearLayout)findViewById(R.id.ll_history_operation);
		ll_history_operation.setVisibility(View.GONE);
		tv_history_take_photo = (TextView)findViewById(R.id.tv_history_take_photo);
		// 设置日期时间监听器
		startTimeButton = (Button)findViewById(R.id.btn_vod_query_start_time);
		endTimeButton = (Button)findViewById(R.id.btn_vod_query_end_time);
		// Each button gets its own listener instance, and the listener chooses a start or end
		// picker from the clicked view's id.
		startTimeButton.setOnClickListener(new TimeClickListener());
		endTimeButton.setOnClickListener(new TimeClickListener());
		
		tv_play = (TextView)findViewById(R.id.tv_play);
		tv_play.setText(getString(R.string.start_play));
		tv_play.setOnClickListener(new HistoryPlayClickListener(this));
		iv_play = (ImageView) findViewById(R.id.iv_history_play);
		iv_play.setOnClickListener(new HistoryPlayButtonClickListener(this));

		videoTypeSpinner = (Spinner)findViewById(R.id.sp_video_type);
		// The spinner entries come from the video_type string array.
		String[] type = getResources().getStringArray(R.array.video_type);
		typeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,type);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		videoTypeSpinner.setAdapter(typeAdapter);
		videoTypeSpinner.setOnItemSelectedListener(new VideoTypeSelectedListener(this));

		tv_record_time = (TextView) findViewById(R.id.tv_record_time);

		bottomMenu = (LinearLayout) findViewById(R.id.ll_bottom_menu);
		// Clears whatever the layout placed in the bar, so only the inflated menu remains.
		bottomMenu.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomMenu.addView(menuView,params);
	}

	/**
	 * 初始化视频工具栏菜单
	 */
	@SuppressLint("InflateParams")
	private void initMenuView(){
		// Inflated with no parent so it can be added to bottomMenu later with explicit layout
		// params.
		menuView = LayoutInflater.from(this).inflate(R.layout.menu_play_video,null);
		// 视频播放进度条
		ll_menu_progress = (LinearLayout)menuView.findViewById(R.id.ll_menu_progress);
		ll_menu_progress.setVisibility(View.VISIBLE);
		tv_menu_progress_start = (TextView)menuView.findViewById(R.id.tv_menu_progress_start);
		tv_menu_progress_end = (TextView)menuView.findViewById(R.id.tv_menu_progress_end);
		sb_menu_progress = (SeekBar) menuView.findViewById(R.id.sb_menu_progress);
		// 设置进度条滑动监听事件
		sb_menu_progress.setOnSeekBarChangeListener(new SeekVodListener(this));
		cb_menu_play = (CheckBox)menuView.findViewById(R.id.cb_menu_play);
		// Play and record checkboxes start from the current flags, which are both false at
		// creation.
		cb_menu_play.setChecked(isPlaying);
		cb_menu_play.setOnClickListener(new HistoryPlayListener(this));
		cb_menu_sound = (CheckBox) menuView.findViewById(R.id.cb_menu_sound);
		// The sound switch reflects PlayVideoUtil's global sound state rather than a per-screen
		// value.
		cb_menu_sound.setChecked(PlayVideoUtil.getInstance().getSoundStatus());
		cb_menu_sound.setOnCheckedChangeListener(new SoundSwitchListener(this));
		ib_menu_take_photo = (ImageButton)menuView.findViewById(R.id.ib_menu_take_photo);
		ib_menu_take_photo.setOnClickListener(new HistoryVideoCutListener(this));
		cb_menu_record_video = (CheckBox)menuView.findViewById(R.id.cb_menu_record_video);
		cb_menu_record_video.setChecked(isRecording);
		cb_menu_record_video.setOnClickListener(new HistoryVideoRecordListener(this));
		tv_menu_traffic = (TextView) menuView.findViewById(R.id.tv_menu_traffic);
		tv_menu_traffic.setText(getString(R.string.internet_speed,0.0));
		iv_menu_traffic_anim = (ImageView) menuView.findViewById(R.id.iv_menu_traffic_anim);
	}
	/**
	 * 截图
	 */
	public void cutPicture() {
		// Nothing happens unless playback is active. The image goes to the TGScreenshot folder
		// that onCreate created, named by ToolUtils.getImageName plus ".jpg".
		if (isPlaying) {
			String imgName = ToolUtils.getImageName();
			screenshotPath = ToolUtils.getSDPath(this)+"/videoapp/TGScreenshot/" + imgName+".jpg";
			SnapshotRequest request = new SnapshotRequest();
			// A playtype of 3 is sent as 2 and every other value is sent unchanged.
			// startRecordVideo and stopRecordVideo apply the same mapping.
			if (playtype==3) {
				request.setPlayType(2);
			}else {
				request.setPlayType(playtype);
			}
			request.setFullFileName(screenshotPath);
			PersonManager.getPersonManager().doSnapshot(request, new HistoryVideoCutResultListener(this));

		}
	}
	public void doPlay(){
		// Stopping calls the player first, then returns every control to its idle state.
		if(isPlaying){
			PlayVideoUtil.getInstance().stopPlay(playtype);
			isPlaying = false;
			tv_videoStatus.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			tv_loadText.setVisibility(View.GONE);
			iv_play.setVisibility(View.VISIBLE);
			cb_menu_play.setChecked(false);
			tv_play.setText(getString(R.string.start_play));
		}else{
			if(TextUtils.isEmpty(startTime)||TextUtils.isEmpty(endTime)){//播放时必须要将开始时间和结束时间都选定
				ToolUtils.showTip(HistoryVideoActivity.this, R.string.tip_select_period);
				isPlaying = false;
				iv_play.setVisibility(View.VISIBLE);
				tv_play.setText(getString(R.string.start_play));
				cb_menu_play.setChecked(false);
			}else{
				// Playing state and controls are switched on before the stream is requested;
				// initVodStream switches them back if there is no network.
				isPlaying = true;
				iv_play.setVisibility(View.GONE);
				tv_play.setText(getString(R.string.stop_play));
				cb_menu_play.setChecked(true);
				initVodStream();
			}
		}
	}
	protected void hideLoading(){
		tv_loadText.setVisibility(View.GONE);
		// Stops the animation that showLoading started; hiding the view alone would not do this.
		iv_loading.clearAnimation();
		iv_loading.setVisibility(View.GONE);
	}
	protected void initVodStream(){
		// With a network, the loading indicator appears and a request for stream type 1 is built
		// from nid, cid, videoType and the chosen times. Without one, any pending message 3 is
		// dropped, the idle controls return and a network message is shown.
		if(ToolUtils.isNetworkAvailable(HistoryVideoActivity.this)){
			InitStreamParams params = new InitStreamParams();
			showLoading();
			params.setActivity(HistoryVideoActivity.this);
			params.setSurface(surfaceView);
			// 1：点播（历史视频）流
			params.setWhatStream(1);
			params.setNid(nid);
			params.setCid(cid);
			params.setType(videoType);
			params.setStarttime(startTime);
			params.setEndtime(endTime);
			PlayVideoUtil.getInstance().init(params, new HistoryVideoPlayCallback(this), 1);
		}else{
			// 3：连接超时消息
			handler.removeMessages(3);
			isPlaying = false;
			iv_play.setVisibility(View.VISIBLE);
			cb_menu_play.setChecked(false);
			tv_play.setText(getString(R.string.start_play));
			tv_loadText.setVisibility(View.GONE);
			iv_loading.setVisibility(View.GONE);
			iv_loading.clearAnimation();
			tv_videoStatus.setText(getString(R.string.family_networkconnent));
			tv_videoStatus.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any orientation other than portrait or landscape leaves the current layout as it is.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			showPortraitLayout();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			showLandscapeLayout();
		}
		// After rotation the bottom menu is always left hidden.
		if(bottomMenu.getVisibility()==View.VISIBLE){
			bottomMenu.setVisibility(View.GONE);
		}
	}

	protected ImageView iv_play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FULL_SENSOR lets the screen follow the sensor into any of the four orientations.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		setContentView(R.layout.activity_history);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preferencesHelper = new PreferencesHelper(this);
		Intent intent = getIntent();
		// Both ids default to 1 when the extras are missing.
		nid = intent.getLongExtra("nid", 1);
		cid = intent.getIntExtra("cid", 1);
		cameraName = intent.getStringExtra("cname");
		// Both folders are created up front because cutPicture writes into TGScreenshot and
		// startRecordVideo writes into TGRecord.
		ToolUtils.mkDirs(this, "/videoapp/TGScreenshot");
		ToolUtils.mkDirs(this, "/videoapp/TGRecord");
		initTitleBar();
		// Order matters here: the menu views must exist before initViews adds them to the bottom
		// bar, and the layout methods use views from both calls.
		initMenuView();
		initViews();
		// If the orientation is neither landscape nor portrait, neither layout method runs at
		// creation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			showLandscapeLayout();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			showPortraitLayout();
		}
	}

	@Override
	protected void onPause() {
		// Dropping message 3 first keeps a pending timeout from firing after the screen is left.
		handler.removeMessages(3);
		// A recording is stopped before the stream it records.
		if(isRecording){
			stopRecordVideo();
		}
		if(isPlaying){
			PlayVideoUtil.getInstance().stopPlay(playtype);
		}
		// isPlaying is cleared whether or not a stream was running, so the user must press play
		// again after returning.
		isPlaying=false;
		tv_videoStatus.setVisibility(View.GONE);
		iv_loading.setVisibility(View.GONE);
		tv_loadText.setVisibility(View.GONE);
		iv_play.setVisibility(View.VISIBLE);
		cb_menu_play.setChecked(false);
		tv_play.setText(getString(R.string.start_play));
		surfaceView.destroyDrawingCache();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	public void resetRecordVideo() {
		// Clears the recording flag and checkbox, removes the timer message, and resets the timer
		// text to zero before hiding it.
		isRecording = false;
		cb_menu_record_video.setChecked(false);
		// 6：录像计时消息
		handler.removeMessages(6);
		tv_record_time.setText(ToolUtils.formatTime(0L));
		tv_record_time.setVisibility(View.GONE);
	}
	protected void showLoading() {
		// Any previous status text is hidden so it does not show beside the loading indicator.
		tv_videoStatus.setVisibility(View.GONE);
		tv_loadText.setVisibility(View.VISIBLE);
		tv_loadText.setText(getString(R.string.video_loading));
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_loading);
		iv_loading.startAnimation(operatingAnim);
		iv_loading.setVisibility(View.VISIBLE);
	}

	public void startRecordVideo() {
		// The pattern yields 14 digits, from year through second, in the device's locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
		// File name is the local time to the second followed by the camera name. Two recordings
		// started in the same second share a name.
		String recordName = dateFormat.format(new Date())+ cameraName;
		videoFilePath = ToolUtils.getSDPath(this)+"/videoapp/TGRecord/"+recordName+".mp4";
		File videoFile = new File(videoFilePath);
		if (videoFile != null) {
			// Any file already at this path is deleted before recording begins.
			ToolUtils.deleteFile(videoFile);
		}
		StartRecordRequest request = new StartRecordRequest();
		request.setFullFileName(videoFilePath);
		if (playtype==3) {
			request.setPlayType(2);
		}else {
			request.setPlayType(playtype);
		}
		// The outcome is reported to HistoryVideoRecordStartListener; this method sets no
		// recording flag itself.
		PersonManager.getPersonManager().doStartRecord(request, new HistoryVideoRecordStartListener(this));

	}

	public void stopRecordVideo() {
		// Reuses the path from the last startRecordVideo call, so the stop request names the same
		// file.
		StartRecordRequest request = new StartRecordRequest();
		request.setFullFileName(videoFilePath);
		if (playtype==3) {
			request.setPlayType(2);
		}else {
			request.setPlayType(playtype);
		}
		PersonManager.getPersonManager().doStopRecord(request, new HistoryVideoRecordStopListener(this));
	}

	/**
	 * Opens a date-time picker for the start or end of the query range, chosen by which button was
	 * clicked.
	 */
	class TimeClickListener implements View.OnClickListener {
		/**
		 * The date listeners receive this listener rather than the activity, so this field is how
		 * they reach the activity.
		 */
		final HistoryVideoActivity activity = HistoryVideoActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_vod_query_start_time:
					showStartTimePicker();
					break;
				case R.id.btn_vod_query_end_time:
					showEndTimePicker();
					break;
				default:
					break;
			}

		}

		private void showStartTimePicker() {
			// The picker is seeded with startDate, and the choice goes to StartDateSetListener.
			DatePickerUtils.getInstance(HistoryVideoActivity.this).datetimePicker(startDate, getString(R.string.query_start_time),
					new StartDateSetListener(this));
		}

		private void showEndTimePicker() {
			// The picker is seeded with endDate, and the choice goes to EndDateSetListener.
			DatePickerUtils.getInstance(HistoryVideoActivity.this).datetimePicker(endDate,
					getString(R.string.query_end_time), new EndDateSetListener(this));
		}
	}
}
