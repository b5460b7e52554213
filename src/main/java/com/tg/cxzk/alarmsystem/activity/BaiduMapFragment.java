/*
 * Shows organizations as markers on a Baidu map, coloured by their alarm and offline counts.
 * onAttach keeps the context, onCreate starts the SDK, onCreateView builds the map, and
 * onActivityCreated calls startLoad, which posts a start event to the handler. OrganStatusThread
 * requests the status list for accountId and organId and posts the raw response back as a success
 * event. parseResult turns a response into OrganOnlineStatus entries, sets their zoom from
 * organLevel and caches them per level. drawOverlays draws the entries, and upToOrganLevel steps
 * one level back using the cache instead of a new request.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.OrganOnlineStatus;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.TgApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度地图
 */
public class BaiduMapFragment extends Fragment {

	public static final String TAG = BaiduMapFragment.class.getSimpleName();

	public static final String INTENT_ACTION_UP = "com.tg.cxzk.alarmsystem.ACTION_UP.";
	/**
	 * Message codes for handler: START is posted by startLoad, and SUCCESS by OrganStatusThread
	 * with the response string as the message object.
	 */
	public static final int EVENT_GET_ORGAN_LIST_START = 0;
	public static final int EVENT_GET_ORGAN_LIST_SUCCESS = 1;

	private MapView mapView;
	private BaiduMap baiduMap;

	/**
	 * Read from the application in startLoad and sent with every organization status request.
	 */
	private int accountId;
	/**
	 * Parent organization id sent by OrganStatusThread; drawOverlays overwrites it with each
	 * entry's orgnParent.
	 */
	int organId = 0;
	/**
	 * Current level, used as the statusCache key and as the zoom selector in parseResult;
	 * upToOrganLevel lowers it but never below 0.
	 */
	int organLevel = 0;
	private Context context;
	/**
	 * upToOrganLevel clears and refills this list in place, so it must be non-null before that
	 * call.
	 */
	List organList;
	/**
	 * One entry per drawn organization, in list order, holding null where an organization had no
	 * coordinates.
	 */
	ArrayList markers;

	/**
	 * Receives the EVENT_GET_ORGAN_LIST_START and EVENT_GET_ORGAN_LIST_SUCCESS messages.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new BaiduMapHandler(this);

	/** marker点点击事件监听 */
	private BaiduMap.OnMarkerClickListener markerClickListener = new MapMarkerClickListener(
			this);

	OrganStatusThread organStatusThread;

	/**
	 * Taken from the "minOrganLevel" field of the response data in parseResult.
	 */
	private int minOrganLevel;
	
	/**
	 * Maps each organLevel (autoboxed Integer) to the organization list parsed at that level.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap statusCache = new HashMap();

	/**
	 * orgnLalo is stored as "longitude,latitude", while LatLng takes latitude first. A string
	 * without a comma throws from substring.
	 */
	private LatLng parseLatLng(String strLatLng) {
		// Example: "120.5,30.25" yields longitude "120.5" and latitude "30.25", which gives
		// LatLng(30.25, 120.5).
		String longitude = strLatLng.substring(0, strLatLng.indexOf(","));
		String latitude = strLatLng.substring(strLatLng.indexOf(",") + 1,
				strLatLng.length());
		return new LatLng(Double.parseDouble(latitude),
				Double.parseDouble(longitude));
	}

