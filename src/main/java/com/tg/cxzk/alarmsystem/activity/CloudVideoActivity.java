/*
 * Shows one day's cloud-stored recordings for a single camera in a list. onCreate reads the device
 * and camera ids from the intent, builds the list and its adapter, binds the message service and
 * queries today's range; a date returned to onActivityResult starts a new query for that day. Each
 * query goes through PersonManager with a progress-dialog listener, and handleQueryResult turns a
 * JSON result into a new videoList and refreshes the adapter. CloudVideoAdapter reads the
 * videoList field on every call, so that field is the state shared between parsing and drawing.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.callback.MainCallback;
import com.tg.cxzk.alarmsystem.model.CloudVideoInfo;
import com.tg.cxzk.alarmsystem.request.CloudStorageRequest;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.MsgService;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: CloudVideoActivity
 * @Description: 云视频列表界面
 * 
 */
public class CloudVideoActivity extends BaseActivity {

	ListView listView;
	CloudVideoAdapter adapter;
	private TextView dayText;
	private ImageView noCloudImage;

	MsgService.MyBinder binder;
	MsgService msgService;
	PDialogListener dialogListener;
	/**
	 * Replaced, not cleared, by each parsed result; the adapter looks the field up on every call,
	 * so the new list shows once notifyDataSetChanged runs.
	 */
	List<CloudVideoInfo> videoList = new ArrayList<CloudVideoInfo>();
	TextView titleCenter;
	TextView titleRight;
	ImageView titleLeftIcon;
	/**
	 * Both ids come from the launching intent: ipcId defaults to 0 and cameraId to 1 when the
	 * extras are absent, and every query sends them.
	 */
	long ipcId;
	int cameraId;

	@SuppressLint("HandlerLeak")
	Handler handler = new CloudVideoHandler(this);
	MainCallback mainCallback = new CloudVideoCallback(this);

	private ServiceConnection serviceConnection = new CloudVideoServiceConnection(
			this);

