/*
 * Shows the current user's alarm records as a paged list. An AlarmNotifyRequest holds the filters,
 * time range and page. By default it covers every type over the last seven days, starting at page
 * 1. Each query runs on an AlarmQueryThread, which fetches JSON through HttpUtil, turns it into
 * NewAlarmInfo objects and posts them to handler. The posted message says whether the list is
 * replaced or appended. Pulling the header, resuming and changing the filter all reload page 1
 * into the same shared request. Pulling the footer moves to the next page only if the last page
 * came back full.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.request.AlarmNotifyRequest;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.IPCJsonUtils;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PDialogListener;
import com.tg.cxzk.alarmsystem.utils.TgApplication;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.tg.cxzk.alarmsystem.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends TabFragment implements PullToRefreshView
		.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private Context context;

	PullToRefreshView refreshView;

	private LinearLayout noAlarmLayout;

	private ListView listView;

	private AlarmAdapter adapter;

	/**
	 * Read by the adapter on every call, so replacing this reference shows up in the list without
	 * a new adapter. Refreshes replace it and paging appends to it.
	 */
	List<NewAlarmInfo> alarmList;

	int userId;

	/**
	 * Records asked for per page, and also the threshold parseAlarmJson uses to decide whether
	 * another page may exist.
	 */
	private final int pageSize = 20;

	/**
	 * Kept equal to the request's start index. A value of 1 means the first page, which also makes
	 * notifyDataSetChanged scroll back to the top.
	 */
	private int pageIndex = 1;

	/**
	 * Set by parseAlarmJson after each fetch and checked by onFooterRefresh before asking for the
	 * next page.
	 */
	private boolean hasMore = false;

	/**
	 * Each query thread gets this same object, so filter, range and start index changes made here
	 * carry into every later query.
	 */
	AlarmNotifyRequest request;

	AlarmQueryThread queryThread;

	private PDialogListener dialogListener;

	/**
	 * Receives each query's parsed list as message what 0, with arg1 0 to replace the list and 1
	 * to append.
	 */
	Handler handler = new InfoFragmentHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this.getActivity();
		alarmList = new ArrayList();
		userId = ((TgApplication) this.getActivity().getApplication()).getUserId();
		adapter = new AlarmAdapter();
		// The default request exists before any filter, pull or query result uses it.
		newRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_page, null);

		noAlarmLayout = (LinearLayout) view.findViewById(R.id.ll_no_alarm);

		refreshView = (PullToRefreshView) view.findViewById(R.id.ptrv_alarm_list);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) view.findViewById(R.id.lv_alarm);
		listView.setOnItemClickListener(new InfoItemClickListener(this));
		listView.setAdapter(adapter);
		// When the list is empty the no-alarm layout shows instead, and tapping it runs
		// InfoQueryClickListener.
		listView.setEmptyView(noAlarmLayout);
		noAlarmLayout.setOnClickListener(new InfoQueryClickListener(this));

		return view;
	}

	/**
	 * Builds the request on first use, or rebuilds it when changeType is true. Later calls reuse
	 * the existing request with its filters, time range and start index as they stand.
	 */
	public void queryAlarm(boolean changeType) {
		if (request == null || changeType) {
			newRequest();
		}
		queryThread = new AlarmQueryThread(request, true);
		queryThread.start();
	}

	/**
	 * The default request: page 1 of every status, covering the last seven days up to now.
	 */
	private void newRequest() {
		// The end time is now and the start time is exactly seven days earlier, with the same time
		// of day and the same format.
		Calendar instance = Calendar.getInstance(Locale.getDefault());
		Date date = instance.getTime();
		String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
		instance.add(Calendar.DAY_OF_MONTH, -7);
		date = instance.getTime();
		String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
		pageIndex = 1;

		request = new AlarmNotifyRequest();
		request.setUserId(userId);
		request.setStartIndex(pageIndex);
		request.setLimit(pageSize);
		// -1 is the same value filterAlarmByStatus sends for position 0.
		request.setAlarmType(-1);
		request.setStartTime(startTime);
		request.setEndTime(endTime);
	}

	/**
	 * Maps the filter position to the alarm type sent to the server: 0 gives -1, 1 gives 0, 2
	 * gives 2 and 3 gives 1. Any other value leaves the type unchanged but still reloads from page
	 * 1.
	 */
	public void filterAlarmByStatus(int status) {
		switch (status) {
			case 0:
				request.setAlarmType(-1);
				break;
			case 1:
				request.setAlarmType(0);
				break;
			case 2:
				request.setAlarmType(2);
				break;
			case 3:
				request.setAlarmType(1);
				break;
		}
		// A new filter starts again at page 1 and replaces the list, so pages from the old filter
		// are not mixed in.
		pageIndex = 1;
		request.setStartIndex(pageIndex);
		queryThread = new AlarmQueryThread(request, true);
		queryThread.start();
	}

	/**
	 * Returns records only when "result" is 0; a missing "recordList" gives an empty list. Each
	 * field is read with a throwing getter, so one missing field stops the loop but keeps the
	 * records already added. The returned list is never null.
	 */
	public List parseAlarmJson(String json) {
		List tempList = new ArrayList();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.getInt("result") == 0) {
				JSONObject msg = jsonObj.getJSONObject("msg");
				JSONArray array = msg.optJSONArray("recordList");
				if (null != array) {
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject object = array.getJSONObject(i);
						NewAlarmInfo alarmInfo = new NewAlarmInfo();
						alarmInfo.setAlarmId(object.getInt("id"));
						alarmInfo.setDeviceId(object.getInt("deviceId"));
						alarmInfo.setDeviceNodeid(object.getString("deviceNodeid"));
						alarmInfo.setDeviceName(object.getString("deviceName"));
						alarmInfo.setHandlePersonId(object.getInt("handlePersonId"));
						alarmInfo.setHandlePersonName(object.getString("handlePersonName"));
						alarmInfo.setPrehandleTime(object.getString("preHandleTime"));
						alarmInfo.setRemark(object.getString("remark"));
						alarmInfo.setAlarmStatus(object.getInt("alarmStatus"));
						alarmInfo.setAlarmType(object.getInt("alarmType"));
						alarmInfo.setAlarmContext(object.getString("alarmContext"));
						alarmInfo.setAlarmTime(object.getString("alarmTime"));
						tempList.add(alarmInfo);

						LogUtil.i("aaaaaaaaaa deviceid " + alarmInfo.getDeviceId());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With pageSize 20, a page of 20 records sets hasMore and allows another footer load; 19
		// or fewer clears it.
		if (tempList != null && tempList.size() >= pageSize) {
			hasMore = true;
		} else {
			hasMore = false;
		}

		return tempList;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 with the current filters and range, replacing the list, so returning to
		// this screen shows fresh data.
		if (request != null) {
			pageIndex = 1;
			request.setStartIndex(pageIndex);
			queryThread = new AlarmQueryThread(request, true);
			queryThread.start();
		}
	}

	/**
	 * Replacing assigns tempList itself rather than copying it; appending adds after the existing
	 * records. The adapter is not notified here, so callers follow this with notifyDataSetChanged.
	 */
	public void updateList(List<NewAlarmInfo> tempList, boolean forceRefresh) {
		if (forceRefresh) {
			alarmList = tempList;
		} else {
			for (int i = 0; i < tempList.size(); i++) {
				alarmList.add(tempList.get(i));
			}
		}
		for (int i = 0; i < alarmList.size(); i++) {
			LogUtil.e("aaaaaaaaaaaa name : " + alarmList.get(i).getDeviceName() + " status : " + alarmList.get(i).getAlarmStatus());
		}
	}

	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
		// Only a first-page load scrolls back to the top; appended pages keep the user's position.
		if (pageIndex == 1) {
			if (listView != null) {
				listView.setSelection(0);
			}
		}
	}

	/**
	 * Finds the first IPC whose node id equals deviceId. It returns false when none matches, when
	 * its camera status is 1 or when its online flag is 0, and true otherwise.
	 */
	public boolean getIPCStatus(String deviceId) {
		boolean result = false;
		IPCJsonUtils ipcJsonUtils = IPCJsonUtils.getIPCJsonUtils();
		for (int i = 0; i < ipcJsonUtils.getIPCCount(); i++) {
			if (ipcJsonUtils.getNodeID(i).equals(deviceId)) {
				if (ipcJsonUtils.getCameraStatus(i) == 1 || ipcJsonUtils.getipconline(i) == 0) {
					result = false;
				} else {
					result = true;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Hides any progress dialog, stops the footer animation and lets ToolUtils show the message
	 * for errorStatus.
	 */
	public void onError(int errorStatus) {
		dismissProgress();
		refreshView.onFooterRefreshComplete();
		ToolUtils.getErrorInfo(this.getActivity(), errorStatus);
	}

	class AlarmAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return alarmList.size();
		}

		@Override
		public Object getItem(int position) {
			return alarmList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlarmViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_alarm2, null);
				holder = new AlarmViewHolder();
				holder.contentView = (TextView) convertView.findViewById(R.id.list_item_tv_alarm2_content);
				holder.readIcon = (ImageView) convertView.findViewById(R.id.list_item_iv_alarm2_is_read);
				holder.timeView = (TextView) convertView.findViewById(R.id.list_item_tv_alarm2_time);
				convertView.setTag(holder);
			} else {
				holder = (AlarmViewHolder) convertView.getTag();
			}
			LogUtil.d("aaaaaaaaaaaa position" + position);
			NewAlarmInfo alarmInfo = alarmList.get(position);
			// The read icon shows only for records whose alarmStatus is 0.
			if (alarmInfo.getAlarmStatus() == 0) {
				holder.readIcon.setVisibility(View.VISIBLE);
			} else {
				holder.readIcon.setVisibility(View.GONE);
			}
			holder.contentView.setText(alarmInfo.getAlarmContext());
			holder.timeView.setText(alarmInfo.getAlarmTime());

			return convertView;
		}

		class AlarmViewHolder {
			TextView contentView;
			TextView timeView;
			ImageView readIcon;
		}

	}

	/**
	 * Runs the network call and the parsing off the main thread. parseAlarmJson also updates
	 * hasMore from this thread before the result is posted.
	 */
	class AlarmQueryThread extends Thread {
		AlarmNotifyRequest request;
		boolean refresh;

		public AlarmQueryThread(AlarmNotifyRequest request, boolean refresh) {
			this.request = request;
			this.refresh = refresh;
		}

		@Override
		public void run() {
			super.run();
			String result = HttpUtil.getAlarmListByTime(request);
			LogUtil.d("aaaaaaaaaaaa run result" + result);
			List tempList = parseAlarmJson(result);
			LogUtil.d("aaaaaaaaaaaa run tempList size" + tempList.size());
			// The refresh flag becomes arg1: 0 replaces the list, 1 appends to it.
			handler.obtainMessage(0, refresh ? 0 : 1, 0, tempList).sendToTarget();
		}
	}

	private void dismissProgress() {
		if (dialogListener != null) {
			dialogListener.dismissPD();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 1;
		request.setStartIndex(pageIndex);
		queryThread = new AlarmQueryThread(request, true);
		queryThread.start();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (hasMore) {
			// The start index counts pages, not records. After page 1 it becomes 2, asking for
			// records 21 to 40 when the limit is 20.
			pageIndex = request.getStartIndex() + 1;
			request.setStartIndex(pageIndex);
			queryThread = new AlarmQueryThread(request, false);
			queryThread.start();
		} else {
			// context is the host activity taken in onCreate, cast here to MainActivity.
			Toast.makeText((MainActivity) context, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			refreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replaces the list with the records returned by the search screen. It then stores that
		// search's time range in request and resets it to page 1, so later refreshes and paging
		// use the same range.
		if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
			// Search results replace the list, and hasMore comes from that result's size, so
			// footer paging keeps working.
			alarmList = new ArrayList();
			String json = data.getStringExtra("json");
			List tempList = parseAlarmJson(json);
			updateList(tempList, true);
			notifyDataSetChanged();
			// The search result counts as page 1, so the next footer pull asks for page 2 of the
			// stored range.
			pageIndex = 1;

			String startTime = data.getStringExtra("startTime");
			String endTime = data.getStringExtra("endTime");
			request.setStartTime(startTime);
			request.setEndTime(endTime);
			request.setLimit(pageSize);
			request.setStartIndex(pageIndex);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