	/**
	 * With origin 0 the icons follow the organization's status; any other origin is used as a
	 * drawable resource id. One inflated view is reused, and each fromView call comes after the
	 * image is changed, so each descriptor carries the image set just before it.
	 */
	final ArrayList createMarkerIcons(int origin,
			OrganOnlineStatus organStatus) {
		ArrayList icons = new ArrayList();

		View container = View
				.inflate(context, R.layout.view_baidu_map_overlay, null);
		TextView tvTip = (TextView) container.findViewById(R.id.tv_tip);
		// Fills R.string.organ_tip with name, alarm count and offline count, in that order.
		tvTip.setText(String.format(context.getResources().getString(
				R.string.organ_tip), organStatus.orgnName,
				organStatus.alarmCount, organStatus.notOnlineCount));

		ImageView ivIcon = (ImageView) container.findViewById(R.id.iv_macker);
		// Alarms take precedence over offline devices. Only an organization with alarms gets the
		// five-icon list; every other case gets a single icon.
		if (origin == 0) {
			if (organStatus.alarmCount != 0) {
				// red point
				ivIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_location_red));
				icons.add(BitmapDescriptorFactory.fromView(container));

				// blue point
				ivIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_location_blue));
				icons.add(BitmapDescriptorFactory.fromView(container));

				// orange point
				ivIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_location_orange));
				icons.add(BitmapDescriptorFactory.fromView(container));

				// green point
				ivIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_location_green));
				icons.add(BitmapDescriptorFactory.fromView(container));

				// yellow point
				ivIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_location_yellow));
				icons.add(BitmapDescriptorFactory.fromView(container));
			} else if (organStatus.notOnlineCount != 0) {
				// yellow point
				ivIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_location_yellow));
				icons.add(BitmapDescriptorFactory.fromView(container));

			} else {
				// blue point
				ivIcon.setImageDrawable(context.getResources().getDrawable(
						R.drawable.icon_location_blue));
				icons.add(BitmapDescriptorFactory.fromView(container));
			}
		} else {
			ivIcon.setImageDrawable(context.getResources()
					.getDrawable(origin));
			icons.add(BitmapDescriptorFactory.fromView(container));
		}

		return icons;
	}

	/**
	 * Needs the application context to be a TgApplication. Posting START defers the rest of the
	 * loading to handler.
	 */
	private void startLoad() {
		accountId = ((TgApplication) TgApplication.getContext()).getUserId();
		handler.sendEmptyMessage(EVENT_GET_ORGAN_LIST_START);
	}

	private void initMap(View view) {
		mapView = (MapView) view.findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// The listener is set once here, so markers added later by drawOverlays respond to clicks
		// without further setup.
		baiduMap.setOnMarkerClickListener(markerClickListener);
	}

	/**
	 * Replaces every overlay on the map with markers for the organizations that have coordinates.
	 * markers keeps one entry per organization (null without coordinates), in organList's order. The
	 * camera centres on the first organization that has coordinates.
	 */
	void drawOverlays(List organList) {
		baiduMap.clear();
		markers = new ArrayList();
		LatLng centre = null;
		for (OrganOnlineStatus organ : (List<OrganOnlineStatus>) organList) {
			// After the loop, organId holds the orgnParent of the last entry, and the next status
			// request uses that id.
			organId = organ.orgnParent;
			Marker marker = null;
			// Organizations with a null or empty orgnLalo get no marker, but still occupy a null
			// slot in markers.
			if (organ.orgnLalo != null && !organ.orgnLalo.isEmpty()) {
				LatLng position = parseLatLng(organ.orgnLalo);
				if (centre == null) {
					centre = position;
				}
				MarkerOptions options = new MarkerOptions()
						.position(position)
						.icons(createMarkerIcons(0, organ));
				marker = (Marker) baiduMap.addOverlay(options);
			}
			markers.add(marker);
		}

		// Zoom comes from the first list entry, even when the centre comes from a later one.
		// parseResult gives every entry of one list the same zoomLevel.
		if (centre != null) {
			LogUtil.e(TAG, "zoomLevel = "
					+ ((OrganOnlineStatus) organList.get(0)).zoomLevel);
			baiduMap.animateMapStatus(MapStatusUpdateFactory
					.newLatLngZoom(centre,
							((OrganOnlineStatus) organList.get(0)).zoomLevel));
		}
	}

	/**
	 * Reads {"total":n,"orgns":[{"orgnid":…},…]} and returns the orgnid of the last element, e.g.
	 * orgnids 5 then 7 give 7. Returns 0 when total is 0 or less, or when parsing fails before any
	 * id is read.
	 */
	public int getOrganId(String result) {
		JSONArray jsonArray = null;
		int organId = 0;
		try {
			JSONObject jsonObject = new JSONObject(result);
			int total = jsonObject.getInt("total");
			if (total > 0) {
				jsonArray = jsonObject.getJSONArray("orgns");
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					organId = jsonObject.getInt("orgnid");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return organId;
	}

	/**
	 * Fragment#onActivityCreated方法会在Activity#onCreate方法执行完后执行
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts only once the host activity exists, so context and the map from
		// onCreateView are already in place.
		startLoad();
	}

	/**
	 * Fragment和Activity建立关联的时候调用(总是第一个调用的方法)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for inflating marker views and reading resources in createMarkerIcons.
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before onCreateView inflates the layout that holds the
		// MapView.
		SDKInitializer.initialize(getActivity().getApplicationContext());
	}

	/**
	 * 创建和显示Fragment的用户界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View baiduMapView = LayoutInflater.from(
				getActivity()).inflate(
				R.layout.fragment_baidu_map, null);
		initMap(baiduMapView);
		return baiduMapView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The MapView has to receive the fragment's destroy, pause and resume calls itself, so
		// each one is forwarded here.
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * Expects {"result":0,"data":{"minOrganLevel":n,"recordList":[…]}}. If a record lacks a key,
	 * parsing stops there and the entries already added are kept. Whatever list results, even an
	 * empty one, replaces the cache entry for the current organLevel.
	 */
	protected List parseResult(String result) {
		List organList = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(result);
			int ret = jsonObject.getInt("result");
			if (ret == 0) {
				jsonObject = jsonObject.getJSONObject("data");
				
				JSONArray jsonArray = jsonObject.getJSONArray("recordList");
				minOrganLevel = jsonObject.getInt("minOrganLevel");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						OrganOnlineStatus organStatus = new OrganOnlineStatus();
						jsonObject = jsonArray.getJSONObject(i);
						organStatus.accountId = jsonObject.getInt("accountId");
						organStatus.alarmCount = jsonObject.getInt("alarmCount");
						organStatus.contactPerson = jsonObject.getString("contactPerson");
						organStatus.contactPhone = jsonObject.getString("contactPhone");
						organStatus.governmentPhone = jsonObject.getString("governmentPhone");
						organStatus.haveDeviceNum = jsonObject.getInt("haveDeviceNum");
						organStatus.id = jsonObject.getInt("id");
						organStatus.isAlarm = jsonObject.getInt("isAlarm");
						organStatus.isOnline = jsonObject.getInt("isOnline");
						organStatus.notOnlineCount = jsonObject.getInt("notOnlineCount");
						organStatus.orderAccName = jsonObject.getString("orderAccName");
						organStatus.orgnDesc = jsonObject.getString("orgnDesc");
						organStatus.orgnLalo = jsonObject.getString("orgnLalo");
						organStatus.orgnLevel = jsonObject.getInt("orgnLevel");
						organStatus.orgnName = jsonObject.getString("orgnName");
						organStatus.orgnParent = jsonObject.getInt("orgnParent");
						organStatus.orgnType = jsonObject.getInt("orgnType");
						organStatus.policePhone = jsonObject.getString("policePhone");
						organStatus.servicePhone = jsonObject.getString("servicePhone");
						
						// Zoom rises with depth: level 0 gives 9, 1 gives 12, 2 gives 14, 3 gives
						// 16. Deeper levels leave zoomLevel as OrganOnlineStatus sets it.
						if (organLevel == 0) {
							organStatus.zoomLevel= 9;
						} else if (organLevel== 1) {
							organStatus.zoomLevel= 12;
						} else if (organLevel== 2) {
							organStatus.zoomLevel= 14;
						} else if (organLevel== 3) {
							organStatus.zoomLevel= 16;
						}
						
						organList.add(organStatus);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Caches the list by level so upToOrganLevel can redraw without a request.
		statusCache.put(organLevel, organList);
		return organList;
	}

	/**
	 * Goes back one level without a request. This relies on statusCache holding the lower level,
	 * which parseResult stores for each level it parses.
	 */
	public void upToOrganLevel() {
		if (organLevel > 0) {
			organLevel--;
			// The map is redrawn from the cached list before organList is refilled with the same
			// entries.
			drawOverlays((List) statusCache.get(organLevel));
			organList.clear();
			organList.addAll((List) statusCache.get(organLevel));
		}
	}

	/**
	 * Performs one request per run and posts the unparsed response. accountId and organId are read
	 * when the thread runs, not when it is created.
	 */
	class OrganStatusThread extends Thread {

		@Override
		public void run() {
			super.run();
			LogUtil.i(TAG, "accountId = " + accountId + ", organId = "
					+ organId);
			String result = HttpUtil.getOrganOnlineStatusList(accountId,
					organId);
			handler.sendMessage(handler.obtainMessage(
					EVENT_GET_ORGAN_LIST_SUCCESS, result));
		}
	}

	
}
