/*
 * Runs the login screen: it restores the last account and password from preferences, resolves the
 * server address and logs in on background threads, then on success records the account history
 * and opens MainActivity. Saved accounts live under keys account_1..account_N, with N stored in
 * accountcount, the newest at index N and at most MAXACCOUNTCOUNT entries; saveAccount,
 * pushAccount, removeAccountAt and loadAccountList all keep that layout. Worker threads do not
 * handle the outcome themselves but post result codes to handler. MsgService is started in
 * onCreate, bound in onStart and unbound in onStop, and can be installed through setServiceBinding
 * as the LoginListeners that is cancelled when the wait dialog is dismissed.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.adapter.OptionsAdapter;
import com.tg.cxzk.alarmsystem.callback.LoginCallback;
import com.tg.cxzk.alarmsystem.callback.LoginListeners;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.IPCJsonUtils;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.MsgService;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;
import com.tg.cxzk.alarmsystem.utils.TgApplication;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {
	// 宽带账号
	String account;
	// 密码
	String password;
	// 输入框默认宽带账号
	EditText accountEdit;
	// 输入框默认密码
	EditText passwordEdit;
	// 宽带账号描布局
	LinearLayout accountLayout;
	// 清除账号按钮
	ImageButton clearAccountButton;
	// 清除密码按钮
	ImageButton clearPasswordButton;
	// 显示密码CheckBox
	CheckBox cbShowPassword;
	// 账号记录下拉按钮
	ImageView dropdownImage;
	// IP地址控件
	private EditText ipAddressEdit;
	// logo点击次数, 三次显示ip可输入框
	private int logoClickCount = 0;

	// dropDownMenu宽度
	private int popupWidth = 0;

	// 版本号
	private TextView versionText;
	// logo
	private ImageView logoImage;

	// 已经输入过的账号列表值
	ArrayList<String> accountList = new ArrayList<String>();
	OptionsAdapter accountAdapter = null;

	// ip地址或域名
	String ipAddress;

	// 账号记录栏
	PopupWindow dropDownPopup = null;

	// 登录结果监听器
	LoginListeners loginListeners;

	// 输入界面等待框监听器
	PDialogListener dialogListener;

	MsgService msgService;

	// 保存用户账号信息
	private PreferencesHelper preferences;

	// 账号最大存放数量
	public static final int MAXACCOUNTCOUNT = 5;
	// 最近已存账号数量
	private int accountCount = 0;
	// 判断窗口是否已经被初始化(dropdown)
	boolean initialized = false;

	/**
	 * These public static flags are shared with the rest of the app and are not reset here; both
	 * success paths set isLoginSuccess to true.
	 */
	public static boolean isLoginSuccess = false;
	// 是否有报警信息
	public static boolean isExistAlarm = false;
	// 起始总流量
	public static long beginTotalBytes = 0;

	/**
	 * Receives result codes from the worker threads: -1 means the host name did not resolve, -2
	 * means the address is neither a host name nor an IP, -3 means the login gave no user id, and
	 * 0 means a user id was obtained.
	 */
	Handler handler = new LoginHandler(this);
	private ServiceConnection serviceConnection = new LoginServiceConnection(this);

	/**
	 * 登录回调
	 * 
	 */
	LoginCallback loginCallback = new LoginResultCallback(this);

	/**
	 * Handles a login reply. The returncode, Flag and JSON keys must all be present, or getInt and
	 * getJSONObject throw JSONException. Only returncode 0 with Flag 1 counts as success. Any
	 * other Flag shows the account-disabled tip, and a nonzero returncode is turned into an error
	 * message by ToolUtils.
	 */
	public void getLoginResult(JSONObject jsonResponse) throws JSONException {
		if (jsonResponse != null) {
			int returnCode = jsonResponse.getInt("returncode");
			int flag = jsonResponse.getInt("Flag");
			JSONObject json = jsonResponse.getJSONObject("JSON");
			if (returnCode == 0) {
				if (flag == 1) {
					isLoginSuccess = true;
					// 设置别名
					ToolUtils.setAliasAndTags(LoginActivity.this,
							account.toUpperCase());

					// saveAccount returns false when the account is already stored, after moving
					// it to the newest slot, so only a new account is appended here.
					if (saveAccount(account)) {
						// When five accounts are already stored, a sixth goes through pushAccount,
						// which drops the oldest. Otherwise, for example, a count of 3 becomes 4
						// and the account is written to account_4.
						if (accountCount + 1 > MAXACCOUNTCOUNT) {
							pushAccount(account);
						} else {
							accountCount++;
							preferences.put("accountcount", accountCount);
							preferences.put("account_" + accountCount, account);
						}
					}
					MobclickAgent.onProfileSignIn(account);// umeng
					preferences.put("lately_account", account);
					preferences.put("lately_password", password);
					preferences.put("login_ip_addr", ipAddress); // 保存ip用于登录

					Intent intent = new Intent(LoginActivity.this,
							MainActivity.class);
					// Passes the reply's JSON object to MainActivity as a string extra.
					intent.putExtra("json", json.toString());
					startActivity(intent);
				} else {
					ToolUtils.showTip(this, R.string.account_disabled);
				}
			} else {
				ToolUtils.getErrorInfo(this, returnCode);
			}
		} else {
			throw new IllegalArgumentException("参数异常");
		}

	}

	Handler dropDownHandler = new LoginUiHandler(this);

	private void initViews() {
		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setText("V" + ToolUtils.getVersionName(this));
		logoImage = (ImageView) findViewById(R.id.iv_login_yuanjian_logo);
		logoImage.setImageResource(R.drawable.logo_cxzk);

		ipAddressEdit = (EditText) findViewById(R.id.et_login_ipaddress);

		accountLayout = (LinearLayout) findViewById(R.id.ll_login_account);
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		clearAccountButton = (ImageButton) findViewById(R.id.ib_login_clear_account);
		accountEdit.addTextChangedListener(new AccountTextWatcher());

		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		clearPasswordButton = (ImageButton) findViewById(R.id.ib_login_clear_password);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher());

		cbShowPassword = (CheckBox) findViewById(R.id.cb_login_show_password);
		cbShowPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

		dropdownImage = (ImageView) findViewById(R.id.iv_login_dropdown_account);

		// The account field is still null on the first call from onCreate, so the inputs are
		// prefilled from the last successful login whenever any account is stored.
		if (TextUtils.isEmpty(account)) {
			accountCount = preferences.getInt("accountcount", 0);
			if (accountCount == 0) {
				accountEdit.setText("");
				passwordEdit.setText("");
			} else {
				accountEdit.setText(preferences.getString("lately_account", ""));
				// Places the cursor at the end of the restored text.
				accountEdit.setSelection(accountEdit.getText().toString()
						.trim().length());
				passwordEdit.setText(preferences.getString("lately_password",
						""));
				passwordEdit.setSelection(passwordEdit.getText().toString()
						.trim().length());
			}
		}

		// login button
		Button loginButton = (Button) findViewById(R.id.btn_login_logbutton);
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even if an input field takes
		// focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_login);
		preferences = new PreferencesHelper(this);
		initViews();
		// The service is started explicitly so it lives beyond the bindings made in onStart and
		// onStop; only the back-key handler stops it.
		startService(new Intent(this, MsgService.class));
	}

	/**
	 * 登录等待框监听器
	 * 
	 */
	private class DialogPDListener extends PDialogListener {
		DialogPDListener(Context context) {
			super(context);
		}

		/**
		 * Dismissing the wait dialog cancels the login in progress, but only after a listener has
		 * been installed.
		 */
		@Override
		public void pdDismiss() {
			if (loginListeners != null) {
				loginListeners.cancel();
			}
		}
	}

	/**
	 * 开始登录
	 * 
	 */
	final void startLogin() {
		// Starting a login also resets the logo click counter and hides the address field again.
		logoClickCount = 0;
		ipAddressEdit.setVisibility(View.GONE);
		dialogListener = new DialogPDListener(this);
		// Resolution runs off the main thread because InetAddress.getByName can block on a DNS
		// lookup.
		new Thread(new AddressResolveTask()).start();
	}

	/**
	 * 解析ip或域名并请求登录
	 * 
	 */
	class AddressResolveTask implements Runnable {

		@Override
		public void run() {
			// The address is chosen in this order: the typed address, then the one saved by the
			// last successful login, then a fixed default host.
			String ip = ipAddressEdit.getText().toString();
			if (TextUtils.isEmpty(ip)) {
				ipAddress = preferences.getString("login_ip_addr", "");
				if (TextUtils.isEmpty(ipAddress)) {
					ipAddress = "gateway.example";
				}
			} else {
				ipAddress = ip;
			}
			// A host name is replaced by its resolved numeric address, so after success ipAddress,
			// and later login_ip_addr, holds an IP.
			if (ToolUtils.checkIsHostName(ipAddress)) {// 为域名
				try {
					ipAddress = InetAddress.getByName(ipAddress)
							.getHostAddress();
				} catch (UnknownHostException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
					return;
				}
			} else if (!ToolUtils.checkIsIp(ipAddress)) {// 非IP格式
				handler.sendEmptyMessage(-2);
				return;
			}
			// The web service address must be set before LoginTask runs, because HttpUtil.login
			// depends on it.
			HttpUtil.setWSAdress(ipAddress);
			// The credentials come from the input fields at this moment, not from the account and
			// password fields of the activity.
			new Thread(new LoginTask(accountEdit.getText().toString(),
					passwordEdit.getText().toString())).start();
		}
	}

	/**
	 * 登录任务
	 * 
	 */
	class LoginTask implements Runnable {
		String username;
		String password;

		public LoginTask(String username, String password) {
			this.username = username;
			this.password = password;
		}

		@Override
		public void run() {
			// This network call blocks, which is why it runs on its own thread.
			String result = HttpUtil.login(LoginActivity.this, username,
					password);
			int userId = parseUserId(result);
			// 保存userId
			((TgApplication) getApplication()).setUserId(userId);
			// The user id is stored even when it is 0. The message code is -3 for an id of 0 and 0
			// otherwise, and the fail string is attached as obj in both cases.
			handler.obtainMessage(
					userId == 0 ? -3 : 0,
					getString(R.string.login_fail))
					.sendToTarget();
		}

		/**
		 * Returns the id at msg.accountinfo.id only when result is 0. A missing result key counts
		 * as 1, and any parse error or missing key gives 0, which the caller treats as failure.
		 */
		public int parseUserId(String result) {
			int userId = 0;
			JSONObject json;
			try {
				json = new JSONObject(result);
				int code = json.optInt("result", 1);
				LogUtil.i("web service code : " + code);
				if (0 == code) {
					json = json.getJSONObject("msg");
					json = json.getJSONObject("accountinfo");
					userId = json.getInt("id");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return userId;
		}
	}

	/**
	 * 设置登录取消监听器
	 * 
	 * @param listeners
	 */
	private void setLoginListeners(LoginListeners listeners) {
		loginListeners = listeners;
	}

	/**
	 * Static entry point that installs a MsgService as this activity's LoginListeners.
	 */
	static void setServiceBinding(LoginActivity activity, MsgService service) {
		activity.setLoginListeners(service);
	}

	/**
	 * 向sharePerferences写入用户账号，已存在时移到末尾并返回false
	 * 
	 */
	private boolean saveAccount(String currentAccount) {
		// Example: with [a, b, c] stored and a login as b, i is 2, account_2 takes c and account_3
		// takes b, giving [a, c, b]. The method then returns false, so no new slot is used.
		boolean returnValue = true;
		accountCount = preferences.getInt("accountcount", 0);
		if (accountCount != 0) {
			for (int i = 1; i <= accountCount; i++) {
				if (currentAccount.equals(preferences.getString("account_" + i,
						""))) {
					for (int j = i; j < accountCount; j++) {
						preferences.remove("account_" + j);
						preferences.put("account_" + j,
								preferences.getString("account_" + (j + 1), ""));
					}
					preferences.put("account_" + accountCount, currentAccount);
					returnValue = false;
					break;
				}
			}
		}
		return returnValue;
	}

	/**
	 * 移除第n项帐号保存
	 * 
	 */
	void removeAccountAt(int n) {
		// Removing the newest entry only lowers the count; its key stays behind but falls outside
		// the range that loadAccountList reads. Any other removal shifts later entries down, so
		// removing 1 from [a, b, c] gives [b, c] and deletes account_3. In both cases the saved
		// latest credentials are cleared if the removed account matches the text in the account
		// field.
		if (n == accountCount) {
			clearLatestIfMatch(n);
		} else {
			clearLatestIfMatch(n);
			for (int i = n; i < accountCount; i++) {
				preferences.remove("account_" + i);
				preferences.put("account_" + i,
						preferences.getString("account_" + (i + 1), ""));
			}
			preferences.remove("account_" + accountCount);
		}
		// accountCount must already match the stored count, as set by loadAccountList or
		// saveAccount.
		preferences.put("accountcount", --accountCount);
	}

	/**
	 * 符合“最近输入”时做相应清楚保存操作
	 * 
	 */
	private void clearLatestIfMatch(int n) {
		if (accountEdit.getText().toString()
				.equals(preferences.getString("account_" + n, ""))) {
			// 首先删除之前保存的lately账号
			preferences.remove("lately_account");
			preferences.remove("lately_password");
		}
	}

	/**
	 * 添加帐号保存
	 * 
	 */
	private void pushAccount(String currentAccount) {
		// Shifts slots 2..5 down to 1..4 and writes the new account into slot 5; for example, [a,
		// b, c, d, e] plus f becomes [b, c, d, e, f].
		for (int i = 1; i < MAXACCOUNTCOUNT; i++) {
			preferences.remove("account_" + i);
			preferences.put("account_" + i,
					preferences.getString("account_" + (i + 1), ""));
		}
		preferences.put("account_" + MAXACCOUNTCOUNT, currentAccount);
		preferences.put("accountcount", MAXACCOUNTCOUNT);
	}

	// 自动登录
	public void autoLogin() {
		boolean isBack = true;
		boolean isOut = true;
		// Without extras both flags stay true. With extras, a missing key reads as false and
		// blocks auto-login.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isBack = extras.getBoolean("back");
			isOut = extras.getBoolean("zhuxiao");
		}
		// Auto-login needs the autologin preference to be set as well as both flags.
		if (preferences.getBoolean("autologin", false) && isOut && isBack) {
			if (ToolUtils.isNetworkAvailable(this)) {
				account = preferences.getString("lately_account", "");
				password = preferences.getString("lately_password", "");
				passwordEdit.setText(password);
				accountEdit.setText(account);
				// The fields are filled before this check, so empty saved credentials still
				// overwrite the inputs but start no login.
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
					return;
				startLogin();
			} else {
				ToolUtils.showTip(this, R.string.network_exception);
			}
		}
	}

	/**
	 * 清空密码
	 * 
	 * @param v
	 */
	public void clear_password(View v) {
		passwordEdit.setText("");
		clearPasswordButton.setVisibility(View.GONE);
	}

	/**
	 * 清空账号
	 * 
	 * @param v
	 */
	public void clear_username(View v) {
		accountEdit.setText("");
		clearAccountButton.setVisibility(View.GONE);
	}

	/**
	 * 点击logo，隐藏ip输入框
	 * 
	 * @param v
	 */
	public void click_zentalix_logo(View v) {
		logoClickCount = 0;
		ipAddressEdit.setVisibility(View.GONE);
	}

	/**
	 * 点击logo三次显示ip输入框
	 * 
	 * @param v
	 */
	public void click_yuanjian_logo(View v) {
		// The counter reaches 2 after two clicks, so the third click shows the address field and
		// resets the count.
		if (logoClickCount >= 2) {
			logoClickCount = 0;
			ipAddressEdit.setVisibility(View.VISIBLE);
		} else {
			logoClickCount++;
		}
	}		

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// An alarm intent logs in again with the saved credentials, without the autologin
		// preference check that autoLogin applies.
		boolean isAlarm = intent.getBooleanExtra("isAlarm", false);
		if (isAlarm) {
			if (ToolUtils.isNetworkAvailable(this)) {
				account = preferences.getString("lately_account", "");
				password = preferences.getString("lately_password", "");
				passwordEdit.setText(password);
				accountEdit.setText(account);
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password))
					return;
				startLogin();
			} else {
				ToolUtils.showTip(this, R.string.network_exception);
			}
		}
	}

	/**
	 * 每次打开应用列表值重载
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume so the dropdown shows accounts saved or removed
		// since the last visit.
		loadAccountList();
	}

	/**
	 * 加载账号列表
	 * 
	 */
	private void loadAccountList() {
		// The list is cleared and refilled in place because the dropdown adapter holds this same
		// list instance.
		accountList.clear();
		accountCount = preferences.getInt("accountcount", 0);
		if (accountCount > 0) {
			for (int i = 1; i <= accountCount; i++) {
				accountList.add(preferences.getString("account_" + i, ""));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with unbindService in onStop, so the binding is made again on every start.
		bindService(new Intent(this, MsgService.class), serviceConnection,
				BIND_AUTO_CREATE);
	}

	@Override
	public void onStop() {
		super.onStop();
		unbindService(serviceConnection);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A touch-down on the activity background hides the soft keyboard of whichever view has
		// focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 宽带账号输入框文本改变监听器
	 * 
	 */
	private class AccountTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String account = accountEdit.getText().toString();
			clearAccountButton
					.setVisibility(TextUtils.isEmpty(account) ? View.GONE
							: View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * 密码输入框文本改变监听器
	 * 
	 */
	private class PasswordTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String password = passwordEdit.getText().toString();
			clearPasswordButton
					.setVisibility(TextUtils.isEmpty(password) ? View.GONE
							: View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * 建立dropdown账号记录下拉列表框
	 * 
	 */
	private void setupDropDown() {
		// Reads the width of the account row, which is only known after layout; this is why setup
		// runs from onWindowFocusChanged rather than onCreate.
		popupWidth = accountLayout.getWidth();
		dropdownImage.setOnClickListener(new AccountDropDownClickListener(this));
		createDropDownMenu();
	}

	/**
	 * 隐藏等待框
	 */
	final void dismissDialog() {
		if (dialogListener != null) {
			dialogListener.dismissPD();
			dialogListener = null;
		}
	}

	/**
	 * 创建dropdown账号记录下拉列表框
	 * 
	 */
	@SuppressLint("InflateParams")
	private void createDropDownMenu() {
		View menuLayout = getLayoutInflater().inflate(R.layout.drop_down_menu,
				null);
		// 历史输入的帐号列表
		ListView dropDownMenuList = (ListView) menuLayout
				.findViewById(R.id.lv_dropDown);
		// The adapter receives dropDownHandler, so actions on list items are reported back through
		// it.
		accountAdapter = new OptionsAdapter(this, dropDownHandler, accountList,
				true);
		dropDownMenuList.setAdapter(accountAdapter);

		// 用menuLayout创建PopupWindow对象
		dropDownPopup = new PopupWindow(menuLayout, popupWidth,
				450, true);
		dropDownPopup.setOutsideTouchable(true);
		// 设置背景
		dropDownPopup.setBackgroundDrawable(new BitmapDrawable());
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs setupDropDown only on the first focus change, because initialized is set right
		// after.
		while (!initialized) {
			setupDropDown();
			initialized = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Pressing back clears the shared IPC JSON holder and stops MsgService before leaving.
			IPCJsonUtils.ipcJsonUtils = null;
			stopService(new Intent(this, MsgService.class));
			exitActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 登录成功
	 * 
	 */
	public void loginSuccess() {
		// Same success handling as getLoginResult, except that no JSON extra is passed to
		// MainActivity.
		isLoginSuccess = true;
		// 设置别名
		ToolUtils.setAliasAndTags(this, account.toUpperCase());

		if (saveAccount(account)) {
			if (accountCount + 1 > MAXACCOUNTCOUNT) {
				pushAccount(account);
			} else {
				accountCount++;
				preferences.put("accountcount", accountCount);
				preferences.put("account_" + accountCount, account);
			}
		}
		MobclickAgent.onProfileSignIn(account);// umeng
		preferences.put("lately_account", account);
		preferences.put("lately_password", password);
		preferences.put("login_ip_addr", ipAddress); // 保存ip用于登录

		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		startActivity(intent);
	}
}
