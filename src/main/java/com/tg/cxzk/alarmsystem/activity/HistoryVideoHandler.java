/*
 * Main-thread message loop for the history video screen, switching on message codes. Code 1 shows
 * or hides the bottom menu, and a shown menu hides itself again after 5 seconds. Code 3 is a
 * once-per-second tick that, while playing, updates the network speed text and the progress bar
 * from the player. Code 4 hides the thumbnail, and code 6 is a once-per-second recording timer.
 * Codes 3 and 6 reschedule themselves, so they keep running until their messages are removed.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

import java.text.DecimalFormat;

class HistoryVideoHandler extends Handler {

    private final HistoryVideoActivity activity;

    HistoryVideoHandler(HistoryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (activity.bottomMenu.getVisibility() == View.VISIBLE) {
                    activity.bottomMenu.setVisibility(View.GONE);
                    // Drops the pending auto-hide, so the next show starts a fresh 5-second timer.
                    activity.handler.removeMessages(1);
                } else {
                    activity.bottomMenu.setVisibility(View.VISIBLE);
                    activity.handler.sendEmptyMessageDelayed(1, 5000);
                }
                break;
            }
            case 3: {
                // 获取网速
                if (activity.isPlaying) {
                    long total = ToolUtils.getTotalBytes(BaseActivity.getActivity());
                    // Bytes since the previous tick divided by 1024, which is KB over about one
                    // second. For example, 2,097,152 bytes give 2048.00.
                    double speed = total - activity.lastTotalBytes;
                    speed /= 1024;
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String speedText = df.format(speed);
                    // On the first tick there is no baseline, so 0.00 is shown instead of the
                    // whole byte counter.
                    if (activity.lastTotalBytes == 0) {
                        activity.tv_menu_traffic.setText(activity.getString(R.string.internet_speed, 0.00));
                    } else {
                        activity.tv_menu_traffic.setText(activity.getString(R.string.internet_speed, speedText));
                    }
                    activity.lastTotalBytes = total;
                    // 获取总时间 与当前进度
                    int duration = PlayVideoUtil.getInstance().fileTime;
                    LogUtil.d("aaaaaaaaaaaaaaaaaaaaa total : " + duration);
                    activity.tv_menu_progress_end.setText(ToolUtils.formatTime(duration));
                    // The bar's max and progress both come straight from the player's fileTime and
                    // playTime, so its position is their ratio.
                    activity.sb_menu_progress.setMax(duration);
                    int current = PlayVideoUtil.getInstance().playTime;
                    LogUtil.d("aaaaaaaaaaaaaaaaaaaaa current : " + current);
                    activity.tv_menu_progress_start.setText(ToolUtils.formatTime(current));
                    activity.sb_menu_progress.setProgress(current);
                }
                // Rescheduled even when not playing, so the tick keeps running and resumes
                // updating once isPlaying becomes true.
                activity.handler.sendEmptyMessageDelayed(3, 1000);
                break;
            }
            case 4: {
                activity.iv_thumbnail.setVisibility(View.GONE);
                break;
            }
            case 6: {
                // 手动录制
                activity.recordEndTime = System.currentTimeMillis();
                // Elapsed whole seconds since recordStartTime; for example, 65,400 ms gives 65.
                long record = (activity.recordEndTime - activity.recordStartTime) / 1000;
                activity.tv_record_time.setText(ToolUtils.formatTime(record));
                activity.handler.sendEmptyMessageDelayed(6, 1000);
                break;
            }

        }
    }

}
