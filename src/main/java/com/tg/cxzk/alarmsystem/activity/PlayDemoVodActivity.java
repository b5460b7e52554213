/*
 * Runs the playtype 3 playback screen on top of PlayVideoActivity and registers itself as its own
 * playback callback. onPlayback takes the server address from ESListUtils.getTS and starts a
 * stream through PlayVideoUtil, then schedules handler message 3 one second later. Without a
 * network it resets the play controls and shows a connection message instead. getLastFrame writes
 * a JPEG snapshot through PersonManager while playing and hands the result to
 * LastFrameSnapshotCallback; otherwise it finishes at once.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Bundle;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.InitStreamParams;
import com.tg.cxzk.alarmsystem.model.TS;
import com.tg.cxzk.alarmsystem.request.SnapshotRequest;
import com.tg.cxzk.alarmsystem.utils.ESListUtils;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

public class PlayDemoVodActivity extends PlayVideoActivity implements PlayVideoActivity.OnPlaybackListeners
{
    // ----------播放相关-----------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so that playtype is already 3 while the parent's onCreate
        // runs.
        playtype = 3;
        super.onCreate(savedInstanceState);
        setPlaybackCallback(this);
    }

    @Override
    public void getLastFrame()
    {
        // isPlaying equal to 2 is the playing state. Only in that state is a snapshot taken;
        // otherwise the activity closes straight away.
        if (isPlaying == 2)
        {
            String path = ToolUtils.getSDPath(PlayDemoVodActivity.this) + "/zentalix/TGScreenshot";
            // The name joins the two ids as text; ipcId 1001 and cid 2 give
            // ".../TGScreenshot/10012.jpg".
            String picName = ipcId + "" + cid;
            screenshotPath = path + "/" + picName + ".jpg";
            LogUtil.i("screenshotPath : " + screenshotPath);
            SnapshotRequest snapshotRequest = new SnapshotRequest();
            snapshotRequest.setFullFileName(screenshotPath);
            // playtype 3 is sent as 2 in the snapshot request; any other value passes through
            // unchanged.
            if (playtype == 3)
                snapshotRequest.setPlayType(2);
            else
                snapshotRequest.setPlayType(playtype);
            PersonManager.getPersonManager().doSnapshot(snapshotRequest, new LastFrameSnapshotCallback(this));
        } else
        {
            finish();
        }
    }

    private void startPlayback(String tsIp, short tsPort, int cid, long ipcId)
    {
        if (ToolUtils.isNetworkAvailable(this))
        {
            InitStreamParams initParam = new InitStreamParams();
            initParam.setActivity(this);
            initParam.setSurface(surfaceView);
            initParam.setWhatStream(3);
            initParam.setNid(ipcId);
            initParam.setCid(cid);
            initParam.setType(3);

            // No time range and file id 0 are passed, and only the stream server address and port
            // select the source.
            initParam.setStarttime("");
            initParam.setEndtime("");
            initParam.setFileId(0);
            initParam.setTsIP(tsIp);
            initParam.setTsPort(tsPort);

            PlayVideoUtil.getInstance().init(initParam, new PlayStatusCallback(this), 3);
            // The offline branch below removes this pending message 3, so a stale one can't fire
            // after a failed start.
            mHandler.sendEmptyMessageDelayed(3, 1000);
        } else
        {
            mHandler.removeMessages(3);
            isPlaying = 0;
            cb_menu_play.setChecked(false);
            tv_loadText.setVisibility(View.GONE);
            iv_loading.setVisibility(View.GONE);
            tv_videoStatus.setText(getString(R.string.family_networkconnent));
            tv_videoStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayback()
    {
        TS ts = ESListUtils.getTS();
        // Integer.valueOf throws NumberFormatException if tsp is not a decimal integer. Ports
        // above 32767 wrap to negative values when narrowed to short.
        startPlayback(ts.getTip(), Integer.valueOf(ts.getTsp()).shortValue(), cid, ipcId);
    }
}