	public void initTitle() {
		titleLeftIcon = (ImageView) findViewById(R.id.iv_inner_title_left);
		titleLeftIcon.setOnClickListener(new CloudVideoCancelListener(this));

		titleCenter = (TextView) findViewById(R.id.tv_inner_title_center);
		titleCenter.setText(getString(R.string.cloud_storage));

		titleRight = (TextView) findViewById(R.id.tv_inner_title_right);
		titleRight.setVisibility(View.VISIBLE);

		Drawable search = getResources().getDrawable(
				R.drawable.selector_btn_search);
		search.setBounds(0, 0, search.getMinimumWidth(),
				search.getMinimumHeight());
		titleRight.setCompoundDrawables(null, null, search, null);
		titleRight.setOnClickListener(new CloudVideoCalendarListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_video);
		Intent intent = getIntent();
		ipcId = getIntent().getLongExtra("ipc_id", 0);
		cameraId = intent.getIntExtra("cid", 1);

		initTitle();
		noCloudImage = (ImageView)findViewById(R.id.iv_no_cloud_img);
		listView = (ListView) findViewById(R.id.lv_cloud_video);
		dayText = (TextView) findViewById(R.id.list_item_cloud_video_day);
		listView.setOnItemClickListener(new CloudVideoItemClickListener(this));
		adapter = new CloudVideoAdapter();
		listView.setAdapter(adapter);
		// Bound again in onResume and unbound in onPause, following the activity's visible
		// lifetime.
		this.bindService(new Intent(this, MsgService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);

		// The list opens on the current day; other days are reached through the date returned to
		// onActivityResult.
		queryTodayVideos();

	}

	/**
	 * Covers the whole local day: the date is formatted with the default locale and padded with
	 * 00:00:00 and 23:59:59, the same shape the adapter later parses.
	 */
	private void queryTodayVideos() {
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				.format(Calendar.getInstance(Locale.getDefault()).getTime());
		queryCloudVideos((day + " 00:00:00"), (day + " 23:59:59"));
	}

	/**
	 * Without a network connection only a tip is shown and the list keeps its previous contents.
	 */
	private void queryCloudVideos(String startTime, String endTime) {
		if (ToolUtils.isNetworkAvailable(CloudVideoActivity.this)) {
			CloudStorageRequest request = new CloudStorageRequest();
			request.setIpcId(ipcId);
			request.setCameraId(cameraId);
			request.setBeginTime(startTime);
			request.setEndTime(endTime);
			// Record type and type are fixed values sent with every query; only the ids and the
			// time range vary.
			request.setRecordType(1);
			request.setType(0);
			// The listener is kept in a field and handed to PersonManager, which runs the query
			// with the querying message shown.
			dialogListener = new CloudVideoPostExecuteListener(this,
					CloudVideoActivity.this, getString(R.string.querying));
			PersonManager.getPersonManager().doCloudStorageQuery(request,
					dialogListener);
		} else {
			ToolUtils.showTip(CloudVideoActivity.this,
					R.string.family_networkconnent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the bind in onResume so the connection is released while the screen is
		// hidden.
		this.unbindService(serviceConnection);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.bindService(new Intent(this, MsgService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 4) {
				handleQueryResult(null);
			}
		} else if (requestCode == 0 && resultCode == 6) {
			// Request 0 answered with result code 6 carries the chosen day as a Date under DATE,
			// and the whole of that day is queried.
			Date date = (Date) data.getExtras().getSerializable("DATE");
			String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
			queryCloudVideos(day + " 00:00:00", day + " 23:59:59");
		}
	}

	/**
	 * Fills the video list from the cloud storage query result.
	 */
	final void handleQueryResult(JSONObject result) {
		if (null == result) {
			ToolUtils.showTip(this, R.string.get_cloud_exception);
			return;
		}
		// The old list is dropped before parsing; if a field is missing, the entries parsed so far
		// stay, and the adapter is notified either way.
		videoList = new ArrayList();
		LogUtil.i(result.toString());

		try {
			JSONArray array = result.getJSONArray("fileList");
			for (int i = 0; i < array.length(); i++) {
				JSONObject file = array.getJSONObject(i);
				CloudVideoInfo info = new CloudVideoInfo();
				info.setId(file.getInt("fileid"));
				info.setSize(file.getInt("filesize"));
				info.setType(file.getInt("recordtype"));
				info.setStartTime(file.getString("starttime"));
				info.setEndTime(file.getString("endtime"));
				videoList.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		if (0 >= videoList.size()) {
			ToolUtils.showTip(this, R.string.no_cloud_data);
			dayText.setVisibility(View.GONE);
			noCloudImage.setVisibility(View.VISIBLE);
		} else {
			dayText.setVisibility(View.VISIBLE);
			noCloudImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws one row per entry of videoList; getItemId is just the row position, so ids shift
	 * whenever the list is replaced.
	 */
	class CloudVideoAdapter extends BaseAdapter {
		/**
		 * One formatter per adapter, matching the start and end time strings; a string in another
		 * shape throws ParseException and leaves that row's time text empty.
		 */
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		@Override
		public int getCount() {
			return videoList.size();
		}

		@Override
		public Object getItem(int position) {
			return videoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled: a new row is inflated and its two text views cached in a
			// ViewHolder tag only when no view is passed in.
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CloudVideoActivity.this)
						.inflate(R.layout.list_item_cloud_video, null);

				viewHolder.timeText = (TextView) convertView
						.findViewById(R.id.list_item_cloud_video_time);
				viewHolder.sizeText = (TextView) convertView
						.findViewById(R.id.list_item_cloud_video_size);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The shared day header takes the first ten characters of the start time, the
			// yyyy-MM-dd part, so it shows the day of whichever row was bound last.
			dayText.setText(videoList.get(position)
					.getStartTime().substring(0, 10));
			dayText.setVisibility(View.VISIBLE);

			// Stays empty if either time fails to parse, so the row still shows its size.
			String time = "";
			try {
				Date bTime = dateFormat.parse(videoList
						.get(position).getStartTime());
				Date eTime = dateFormat.parse(videoList
						.get(position).getEndTime());
				long cost = eTime.getTime() - bTime.getTime();
				long hour = 0;
				long min = 0;
				long sec = 0;

				// Splits the duration in milliseconds into whole hours, minutes and seconds: for
				// 3,723,000 ms, hour is 1, min is 62 - 60 = 2 and sec is 3723 - 3600 - 120 = 3.
				hour = cost / 3600000;
				min = (cost / 60000) - hour * 60;
				sec = (cost / 1000) - hour * 60 * 60 - min * 60;

				// Characters 10 to 19 of the start time are the time of day with its leading
				// space, e.g. " 08:15:00" from "yyyy-MM-dd 08:15:00", passed as a format argument
				// together with the three duration parts.
				time = getString(
						R.string.clout_item_txt1,
						videoList.get(position)
								.getStartTime().substring(10, 19), hour, min,
						sec);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			viewHolder.timeText.setText(time);
			// The size from the result is formatted by ToolUtils and appended to the file-size
			// label.
			viewHolder.sizeText.setText(getString(R.string.file_size)
					+ ToolUtils
							.FormetFileSize(videoList
									.get(position).getSize()));

			return convertView;
		}

		class ViewHolder {
			TextView timeText;
			TextView sizeText;
		}
	}
}
