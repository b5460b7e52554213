/*
 * Shows today's alarms on a Baidu map, with one marker per nid that is animated while any alarm
 * for that nid is unread. alarmNotifyQuery sends a request for today's whole-day window through
 * PersonManager and passes a MapDialogListener to take the reply. queryResult is also reached from
 * onActivityResult with request code 1. It parses a response into the static alarmInfos list and
 * then calls setMarker. setMarker clears the map, merges alarmInfos by nid into markerInfos, adds
 * the markers and moves the camera. onCreate must initialise the SDK and load the icons before the
 * view is inflated, and onResume redraws from whatever alarmInfos holds.
 */
package com.tg.cxzk.alarmsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.AlarmInfo;
import com.tg.cxzk.alarmsystem.request.AlarmNotifyRequest;
import com.tg.cxzk.alarmsystem.utils.AlarmListUtils;
import com.tg.cxzk.alarmsystem.utils.LogUtil;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapFragment extends Fragment
{
    MapView mapView;
    BaiduMap baiduMap;
    /**
     * Static, so all instances share it; it holds AlarmInfo objects and is replaced with a new
     * list in onCreate, onActivityResult and queryResult.
     */
    public static List alarmInfos;

    // 保存nid记录
    class MarkerInfo
    {
        /**
         * One entry per nid. The first alarm of that nid supplies the coordinates, and read stays
         * true only if every alarm of that nid is read.
         */
        String nid;
        double latitude;
        double longitude;
        boolean read;
    }

    /**
     * Keyed by nid and rebuilt from scratch on each setMarker call.
     */
    Map markerInfos;
    Handler handler = new Handler();

    /**
     * The three frames are passed together to MarkerOptions.icons for unread markers; readIcon is
     * a single static descriptor of the first frame's drawable.
     */
    ArrayList animationIcons;
    BitmapDescriptor readIcon;


    /**
     * 告警信息查询
     */
    public void alarmNotifyQuery()
    {
        AlarmNotifyRequest alarmNotifyRequest = new AlarmNotifyRequest();

        // For a day D the window becomes "D 00:00:00" to "D 23:59:59", formatted in the device's
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = sdf.format(new Date());

        MapDialogListener alarmNotifyQueryRespHandler = new MapDialogListener(this);

        alarmNotifyRequest.setStartIndex(1);
        alarmNotifyRequest.setLimit(0);
        alarmNotifyRequest.setStartTime(dateString + " 00:00:00");
        alarmNotifyRequest.setEndTime(dateString + " 23:59:59");

        // The same window is also stored in the AlarmListUtils singleton, alongside the request.
        AlarmListUtils.getAlarmListUtils().setStartTime(dateString + " 00:00:00");
        AlarmListUtils.getAlarmListUtils().setEndTime(dateString + " 23:59:59");

        PersonManager.getPersonManager().doGetAlarmList(alarmNotifyRequest, alarmNotifyQueryRespHandler);
    }

    /**
     * 加载图标动画效果
     */
    public void initAnimationIcons()
    {
        animationIcons = new ArrayList();
        animationIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.alarm_poi_1));
        animationIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.alarm_poi_2));
        animationIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.alarm_poi_3));
        readIcon = BitmapDescriptorFactory.fromResource(R.drawable.alarm_poi_1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_map_alarm, null);
        initView(view);
        return view;
    }

    public void initView(View view)
    {
        // 获取地图控件引用
        mapView = (MapView) view.findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // 标注点击事件处理
        baiduMap.setOnMarkerClickListener(new AlarmMarkerClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. A bad "json" extra is logged, and then
        // queryResult is not called, so the markers are left as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 1)
        {
            alarmInfos = new ArrayList();
            try
            {
                LogUtil.i("aaaaaaaa map fragment" + data.getStringExtra("json"));
                JSONObject resp = new JSONObject(data.getStringExtra("json"));
                queryResult(resp);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        alarmInfos = new ArrayList();
        // onCreate runs before onCreateView, so the SDK is initialised before the MapView in the
        // layout is inflated.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        // 加载告警动画图标
        initAnimationIcons();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The MapView lifecycle is forwarded here and in onPause and onResume; mapView is set in
        // initView, so these depend on the view having been created.
        mapView.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume()
    {
        // Markers are rebuilt on every resume from the current contents of alarmInfos.
        mapView.onResume();
        setMarker();
        super.onResume();
    }


    /**
     * 告警数据初始化显示
     *
     * @param resp
     */
    public void queryResult(JSONObject resp)
    {
        alarmInfos = new ArrayList();
        try
        {
            // A missing "data" array throws here, and the catch below still reaches setMarker with
            // an empty list.
            JSONArray data = resp.getJSONArray("data");
            // A missing or non-positive "total" shows a tip and leaves alarmInfos empty. setMarker
            // still runs, so the map falls back to the default view.
            if (resp.isNull("total") || resp.getInt("total") <= 0)
                ToolUtils.showTip(getActivity(), R.string.no_alarm);
            else
            {
                for (int i = 0; i < data.length(); i++)
                {
                    final JSONObject jsonObject = data.getJSONObject(i);

                    AlarmInfo item = new AlarmInfo();
                    // These getters throw if a key is absent. Items parsed before the failing one
                    // stay in alarmInfos and are still drawn.
                    item.setId(jsonObject.getString("id"));
                    item.setNid(jsonObject.getString("nid"));
                    item.setCid(jsonObject.getInt("cid"));
                    // A flag of 1 means read; any other value counts as unread.
                    item.setRead(jsonObject.getInt("flag") == 1);
                    item.setTime(jsonObject.getString("time"));
                    item.setType(jsonObject.getInt("type"));
                    item.setTitle(jsonObject.getString("context"));
                    item.setComfirmer(jsonObject.getString("confirmuser"));
                    // Coordinates arrive as integers in millionths of a degree; 39915000 / 1e6
                    // gives 39.915. optInt yields 0 when the key is absent.
                    item.setLatitude(jsonObject.optInt("Latitude") / 1e6);
                    item.setLongitude(jsonObject.optInt("Longitude") / 1e6);
                    item.setExpand(false);
                    item.setCheck(false);

                    alarmInfos.add(item);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        setMarker();
    }


    public void setMarker()
    {
        // Removes the previous overlays so that markers don't pile up across resumes and queries.
        baiduMap.clear();
        markerInfos = new HashMap();
        // 保存所有告警点信息
        MarkerInfo markerInfo;
        for (int i = 0; i < alarmInfos.size(); i++)
        {
            AlarmInfo alarmInfo = (AlarmInfo) alarmInfos.get(i);
            String nid = alarmInfo.getNid();
            // For a duplicate nid, only an unread alarm changes the entry, turning it unread. The
            // position keeps the first alarm's coordinates.
            if (markerInfos.containsKey(nid))
            {
                if (!alarmInfo.isRead())
                {
                    ((MarkerInfo) markerInfos.get(nid)).read = alarmInfo.isRead();
                }
            } else
            {
                markerInfo = new MarkerInfo();
                markerInfo.nid = alarmInfo.getNid();
                markerInfo.read = alarmInfo.isRead();
                markerInfo.latitude = alarmInfo.getLatitude();
                markerInfo.longitude = alarmInfo.getLongitude();

                markerInfos.put(nid, markerInfo);
            }
        }
        Set<Map.Entry<String, MarkerInfo>> entries = markerInfos.entrySet();
        // HashMap order is unspecified, so whichever marker comes last in iteration ends up as the
        // camera centre at zoom 12.
        for (Map.Entry<String, MarkerInfo> entry : entries)
        {
            markerInfo = entry.getValue();
            LatLng ll = new LatLng(markerInfo.latitude, markerInfo.longitude);
            LogUtil.i("aaaaaa nid= " + markerInfo.nid + "--------- " + markerInfo.latitude + ":" + markerInfo.longitude);
            LogUtil.i("nid : " + markerInfo.nid + "-----isread : " + markerInfo.read);
            // 判断是否已读，设置动态图标
            MarkerOptions option = markerInfo.read ? new MarkerOptions().position(ll)
                    .icon(readIcon).draggable(false) : new MarkerOptions().position(ll)
                    .icons(animationIcons).draggable(false);
            Marker marker = (Marker) baiduMap.addOverlay(option);
            // The extra info carries the nid and position, so a marker click can tell which device
            // was tapped.
            Bundle bundle = new Bundle();
            bundle.putString("nid", markerInfo.nid);
            bundle.putDouble("latitude", markerInfo.latitude);
            bundle.putDouble("longitude", markerInfo.longitude);
            marker.setExtraInfo(bundle);
            // 设置中心
            if (ll != null)
            {
                MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(12).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.setMapStatus(mMapStatusUpdate);
            }
        }
        // 无告警，设置中心北京
        if (markerInfos.size() == 0)
        {
            // Zoom 4 gives a country-wide view when there are no markers.
            MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).zoom(4).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }
}
