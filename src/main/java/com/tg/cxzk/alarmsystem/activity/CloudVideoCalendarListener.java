/*
 * Opens CaldroidSampleActivity for a result, so its answer comes back to CloudVideoActivity's
 * onActivityResult with request code 0.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;

class CloudVideoCalendarListener implements View.OnClickListener{
	final CloudVideoActivity activity;
	CloudVideoCalendarListener(CloudVideoActivity cloudVideoActivity) {
		this.activity = cloudVideoActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CaldroidSampleActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
