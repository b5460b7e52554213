/*
 * Monitoring page shown before camera info arrives; it only inflates the no-camera layout,
 * unattached, so the fragment manager adds it to the container.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tg.cxzk.alarmsystem.R;

/**
 * 收到摄像头信息之前的监控页
 */
public class BlankFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_no_camera, container, false);
	}
}
