/*
 * Completion handler for starting a recording. On result 0 it stamps recordStartTime, resets the
 * time label to zero and marks isRecording. It then checks the record toggle, shows the label and
 * sends message 6, which the stop handler removes again. Any other result shows a start-failed
 * tip.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class HistoryVideoRecordStartListener extends PDialogListener {
	final HistoryVideoActivity activity;
	HistoryVideoRecordStartListener(HistoryVideoActivity historyVideoActivity) {
		this.activity = historyVideoActivity;
	}
	
	@Override
	public void onPostExecute(int result) {
		super.onPostExecute(result);
        if (result == 0) {
            activity.recordStartTime = System.currentTimeMillis();
            activity.tv_record_time.setText(ToolUtils.formatTime(0));
            activity.isRecording = true;
            activity.cb_menu_record_video.setChecked(activity.isRecording);
            activity.tv_record_time.setVisibility(View.VISIBLE);
            activity.handler.sendEmptyMessage(6);
        } else {
            ToolUtils.showTip(activity, R.string.start_record_failed);
        }
    }

}
