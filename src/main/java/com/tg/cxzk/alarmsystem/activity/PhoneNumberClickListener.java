/*
 * Opens the dialer with tel: plus the holder's status text, read at click time so it matches what
 * the row currently shows; ACTION_DIAL only fills in the number and does not place the call.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 点击报警信息中的电话号码, 打开拨号
 */
class PhoneNumberClickListener implements View.OnClickListener {

    final AlarmLiveActivity activity;
    final PlayVideoActivity.SensorItemHolder holder;

    PhoneNumberClickListener(AlarmLiveActivity activity, PlayVideoActivity.SensorItemHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + holder.status.getText().toString()));
        activity.startActivity(intent);
    }
}
