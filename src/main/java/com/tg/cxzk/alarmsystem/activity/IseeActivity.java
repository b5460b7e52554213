/*
 * Lists the cameras from ESListUtils. Each row shows a thumbnail when its file exists, the
 * camera's name and an offline marker when it is not online. The rows' click handling is left to
 * CameraItemClickListener. Pulling the header sends message 2 at once and message 3 five seconds
 * later to IseeHandler. Footer loading is switched off. MsgService is bound while the screen is in
 * the foreground and unbound when it pauses.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.callback.CameraInfoCallback;
import com.tg.cxzk.alarmsystem.request.GetCameraInfoRequest;
import com.tg.cxzk.alarmsystem.utils.ESListUtils;
import com.tg.cxzk.alarmsystem.utils.MsgService;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.view.PullToRefreshView;

import java.io.File;
import java.util.List;

public class IseeActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private ImageView backButton;
	private ListView cameraListView;
	private String screenshotPath;

	private RelativeLayout emptyLayout;

	PullToRefreshView refreshView;

	private RelativeLayout contentLayout;

	CameraAdapter adapter;

	/**
	 * Taken once in onCreate; the adapter reads it directly, and initViews uses its size to choose
	 * between the content and empty layouts.
	 */
	List<CameraInfo> cameras;

	CameraInfoCallback cameraCallback = new CameraInfoResultCallback(this);

	
	@SuppressLint("HandlerLeak")
	Handler handler = new IseeHandler(this);

	/**
	 * Bound in onResume and unbound in onPause, so each pause matches one earlier bind.
	 */
	ServiceConnection serviceConnection = new MsgServiceConnection(this);

	MsgService msgService;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.isee_list_activity);

		screenshotPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zentalix/TGScreenshot";
		cameras = ESListUtils.getCameraList();
		initViews();
	}

	

	private void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_content_no_camera);
		// Visibility is decided once at start-up; a later change to cameras does not switch these
		// layouts here.
		if(cameras.size()>0){
			contentLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		cameraListView = (ListView) findViewById(R.id.lv_camera_list);
		adapter = new CameraAdapter();
		cameraListView.setAdapter(adapter);

		backButton = (ImageView) findViewById(R.id.iv_inner_title_left);
		backButton.setOnClickListener(new IseeCloseClickListener(this));

		TextView titleText = (TextView) findViewById(R.id.tv_inner_title_center);
		titleText.setText(R.string.look_around);

		refreshView = (PullToRefreshView) findViewById(R.id.ptrv_camera_list);
		refreshView.setOnHeaderRefreshListener(this);
		// No footer listener is set, so the list never loads more. This matches the empty
		// onFooterRefresh.
		refreshView.setOnFooterRefreshListener(null);
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Message 3 follows five seconds after message 2; how each is handled lives in
		// IseeHandler.
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessageDelayed(3,5000);
	}



	/**
	 * Sends a default GetCameraInfoRequest with a null callback.
	 */
	public void getCameraStatus() {
		PersonManager.getPersonManager().doGetCameraInfo(new GetCameraInfoRequest(), null);
	}

	class CameraAdapter extends BaseAdapter {
		final IseeActivity activity = IseeActivity.this;

		@Override
		public int getCount() {
			return cameras.size();
		}

		@Override
		public Object getItem(int position) {
			return cameras.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CameraViewHolder holder;
			if (convertView == null) {
				holder = new CameraViewHolder();

				convertView = LayoutInflater.from(IseeActivity.this).inflate(R.layout.list_item_camera, null);
				holder.labelView = (TextView) convertView.findViewById(R.id.list_item_tv_camera_label);
				holder.cameraItemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_rl_camera);
				holder.offlineIcon = (ImageView) convertView.findViewById(R.id.list_item_iv_camera_offline);
				convertView.setTag(holder);
			} else {
				holder = (CameraViewHolder) convertView.getTag();
			}
			CameraInfo info = cameras.get(position);

			// A missing thumbnail file falls back to the default list image below.
			if (new File(info.getThumbnailPath()).exists()) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Decodes at half width and half height, about a quarter of the pixels. For
				// example, a 640×480 thumbnail becomes 320×240.
				opts.inSampleSize = 2;
				Bitmap bmpSrc = BitmapFactory.decodeFile(info.getThumbnailPath(), opts);
				// setBackground exists only from API 16 (Jelly Bean), so older versions use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					holder.cameraItemLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),bmpSrc));
				} else {
					setItemBackground(holder.cameraItemLayout,new BitmapDrawable(getResources(),bmpSrc));
				} 
			} else {
				holder.cameraItemLayout.setBackgroundResource(R.drawable.family_default_list_image);

			}
			holder.offlineIcon.setVisibility(info.isOnline() ? View.GONE : View.VISIBLE);
			// A new listener is made on every bind so it carries this position's CameraInfo,
			// because recycled rows move between items.
			holder.cameraItemLayout.setOnClickListener(new CameraItemClickListener(this, info));
			holder.labelView.setText(info.getName());
			return convertView;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		private void setItemBackground(View view, Drawable drawable) {
			view.setBackground(drawable);
		}

		class CameraViewHolder {
			RelativeLayout cameraItemLayout;
			TextView labelView;
			ImageView offlineIcon;
		}
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

		unbindService(serviceConnection);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Binding with BIND_AUTO_CREATE starts MsgService if it is not running. onPause undoes it.
		this.getActivity().bindService(new Intent(this.getActivity(), MsgService.class), serviceConnection, this.getActivity().BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
