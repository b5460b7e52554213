/*
 * Completion handler for stopping a recording. On result 0 it clears isRecording, unchecks the
 * toggle, cancels message 6 and hides the zeroed time label. It then inserts the file at
 * videoFilePath into the MediaStore video table and broadcasts a media scan for the returned URI.
 * Other results reset recording state through resetRecordVideo and show an error tip.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.io.File;

class HistoryVideoRecordStopListener extends PDialogListener{
	final HistoryVideoActivity activity;
	HistoryVideoRecordStopListener(HistoryVideoActivity historyVideoActivity) {
		super();
		this.activity = historyVideoActivity;
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onPostExecute(int result) {
		if (result == 0) {
            activity.isRecording = false;
            activity.cb_menu_record_video.setChecked(activity.isRecording);
            activity.handler.removeMessages(6);
            activity.tv_record_time.setVisibility(View.GONE);
            activity.tv_record_time.setText(ToolUtils.formatTime(0));
            // Initial capacity 3 matches the three columns put below.
            ContentValues values = new ContentValues(3);
                values.put("mime_type", "video/mp4");
            // DATE_ADDED is stored in seconds, so the millisecond clock is divided by 1000.
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, new File(activity.videoFilePath).getName());
            Uri uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values);
            activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            activity.resetRecordVideo();
            ToolUtils.showTip(activity, R.string.record_error);
        }
	}

}
