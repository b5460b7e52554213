/*
 * Click listener that closes HistoryVideoActivity by calling finish.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.view.View;

class HistoryVideoBackListener implements View.OnClickListener{
	final HistoryVideoActivity activity;
	HistoryVideoBackListener(HistoryVideoActivity historyVideoActivity) {
		this.activity = historyVideoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
