/*
 * After PDialogListener's own handling, a result of 0 marks PlayVideoActivity as recording, checks
 * the record toggle, shows the record clock at zero and starts handler message 6. Any other result
 * only shows start_record_failed and leaves the recording state unchanged.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

/**
 * 开始录像PDialogListener
 */
class StartRecordResultListener extends PDialogListener {
    final PlayVideoActivity activity;

    StartRecordResultListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int result) {
        super.onPostExecute(result);
        if (result == 0) {
            // Set before message 6 is sent, because the elapsed clock is measured from this
            // timestamp.
            activity.recordStartTime = System.currentTimeMillis();
            activity.tv_record_time.setText(ToolUtils.formatTime(0L));
            activity.isRecording = true;
            activity.cb_menu_record_video.setChecked(
                    activity.isRecording);
            activity.tv_record_time.setVisibility(View.VISIBLE);
            // Sent with no delay so the clock starts ticking at once; each later tick is posted
            // one second apart.
            activity.mHandler.sendEmptyMessage(6);
        } else {
            ToolUtils.showTip(activity, R.string.start_record_failed);
        }
    }
}
