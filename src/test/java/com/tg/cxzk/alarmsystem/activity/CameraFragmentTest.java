/*
 * Robolectric tests that walk the organisation tree on the camera tab of the "demo" account.
 * Helpers read the labels of both the node list and the horizontal crumb strip by building adapter
 * views, and expect waits for the node rows before it compares the crumbs. Navigation goes by item
 * clicks on either list and by the activity's Back key, and the crumbs always start at "HOME". The
 * second test pulls the footer to load a level's second page.
 */
package com.tg.cxzk.alarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The camera tab of the organisation-tree account (demo): the tree, its crumbs and its pages. */
@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    private static CameraFragment openTab() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        // The tab fragment is added asynchronously, so the tab is switched only once it is a
        // CameraFragment.
        AppHost.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[1]) instanceof CameraFragment);
        main.tabHost.setCurrentTab(1);
        AppHost.idleUntil(() -> true);
        return (CameraFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[1]);
    }

    private static List<String> labels(CameraFragment f, int list, int label) {
        // list and label are view ids; both the node list and the crumb strip are AdapterViews
        // with a ListAdapter, so one helper serves both.
        AdapterView<?> view = (AdapterView<?>) f.getView().findViewById(list);
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, view).findViewById(label)).getText().toString());
        }
        return names;
    }

    private static List<String> rows(CameraFragment f) {
        return labels(f, R.id.lv_camera_list, R.id.list_item_tv_organize_name);
    }

    /** Waits for the list to show these rows and the crumb strip these crumbs. */
    private static void expect(CameraFragment f, List<String> crumbs, String... rows) {
        // If the wait times out, the assertEquals below replaces the bare timeout with a report of
        // expected versus actual rows.
        try {
            AppHost.idleUntil(() -> rows(f).equals(Arrays.asList(rows)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(rows), rows(f));
        }
        assertEquals(crumbs, labels(f, R.id.hlv_organize_menu, R.id.tv_organize_index));
    }

    private static void tap(CameraFragment f, int list, int i) {
        ((AdapterView<?>) f.getView().findViewById(list)).performItemClick(null, i, i);
    }

    @Test
    public void treeLevelsCrumbsBackKeyAndChannels() throws Exception {
        CameraFragment f = openTab();
        List<String> home = Arrays.asList("HOME"), level3 = Arrays.asList("HOME", "城东分局", "东门派出所");
        // The root shows three branches, and the crumbs show only "HOME".
        expect(f, home, "城东分局", "城西分局", "江北分局");
        tap(f, R.id.lv_camera_list, 0);
        expect(f, Arrays.asList("HOME", "城东分局"), "东门派出所");
        tap(f, R.id.lv_camera_list, 0);
        expect(f, level3, "东门仓库", "东门商铺");
        // "东门商铺" holds one channel, "前门", which is offline, so tapping it gives the offline tip.
        tap(f, R.id.lv_camera_list, 1);
        expect(f, Arrays.asList("HOME", "城东分局", "东门派出所", "东门商铺"), "前门");
        tap(f, R.id.lv_camera_list, 0);
        assertEquals(f.getString(R.string.camera_offline), ShadowToast.getTextOfLatestToast());
        MainActivity main = (MainActivity) f.getActivity();
        // Back pops one level, back to the children of "东门派出所".
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        expect(f, level3, "东门仓库", "东门商铺");
        tap(f, R.id.lv_camera_list, 0);
        expect(f, Arrays.asList("HOME", "城东分局", "东门派出所", "东门仓库"), "大门", "仓库");
        // "东门仓库" holds two channels; the second, "仓库", opens live play with id 100001 and channel
        // 2.
        tap(f, R.id.lv_camera_list, 1);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(100001L, play.getLongExtra("ipc_id", 0));
        assertEquals("仓库", play.getStringExtra("ipc_name"));
        assertEquals(2, play.getIntExtra("ipc_cid", 0));
        assertEquals(true, play.getBooleanExtra("is_live", false));
        // Crumb 1 is "城东分局", so one tap climbs two levels; crumb 0 then returns to the root.
        tap(f, R.id.hlv_organize_menu, 1);
        expect(f, Arrays.asList("HOME", "城东分局"), "东门派出所");
        tap(f, R.id.hlv_organize_menu, 0);
        expect(f, home, "城东分局", "城西分局", "江北分局");
    }

    private static void pullFooter(CameraFragment f) {
        f.onFooterRefresh(f.refreshView);
        // Idling for 1 ms runs main-looper work posted by the footer call that is due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }

    /** Organisation 30 has 25 children: the footer pull adds the second page; the root has one page. */
    @Test
    public void footerPullAddsTheNextPageOfTheLevel() throws Exception {
        CameraFragment f = openTab();
        // The root has only one page, so a footer pull there leaves the three branches unchanged.
        pullFooter(f);
        expect(f, Arrays.asList("HOME"), "城东分局", "城西分局", "江北分局");
        // Row 2 is "江北分局": its first page shows 20 of its 25 children, and the footer pull adds
        // the last 5.
        tap(f, R.id.lv_camera_list, 2);
        AppHost.idleUntil(() -> rows(f).size() == 20);
        pullFooter(f);
        AppHost.idleUntil(() -> rows(f).size() > 20);
        List<String> rows = rows(f);
        assertEquals(25, rows.size());
        assertEquals("江北学校", rows.get(0));
        assertEquals("江北监控点25", rows.get(24));
        assertEquals(Arrays.asList("HOME", "江北分局"), labels(f, R.id.hlv_organize_menu, R.id.tv_organize_index));
        // Tapping the crumb of the current level reloads it from the first page, so it drops to 20
        // rows and a further pull again reaches 25.
        tap(f, R.id.hlv_organize_menu, 1);
        AppHost.idleUntil(() -> rows(f).size() == 20);
        pullFooter(f);
        AppHost.idleUntil(() -> rows(f).size() == 25);
    }
}
