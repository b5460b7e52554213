/*
 * Plays one cloud-stored recording, chosen by a file id from the launching intent, on top of
 * PlayVideoActivity. onCreate sets the play type, shows the progress menu and registers itself as
 * the playback listener; onPlayback then starts the stream for that file, or shows a network tip
 * and stops the loading animation when offline.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Bundle;
import android.view.View;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.InitStreamParams;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

/**
 * 云视频播放
 */
public class CloudplayActivity extends PlayVideoActivity implements
		PlayVideoActivity.OnPlaybackListeners {

	private int fileId;

	/**
	 * 播放录像资源
	 * 
	 * @param fileId
	 *            文件id
	 * @param ipcid
	 *            ipc id
	 * */
	private void playCloudFile(int fileId, long ipcid) {

		if (ToolUtils.isNetworkAvailable(this)) {

			showLoading();
			InitStreamParams initParams = new InitStreamParams();
			initParams.setSurface(surfaceView);
			initParams.setNid(ipcid);
			initParams.setCid(cid);
			// The time range is left empty; the file id set next names the recording to play.
			initParams.setStarttime("");
			initParams.setEndtime("");
			initParams.setFileId(fileId);
			PlayVideoUtil.getInstance().init(initParams,
					new CloudPlayCallback(this), 2);
		} else {

			cb_menu_play.setEnabled(true);
			tv_loadText.setVisibility(View.VISIBLE);
			tv_loadText
					.setText(getString(R.string.family_networkconnent));
			iv_loading.clearAnimation();
			iv_loading.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the value is already set while the base class's
		// onCreate runs.
		playtype = 2;
		super.onCreate(savedInstanceState);
		ll_menu_progress.setVisibility(View.VISIBLE);
		fileId = this.getIntent().getIntExtra("file_id", -1);
		tv_history_video.setVisibility(View.GONE);
		setPlaybackCallback(this);
	}

	@Override
	public void onPlayback() {
		playCloudFile(fileId, ipcId);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
