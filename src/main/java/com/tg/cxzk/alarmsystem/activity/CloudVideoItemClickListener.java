/*
 * Opens CloudplayActivity for a tapped cloud recording, passing both camera ids, the recording's
 * file id and a fixed display name.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tg.cxzk.alarmsystem.R;

class CloudVideoItemClickListener implements AdapterView.OnItemClickListener{
	final CloudVideoActivity activity;
	CloudVideoItemClickListener(CloudVideoActivity cloudVideoActivity) {
		this.activity = cloudVideoActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		intent = new Intent(activity, CloudplayActivity.class);
		intent.putExtra("ipc_id", activity.ipcId);
		intent.putExtra("ipc_cid", activity.cameraId);
		// position indexes videoList directly, so the list must match the adapter's rows or the
		// wrong file id is sent.
		intent.putExtra("file_id", activity.videoList.get(position).getId());
		intent.putExtra("ipc_name", activity.getString(R.string.cloud_storage));
		activity.startActivity(intent);
	}

}
