/*
 * Closes CloudVideoActivity with result code 0, which equals Activity.RESULT_CANCELED, so the
 * caller sees a cancellation.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class CloudVideoCancelListener implements View.OnClickListener{
	final CloudVideoActivity activity;
	CloudVideoCancelListener(CloudVideoActivity cloudVideoActivity) {
		this.activity = cloudVideoActivity;
	}
	@Override
	public void onClick(View v) {
		activity.setResult(0);
		activity.finish();
	}

}
