/*
 * Runs PlayVideoActivity's timed and cross-thread UI work through message codes. Some codes repost
 * themselves: 3 refreshes network speed and playback progress every second, 6 updates the
 * recording clock every second, and 1 toggles the bottom menu with a five-second auto-hide. Other
 * codes apply data carried by the message, such as a sensor list (7) or an AlarmOrganize (8), or
 * forward an action to the stream, the audio recorder or the playback callback.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.AlarmOrganize;
import com.tg.cxzk.alarmsystem.utils.AudioEncoderUtils;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

import java.text.DecimalFormat;
import java.util.List;

class PlayVideoHandler extends Handler {
    final PlayVideoActivity activity;

    PlayVideoHandler(PlayVideoActivity activity) {
        this.activity = activity;
    }

    private void countEntries() {
        for (int i = 0; i < activity.sensors.size(); i++) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                int loginHandle = PersonManager.getPersonManager().getLoginHandle();
                // A handle of -1 is skipped with no retry; any other value starts the stream for
                // the activity's ipcId and cid.
                if (loginHandle != -1) {
                    activity.playStream(loginHandle, activity.ipcId, activity.cid);
                }
                break;
            case 1:
                // Showing the menu queues another 1 five seconds later, which takes the visible
                // branch and hides it. Hiding removes that pending 1 so a manual hide is not
                // followed by an unexpected re-show.
                if (activity.bottomMenu.getVisibility() == View.VISIBLE) {
                    activity.bottomMenu.setVisibility(View.GONE);
                    activity.mHandler.removeMessages(1);
                } else {
                    activity.bottomMenu.setVisibility(View.VISIBLE);
                    activity.mHandler.sendEmptyMessageDelayed(1, 5 * 1000);
                }
                break;
            case 3:
                // When isPlaying is 0 the update is skipped but the message is still reposted
                // below, so the loop keeps ticking while stopped.
                if (0 != activity.isPlaying) {
                    long totalBytes = ToolUtils.getTotalBytes(BaseActivity.getActivity());
                    // The byte difference since the previous tick is shown in KiB, and ticks are
                    // about a second apart. For example, 2,097,152 then 2,609,152 bytes gives
                    // 512,000 / 1024 = 500.0, which formats as "500.00".
                    double diff = (totalBytes - activity.lastTotalBytes) / 1024.0;
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String speed = df.format(diff);
                    // A lastTotalBytes of 0 means there is no baseline yet, so 0.0 is shown instead
                    // of the full cumulative total.
                    if (activity.lastTotalBytes == 0) {
                        activity.tv_menu_traffic.setText(activity.getString(R.string.internet_speed, 0.0));
                    } else {
                        activity.tv_menu_traffic.setText(activity.getString(R.string.internet_speed, speed));
                    }
                    // Stored on every tick so the next difference covers only one interval.
                    activity.lastTotalBytes = totalBytes;

                    // fileTime and playTime are read from the shared PlayVideoUtil instance, and
                    // each value is used for both the seekbar and the formatTime label.
                    int total = PlayVideoUtil.getInstance().fileTime;
                    LogUtil.d("aaaaaaaaaaaaaaaaaaaaa total : " + total);
                    activity.tv_menu_progress_end.setText(ToolUtils.formatTime(total));
                    activity.sb_menu_progress.setMax(total);
                    int current = PlayVideoUtil.getInstance().playTime;
                    LogUtil.d("aaaaaaaaaaaaaaaaaaaaa current : " + current);
                    activity.tv_menu_progress_start.setText(ToolUtils.formatTime(current));
                    activity.sb_menu_progress.setProgress(current);
                }
                activity.mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
                break;
            case 5:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
            case 4:
                activity.iv_thumbnail.setVisibility(View.GONE);
                break;
            case 6:
                // Elapsed time is recomputed from recordStartTime on each tick rather than
                // counted, so late messages do not make the clock drift. For example, 65,400 ms
                // elapsed passes 65 to formatTime.
                activity.recordEndTime = System.currentTimeMillis();
                activity.tv_record_time.setText(ToolUtils.formatTime((activity.recordEndTime - activity.recordStartTime) / 1000));
                activity.mHandler.sendEmptyMessageDelayed(6, 1000);
                break;
            case 7:
                // msg.obj must be a non-null List, since its size is read right after the cast.
                activity.sensors = (List) msg.obj;
                LogUtil.i("aaaaaaaaaaa ls size" + activity.sensors.size());
                countEntries();
                activity.sensorAdapter.notifyDataSetChanged();
                break;
            case 8:
                activity.ao = (AlarmOrganize) msg.obj;
                activity.sensorAdapter.notifyDataSetChanged();
                break;
            case 9:
                AudioEncoderUtils.getAudioEncoderUtilsInstance(activity).stopRecordAudio();
                break;
            case 10:
                activity.playbackCallback.onPlayback();
                break;
            default:
                break;
        }
    }
}
