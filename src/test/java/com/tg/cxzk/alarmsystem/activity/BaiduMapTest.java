/*
 * Checks the map tab of the demo account: marker taps move down through organisation levels to a
 * device's alarm list, the arrow goes up a level after the view is rebuilt, and drawOverlays and
 * parseResult set markers, colours, centre and zoom. start logs in and keeps main and fragment for
 * the other helpers; showing waits until the map shows a given level, judged by its marker count
 * and the first organisation's name. assertCentre checks the map's centre and zoom after each
 * move.
 */
package com.tg.cxzk.alarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.model.OrganOnlineStatus;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapTest {

    /**
     * Set by start; map() and showing read them.
     */
    MainActivity main;
    BaiduMapFragment fragment;

    /** Logs in as demo and waits for the top level: 城东分局 and 城西分局 (江北分局 has no coordinates). */
    BaiduMap start() throws Exception {
        main = AppHost.loginToMain("demo");
        fragment = (BaiduMapFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[0]);
        // The top level lists three organisations but draws two markers.
        return showing(2, "城东分局");
    }

    BaiduMap map() {
        return ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    /** The map of the map tab's current view, once it shows the level whose first organisation is name. */
    BaiduMap showing(int markers, String name) {
        // Polls until both the marker count and the first listed organisation match, so a stale
        // map from the previous level is not accepted.
        AppHost.idleUntil(() -> map().getMarkers().size() == markers
                && name.equals(((OrganOnlineStatus) fragment.organList.get(0)).orgnName));
        return map();
    }

    static void assertCentre(BaiduMap map, double lat, double lng, float zoom) {
        MapStatus status = map.getMapStatus();
        // The centre must match to 1e-9 degrees and the zoom exactly.
        assertEquals(lat, status.target.latitude, 1e-9);
        assertEquals(lng, status.target.longitude, 1e-9);
        assertEquals(zoom, status.zoom, 0);
    }

    @Test
    public void markerTapsDrillDownToTheAlarmsOfADevice() throws Exception {
        BaiduMap map = start();
        assertCentre(map, 32.06, 118.80, 9);
        // the second marker is 城西分局, listed after 江北分局
        map.performMarkerClick(map.getMarkers().get(1));
        map = showing(1, "西门派出所");
        assertCentre(map, 32.04, 118.71, 12);
        map.performMarkerClick(map.getMarkers().get(0));
        map = showing(1, "西门超市");
        assertCentre(map, 32.042, 118.712, 14);

        // A marker at device level opens AlarmListActivity for device 201 with the main screen's
        // type.
        map.performMarkerClick(map.getMarkers().get(0));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(201, intent.getIntExtra("device_id", 0));
        assertEquals(main.getType(), intent.getIntExtra("type", -1));
        ListView alarms = (ListView) Robolectric.buildActivity(AlarmListActivity.class, intent).setup().get()
                .findViewById(R.id.lv_alarm);
        AppHost.idleUntil(() -> alarms.getCount() > 0);
        // Every listed alarm belongs to device 201.
        for (int i = 0; i < alarms.getCount(); i++) {
            assertEquals(201, ((NewAlarmInfo) alarms.getItemAtPosition(i)).getDeviceId());
        }
    }

    @Test
    public void arrowGoesUpALevelAfterTheViewIsRecreated() throws Exception {
        BaiduMap map = start();
        map.performMarkerClick(map.getMarkers().get(0));
        showing(1, "东门派出所");
        // Switching tabs away and back rebuilds the map's view; the level 东门派出所 is kept.
        main.tabHost.setCurrentTab(2);
        main.tabHost.setCurrentTab(0);
        showing(1, "东门派出所");
        // The title's right arrow returns to the top level and its centre.
        main.findViewById(R.id.iv_title_right).performClick();
        assertCentre(showing(2, "城东分局"), 32.06, 118.80, 9);
    }

    static OrganOnlineStatus organ(int id, String lalo, int alarms, int offline) {
        OrganOnlineStatus organ = new OrganOnlineStatus();
        organ.id = id;
        organ.orgnLalo = lalo;
        organ.alarmCount = alarms;
        organ.notOnlineCount = offline;
        return organ;
    }

    static List<String> colours(Marker marker) {
        List<String> colours = new ArrayList<>();
        for (BitmapDescriptor icon : marker.getIcons()) {
            String picture = shadowOf(icon.getBitmap()).getDescription();
            // Takes the text after "icon_location_" (14 characters) up to the first space: a
            // description containing "icon_location_red 48x48" gives "red".
            colours.add(picture.substring(picture.indexOf("icon_location_") + 14).split(" ")[0]);
        }
        return colours;
    }

    @Test
    public void markersFollowTheListAndTheStateAndZoomTheLevel() throws Exception {
        BaiduMap map = start();
        // Organisation 5 has no coordinates, so only 6, 7 and 8 get markers, in that order.
        fragment.organList = Arrays.asList(organ(5, "", 0, 0), organ(6, "118.5,32.5", 0, 1),
                organ(7, "118.6,32.6", 2, 1), organ(8, "118.7,32.7", 0, 0));
        fragment.drawOverlays(fragment.organList);
        // "118.5,32.5" is longitude then latitude, so the map centres on latitude 32.5 and
        // longitude 118.5; organ() sets no zoom level, and the zoom is 0.
        assertCentre(map, 32.5, 118.5, 0);
        // 1 offline gives yellow alone; 2 alarms with 1 offline gives the five-colour list; 0 and
        // 0 gives blue alone.
        assertEquals(Arrays.asList("yellow"), colours(map.getMarkers().get(0)));
        assertEquals(Arrays.asList("red", "blue", "orange", "green", "yellow"), colours(map.getMarkers().get(1)));
        assertEquals(Arrays.asList("blue"), colours(map.getMarkers().get(2)));
        map.performMarkerClick(map.getMarkers().get(0));
        // Tapping a marker here starts the next screen with the organisation's id (6) as
        // device_id.
        assertEquals(6, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("device_id", 0));

        String reply = HttpUtil.getOrganOnlineStatusList(1001, 0);
        // parseResult gives the first organisation zoom 9, 12, 14 or 16 for levels 0 to 3.
        int[] zoom = { 9, 12, 14, 16 };
        for (int level = 0; level < 4; level++) {
            fragment.organLevel = level;
            assertEquals(zoom[level], ((OrganOnlineStatus) fragment.parseResult(reply).get(0)).zoomLevel);
        }
    }
}
