/*
 * Shows the account management screen with the last used account name. The title bar's back icon
 * closes the screen, and taps on the account row go to a separate AccountManagementListener. The
 * nickname text is read once, in onCreate, from stored preferences.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;

public class AccountManagementActivity extends BaseActivity implements
		View.OnClickListener {
	
	private TextView titleText;
	private ImageView backIcon;
	private RelativeLayout accountLayout;
	private TextView nicknameText;
	private PreferencesHelper preferences;

	@Override
	public void onClick(View v) {
		// Only the back icon registers this activity as its click listener, so no other view id
		// reaches this switch.
		switch (v.getId()) {
		case R.id.iv_inner_title_left:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new PreferencesHelper(this);
		setContentView(R.layout.activity_account_registration_activity);
		titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.account_manage);
		backIcon = (ImageView) findViewById(R.id.iv_inner_title_left);
		backIcon.setOnClickListener(this);
		accountLayout = (RelativeLayout) findViewById(R.id.layout2);
		nicknameText = (TextView) findViewById(R.id.nickname_tv);
		// Reads the stored key "lately_account"; when nothing is stored the view shows an empty
		// string.
		String account = preferences.getString("lately_account", "");
		nicknameText.setText(account);
		accountLayout.setOnClickListener(new AccountManagementListener(this));
	}
}
