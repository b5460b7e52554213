/*
 * Click listener that delegates straight to HistoryVideoActivity.cutPicture and keeps no state.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class HistoryVideoCutListener implements View.OnClickListener{
	final HistoryVideoActivity activity;
	HistoryVideoCutListener(HistoryVideoActivity historyVideoActivity) {
		this.activity = historyVideoActivity;
	}
	@Override
	public void onClick(View v) {
		activity.cutPicture();
	}

}
