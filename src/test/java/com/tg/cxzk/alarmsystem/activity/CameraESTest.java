/*
 * Robolectric tests of the camera list of the "direct" account on two screens, the camera tab
 * fragment and IseeActivity, plus the callback that merges camera status. Each UI test logs in
 * through AppHost, waits for the tab fragment, then uses refreshes so that every load it triggers
 * is proved to have run. Rows are built straight from the adapter and reduced to label strings, so
 * list content compares as plain lists. A row click is checked through the intent the shadow
 * application records, or through the latest toast.
 */
package com.tg.cxzk.alarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.utils.ESListUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The direct camera list of account direct: the camera tab and IseeActivity, and the status merge. */
@RunWith(RobolectricTestRunner.class)
public class CameraESTest {

    private static MainActivity loginDirect() throws Exception {
        MainActivity main = AppHost.loginToMain("direct");
        // The tab fragment is swapped in asynchronously, so reading the tag before this wait could
        // return a fragment of another class.
        AppHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[1]) instanceof CameraESFragment);
        return main;
    }

    private static View row(ListView list, int i) {
        // Passing no recycled view builds a fresh row, so this works whether or not the ListView
        // has laid out its children.
        return list.getAdapter().getView(i, null, list);
    }

    /** The labels of the rows, an offline camera's marked with "(离线)". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // The suffix comes only from the offline icon's visibility: label "车库" with the icon
            // visible reads "车库(离线)".
            rows.add(((TextView) row.findViewById(R.id.list_item_tv_camera_label)).getText()
                    + (row.findViewById(R.id.list_item_iv_camera_offline).getVisibility() == View.VISIBLE ? "(离线)" : ""));
        }
        return rows;
    }

    /** Marks the offline camera online, as a stale state, and waits for the refresh to mend it. */
    private static void refreshes(Runnable pull) {
        // Index 2 is the third camera, which the expected rows show offline. Setting it online
        // first means the wait below can only end once a load has rewritten its state; without
        // this step the wait would pass at once on stale data.
        CameraInfo garage = ESListUtils.getCameraList().get(2);
        garage.setOnline(true);
        pull.run();
        AppHost.idleUntil(() -> !garage.isOnline());
    }

    private static Intent started() {
        // Each call consumes one recorded intent, so it is read right after the click that should
        // start an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cameraTabListsRefreshesAndOpensLiveVideo() throws Exception {
        MainActivity main = loginDirect();
        // The first load comes from switching to the camera tab itself.
        refreshes(() -> main.tabHost.setCurrentTab(1));
        CameraESFragment f = (CameraESFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[1]);
        ListView list = (ListView) f.getView().findViewById(R.id.lv_es_camera_list);
        // The second load comes from the pull-to-refresh header, checked the same way.
        refreshes(() -> f.onHeaderRefresh(f.refreshView));
        assertEquals(Arrays.asList("客厅", "门口", "车库(离线)"), rows(list));
        // The second row, "门口", must open live play with id 500002 and channel 1.
        row(list, 1).findViewById(R.id.list_item_rl_camera).performClick();
        Intent play = started();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(500002L, play.getLongExtra("ipc_id", 0));
        assertEquals("门口", play.getStringExtra("ipc_name"));
        assertEquals(1, play.getIntExtra("ipc_cid", 0));
        assertTrue(play.getBooleanExtra("is_live", false));
        // An offline row starts nothing and shows the offline tip instead.
        row(list, 2).findViewById(R.id.list_item_rl_camera).performClick();
        assertEquals(main.getString(R.string.camera_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iseeListsRefreshesOpensDemoVideoAndCloses() throws Exception {
        loginDirect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IseeActivity.class);
        IseeActivity[] isee = new IseeActivity[1];
        // The one-slot array lets the lambda hand out the activity it builds; setup runs the
        // lifecycle through resume, and that start must itself trigger the load refreshes waits
        // for.
        refreshes(() -> isee[0] = Robolectric.buildActivity(IseeActivity.class, intent).setup().get());
        IseeActivity a = isee[0];
        refreshes(() -> a.onHeaderRefresh(a.refreshView));
        ListView list = (ListView) a.findViewById(R.id.lv_camera_list);
        assertEquals(Arrays.asList("客厅", "门口", "车库(离线)"), rows(list));
        // Unlike the tab, a row on this screen opens the demo playback activity.
        row(list, 0).findViewById(R.id.list_item_rl_camera).performClick();
        Intent play = started();
        assertEquals(PlayDemoVodActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(500001L, play.getLongExtra("ipc_id", 0));
        a.findViewById(R.id.iv_inner_title_left).performClick();
        assertTrue(a.isFinishing());
    }

    private static CameraInfo camera(long id, int cid, boolean online) {
        CameraInfo c = new CameraInfo();
        c.setId(id);
        c.setCid(cid);
        c.setOnline(online);
        return c;
    }

    /** The look-around list takes each channel's state from its own camid; a camera missing from the update goes offline. */
    @Test
    public void statusMergesPerCameraAndChannel() throws Exception {
        // One es entry, esid "7", with camid 2 at state 1 and camid 1 at state 0; no entry for es
        // 8.
        JSONObject update = new JSONObject("{\"jsonstr\":{\"total\":1,\"es\":[{\"esid\":\"7\",\"isbandwidth\":0,"
                + "\"netType\":0,\"cams\":[{\"camid\":2,\"state\":1,\"cloudstate\":1,\"devicestatus\":0,\"ptz\":1},"
                + "{\"camid\":1,\"state\":0,\"cloudstate\":0,\"devicestatus\":1,\"ptz\":0}]}]}}");
        IseeActivity isee = Robolectric.buildActivity(IseeActivity.class).create().get();
        // Trace: (7, 1, true) takes camid 1 state 0, giving false; (7, 2, false) takes camid 2
        // state 1, giving true; (8, 1, true) is absent from the update, giving false.
        isee.cameras = Arrays.asList(camera(7, 1, true), camera(7, 2, false), camera(8, 1, true));
        isee.cameraCallback.onGetCameraInfo(update);
        List<Boolean> states = new ArrayList<>();
        for (CameraInfo c : isee.cameras) {
            states.add(c.isOnline());
        }
        assertEquals(Arrays.asList(false, true, false), states);
        assertEquals(false, isee.cameras.get(0).isOpen());
    }
}
