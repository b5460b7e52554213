/*
 * Finishes a stop-record request for PlayVideoActivity. On 0 it clears the recording flag and
 * toggle, stops the message 6 clock, hides and zeroes the record time, registers videoFilePath in
 * MediaStore as an mp4 video and notifies the media scanner. Otherwise it calls resetRecordVideo
 * and shows record_error. Unlike the snapshot and start-record listeners it does not call
 * super.onPostExecute.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.io.File;

/**
 * 停止录像PDialogListener
 */
class StopRecordResultListener extends PDialogListener {
    final PlayVideoActivity activity;

    StopRecordResultListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int result) {
        if (result == 0) {
            activity.isRecording = false;
            activity.cb_menu_record_video.setChecked(
                    activity.isRecording);
            // Message 6 reposts itself every second, so removing it is what stops the record
            // clock.
            activity.mHandler.removeMessages(6);
            activity.tv_record_time.setVisibility(View.GONE);
            activity.tv_record_time.setText(ToolUtils.formatTime(0L));
            // 将录像文件加入媒体库
            ContentValues values = new ContentValues(3);
            // Three columns are set, matching the ContentValues capacity; DATE_ADDED is stored in
            // seconds, hence the division by 1000.
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000L);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(activity.videoFilePath).getName());
            // insert returns the new content Uri, or null if the provider refuses the row; that
            // Uri, not a file path, is what the scanner broadcast receives.
            Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // 通知相册更新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            activity.resetRecordVideo();
            ToolUtils.showTip(activity, R.string.record_error);
        }
    }
}
