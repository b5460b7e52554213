/*
 * Handles a screenshot result for PlayVideoActivity after PDialogListener's own onPostExecute
 * runs. On 0 it shows a thumbnail of screenshotPath with a zoom-in animation, asks the media
 * scanner to index the file, hides the thumbnail 300 ms later through handler message 4 and shows
 * the save path. Any other result is logged and shown as snapshot_fail.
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

/**
 * 截图PDialogListener
 */
class SnapshotResultListener extends PDialogListener {
    final PlayVideoActivity activity;

    SnapshotResultListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(int result) {
        super.onPostExecute(result);
        if (result == 0) {
            activity.iv_thumbnail.setVisibility(View.VISIBLE);
            // The surface parent's current width and height are passed as the thumbnail size, so
            // the thumbnail matches the video area.
            activity.iv_thumbnail.setImageBitmap(ToolUtils.getImageThumbnail(activity.screenshotPath,
                    activity.surfaceParent.getWidth(), activity.surfaceParent.getHeight()));
            // 创建一个缩放进入效果
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zoom_enter);
            // 开始动画
            activity.iv_thumbnail.startAnimation(animation);
            // 通知系统相册刷新
            Uri uri = Uri.parse("file://" + activity.screenshotPath);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // 延时隐藏缩略图
            activity.mHandler.sendEmptyMessageDelayed(4, 300);
            ToolUtils.showTip(activity, activity.getString(R.string.image_save_to) + activity.screenshotPath, true);
        } else {
            // The failing code is logged before the tip so it can be seen in the log.
            LogUtil.i("aaaaaaaaa cut  result : " + result);
            ToolUtils.showTip(activity, R.string.snapshot_fail);
        }
    }
}
