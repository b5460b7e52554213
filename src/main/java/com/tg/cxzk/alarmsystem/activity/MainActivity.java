/*
 * Hosts the main screen after login: three tabs for map, monitor and alarm info, a title bar with
 * an account popup, and an action bar driven by fragment checkbox callbacks. The monitor tab
 * starts as a blank fragment. replaceFragment later swaps it for a camera fragment chosen from the
 * keys of the device JSON and records the choice in cameraType. While resumed, the activity is
 * bound to MsgService and listens for ALARM_NOTIFY_ACTION broadcasts, and onPause undoes both. An
 * alarm broadcast or intent switches the screen to the alarm tab.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.callback.MainCallback;
import com.tg.cxzk.alarmsystem.request.GetCameraInfoRequest;
import com.tg.cxzk.alarmsystem.utils.ActivityManager;
import com.tg.cxzk.alarmsystem.utils.CrashHandler;
import com.tg.cxzk.alarmsystem.utils.ESListUtils;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.MsgService;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;
import com.tg.cxzk.alarmsystem.view.ActionModePopupBar;
import com.tg.cxzk.alarmsystem.view.CustomFragmentTabHost;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements
		TabFragment.OnFragmentService {

	/**
	 * The action used by both the broadcast and the intent that bring the alarm tab to the front.
	 */
	public static final String ALARM_NOTIFY_ACTION = "com.tg.cxzk.alarmsystem.ALARM_NOTIFY_ACTION";
	// 主界面菜单栏
	CustomFragmentTabHost tabHost;
	private LayoutInflater inflater;
	/**
	 * Created once and reused for the registration made on each resume.
	 */
	private AlarmReceiver alarmReceiver;
	private ActionModePopupBar actionBar;
	// 用户账户密码
	private PreferencesHelper preferences;
	// 个人信息菜单栏终端
	private LinearLayout popLayout;
	private TextView personalMessageText;
	private TextView exitText;
	PopupWindow popWindow;
	// fragment类
	private Class[] fragmentClasses = new Class[3];
	// 标签图片
	private int[] tabIcons = { R.drawable.selector_tab_more,
			R.drawable.selector_tab_camera, R.drawable.selector_tab_alarm };

	// 标签名称
	String[] tabTitles = new String[3];

	// 切换栏
	CheckBox titlePopCheckBox;
	// 顶部右侧按钮
	ImageView rightArrow;
	// 顶部标题
	TextView titleText;
	// 报警类型选择
	Spinner alarmTypeSpinner;
	// 传递到摄像头fragment的json信息
	String jsonData;
	// 登录前最近的账号
	String lastAccount;
	MsgService msgService;
	// 是否需要获取摄像头状态
	boolean cameraStatusPending = true;
	// 级联还是光接 默认无
	int cameraType = 2;

	/**
	 * Receives message 3 when an alarm arrives while the alarm tab is already showing.
	 */
	Handler handler = new MainUiHandler(this);

	ServiceConnection serviceConnection = new MainServiceConnection(this);

	MainCallback mainCallback = new MainDeviceCallback(this);

	/**
	 * index must be 0..2; it selects the icon and title at the same position as in
	 * fragmentClasses.
	 */
	private View createTabView(final int index) {
		View view = inflater.inflate(R.layout.item_tab, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[index]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[index]);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityManager.getActivityManager(this).putActivity(this);
		// Installs a process-wide handler for uncaught exceptions on every thread.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

		LogUtil.i("json : " + jsonData);

		inflater = LayoutInflater.from(this);
		preferences = new PreferencesHelper(MainActivity.this);
		// The last logged-in account, later shown as the text of the title checkbox.
		lastAccount = preferences.getString("lately_account");
		initTabs();
		initTitle();
		initPopWindow();
		actionBar = new ActionModePopupBar(this);
		setupTabHost();
	}

	/**
	 * 注册报警广播
	 * 
	 */
	private void registerAlarmReceiver() {
		if (alarmReceiver == null) {
			alarmReceiver = new AlarmReceiver();
		}
		IntentFilter filter = new IntentFilter(ALARM_NOTIFY_ACTION);
		registerReceiver(alarmReceiver, filter);
	}

	/**
	 * 
	 * 报警广播
	 * 
	 */
	private class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ALARM_NOTIFY_ACTION.equals(action)) {
				String tabTag = context.getResources().getString(R.string.alarm);
				setTabByTag(tabTag);
			}
		}
	}

	private void initTabs() {
		// 标签名称
		tabTitles[0] = getString(R.string.home);
		tabTitles[1] = getString(R.string.monitor);
		tabTitles[2] = getString(R.string.alarm);

		// 与标签名称索引值对应
		fragmentClasses[0] = BaiduMapFragment.class;
		// cameraType is still 2 at this point, so the monitor tab starts as BlankFragment until
		// replaceFragment runs.
		if (cameraType == 0) {
			fragmentClasses[1] = CameraESFragment.class;
		} else if (cameraType == 1) {
			fragmentClasses[1] = CameraFragment.class;
		} else {
			fragmentClasses[1] = BlankFragment.class;
		}
		fragmentClasses[2] = InfoFragment.class;
	}

	/**
	 * 建立菜单tab导航条
	 * 
	 */
	private void setupTabHost() {
		tabHost = (CustomFragmentTabHost) findViewById(R.id.custom_tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		int count = fragmentClasses.length;
		for (int i = 0; i < count; i++) {
			// Tab tags are the localized titles, so findFragmentByTag and setTabByTag look tabs up
			// by their title strings.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
					createTabView(i));
			tabHost.addTab(tabSpec, fragmentClasses[i], null);
		}

		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}

	/**
	 * 设置当前显示的tab标签
	 * 
	 * @param tabTag
	 */
	public void setTabByTag(String tabTag) {
		// Switching to the tab already shown would change nothing, so the handler is notified
		// instead.
		if (tabHost.getCurrentTabTag().equals(tabTag)) {// 当前已处于该tab
			handler.sendEmptyMessage(3);
		} else {
			tabHost.setCurrentTabByTag(tabTag);
		}
	}

	/**
	 * 获取摄像头状态
	 * 
	 */
	public void getCameraStatus() {
		PersonManager.getPersonManager().doGetCameraInfo(
				new GetCameraInfoRequest(), null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Requests camera info each time the window gains focus while cameraStatusPending is true.
		super.onWindowFocusChanged(hasFocus);
		// 焦点改变时，获取摄像头对象
		if (hasFocus && cameraStatusPending)
			getCameraStatus();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked,
			int status) {
		// A checked box shows the bar before its count is updated.
		if (isChecked)
			actionBar.show();
		actionBar.changeChecked(status);
	}

	@Override
	public void onNotifyCheckedCount(int count) {
		// A count of zero closes the bar through dismiss(true); any other count updates it.
		if (count == 0)
			actionBar.dismiss(true);
		else
			actionBar.changeChecked(count);
	}

	public void initTitle() {
		titlePopCheckBox = (CheckBox) this.findViewById(R.id.cb_title_pop_window);
		titlePopCheckBox.setText(lastAccount);
		titlePopCheckBox.setOnCheckedChangeListener(new MainPopupCheckedListener(this));

		titleText = (TextView) findViewById(R.id.tv_tab_title);
		titleText.setText(getString(R.string.map));
		alarmTypeSpinner = (Spinner) findViewById(R.id.sp_tab_alarmType);
		alarmTypeSpinner
				.setOnItemSelectedListener(new AlarmStatusSpinnerListener(this));

		rightArrow = (ImageView) findViewById(R.id.iv_title_right);
		rightArrow.setVisibility(View.VISIBLE);
		rightArrow.setImageResource(R.drawable.arrow_fold);
		rightArrow.setOnClickListener(new MainRefreshClickListener(this));
	}

	public void initPopWindow() {
		View popView = inflater.inflate(R.layout.dialog_pop, null);

		// A full-screen, focusable popup with a transparent background that also accepts outside
		// touches.
		popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		popWindow.setOnDismissListener(new PopupDismissListener(this));

		popLayout = (LinearLayout) popView.findViewById(R.id.ll_pop_main);
		popLayout.setOnClickListener(new PopupDismissClickListener(this));

		personalMessageText = (TextView) popView
				.findViewById(R.id.tv_pop_personal_message);
		personalMessageText
				.setOnClickListener(new OpenAccountClickListener(this));

		exitText = (TextView) popView.findViewById(R.id.tv_exit_app);
		exitText.setText(getString(R.string.logout));
		exitText.setOnClickListener(new LogoutClickListener(this));
	}

	public String getData() {
		return jsonData;
	}

	public int getType() {
		return cameraType;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Results for request code 1 are passed to the alarm tab's fragment, found by its
			// title tag. The data intent is read here, so an OK result is expected to carry one.
			if (requestCode == 1) {
				Fragment alarmFragment = getSupportFragmentManager()
						.findFragmentByTag(tabTitles[2]);
				LogUtil.i("aaaaaaaa main ："
						+ data.getStringExtra("json"));
				alarmFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void replaceFragment(JSONObject json) {
		// Stored for getData, which the camera fragments read.
		jsonData = json.toString();

		// 使用级联摄像头
		if (json.has("orgns")) {
			// The "orgns" key selects CameraFragment (type 1). The "ipc" key first has ESListUtils
			// parse the device data and then selects CameraESFragment (type 0). With neither key
			// the current tab stays and the type is set to 2.
			cameraType = 1;
			tabHost.replaceTab(tabTitles[1], CameraFragment.class,
					new CameraFragment());
		} else if (json.has("ipc")) {
			// 使用光接摄像头
			cameraType = 0;
			ESListUtils.parseESData(json);
			tabHost.replaceTab(tabTitles[1], CameraESFragment.class,
					new CameraESFragment());
		} else {
			// 不使用摄像头
			cameraType = 2;
			Toast.makeText(this, "no data", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		// Same switch to the alarm tab as AlarmReceiver, for alarms delivered as an intent to the
		// running activity.
		if (MainActivity.ALARM_NOTIFY_ACTION.equals(action)) {
			String tabTag = getResources().getString(R.string.alarm);
			setTabByTag(tabTag);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Undoes the binding and receiver registration made in onResume; these calls must stay
		// paired with the ones there.
		unbindService(serviceConnection);
		unregisterReceiver(alarmReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		bindService(new Intent(this, MsgService.class), serviceConnection,
				BIND_AUTO_CREATE);
		registerAlarmReceiver();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// On the monitor tab, a type 1 camera view receives the back press through
			// CameraFragment.onBackPress. Other camera types send the app to the home screen
			// instead of finishing it.
			if (tabHost.getCurrentTabTag() == tabTitles[1]) {
				if (cameraType == 1) {
					CameraFragment fragment = (CameraFragment) getSupportFragmentManager()
							.findFragmentByTag(tabTitles[1]);
					fragment.onBackPress();
				} else {
					// 点击返回手机主界面
					final Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_HOME);
					startActivity(intent);
				}
			} else {
				// 如果展开，先收起来再说
				if (actionBar != null && actionBar.isShowing()) {
					// On other tabs, an open action bar is closed first and consumes the back
					// press.
					actionBar.dismiss();
					return true;
				}

				// 点击返回手机主界面
				final Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			// Every back press that reaches this point is reported as handled, so back never
			// finishes this activity.
			isHandle = true;
		} else {
			isHandle = super.onKeyDown(keyCode, event);
		}
		return isHandle;
	}

}
