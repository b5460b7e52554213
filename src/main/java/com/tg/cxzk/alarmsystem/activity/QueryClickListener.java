/*
 * Starts an alarm query from AlarmQueryActivity once both start and end times are set. It installs
 * a QueryResultListener as the activity's loadingDialog and, for request code 1, calls
 * queryAlarms; other request codes do nothing further.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.text.TextUtils;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

/**
 * 查询按钮监听器
 */
class QueryClickListener implements View.OnClickListener {
    final AlarmQueryActivity activity;

    QueryClickListener(AlarmQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so an unset time shows tip_select_period and
        // stops here.
        if (TextUtils.isEmpty(activity.startTime)
                || TextUtils.isEmpty(activity.endTime)) {
            ToolUtils.showTip(activity, R.string.tip_select_period);
            return;
        }
        activity.loadingDialog = new QueryResultListener(this, activity);
        switch (activity.requestCode) {
            case 1:
                activity.queryAlarms();
                break;
            default:
                break;
        }
    }
}
