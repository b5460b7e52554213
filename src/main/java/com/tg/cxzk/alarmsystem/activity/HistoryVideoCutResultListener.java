/*
 * Completion handler for a screenshot taken during history playback. Result 0 means success: the
 * image at screenshotPath is shown as a thumbnail sized to the video container and animated in.
 * The file is then announced to the media scanner and its path shown in a tip. Any other result
 * logs the code and shows a failure tip.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

class HistoryVideoCutResultListener extends PDialogListener{

	final HistoryVideoActivity activity;
	HistoryVideoCutResultListener(HistoryVideoActivity historyVideoActivity) {
		super();
		this.activity = historyVideoActivity;
	}

	@Override
	public void onPostExecute(int result) {
		// Calls the superclass first, so PDialogListener's own completion step runs before the
		// thumbnail work.
		super.onPostExecute(result);
		if(result == 0) {
			activity.iv_thumbnail.setVisibility(View.VISIBLE);
            activity.iv_thumbnail.setImageBitmap(ToolUtils.getImageThumbnail(
                    activity.screenshotPath, activity.videoContainer.getWidth(),
                    activity.videoContainer.getHeight()));
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_enter);
            activity.iv_thumbnail.startAnimation(anim);

            Uri uri = Uri.parse("file://" + activity.screenshotPath);
            activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            // Queues message 4 on the activity's handler 300 ms later.
            activity.handler.sendEmptyMessageDelayed(4, 300);
            ToolUtils.showTip(activity,
                    activity.getString(R.string.image_save_to) + activity.screenshotPath, true);
		} else {
			LogUtil.i("aaaaaaaaa cut  result : " + result);
            ToolUtils.showTip(activity, R.string.snapshot_fail);
		}
	}
	

}
