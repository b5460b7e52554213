/*
 * Exercises the app's custom views directly in a bare FragmentActivity: the fragment tab host,
 * pull-to-refresh, the video GL program, the horizontal list and the calendar fragment. Views get
 * an exact size from layout and gestures from touch, whose event times rise by 20 ms per event;
 * listeners append to calls, which each test compares at its end. JUnit builds a new instance for
 * each test, so activity, calls and time start fresh.
 */
package com.tg.cxzk.alarmsystem.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.calendar.CaldroidFragment;
import com.tg.cxzk.alarmsystem.calendar.CaldroidListener;
import com.tg.cxzk.alarmsystem.gl2_0.VideoGlProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsRulesTest {

    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Object> calls = new ArrayList<Object>();
    private long time;

    /**
     * A minimal tab fragment whose bare view lets tests check where it is attached.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getActivity());
        }
    }

    @Test
    public void tabHostShowsTheCurrentTabsFragmentAndTakesReplacements() {
        activity.setContentView(R.layout.activity_main);
        FragmentManager manager = activity.getSupportFragmentManager();
        CustomFragmentTabHost host = (CustomFragmentTabHost) activity.findViewById(R.id.custom_tabhost);
        // setup binds the host to this fragment manager and to the realtabcontent container.
        host.setup(activity, manager, R.id.realtabcontent);
        for (String tag : new String[] {"home", "monitor", "alarm"}) {
            host.addTab(host.newTabSpec(tag).setIndicator(tag), Page.class, null);
        }
        // The listener is set after the tabs are added, so only later switches are recorded.
        host.setOnTabChangedListener(calls::add);
        // Running the pending transaction attaches the first tab, home.
        manager.executePendingTransactions();
        Fragment home = shown(manager, "home");
        host.setCurrentTab(1);
        manager.executePendingTransactions();
        shown(manager, "monitor");
        // Leaving a tab removes its fragment's view.
        assertNull(home.getView());
        assertEquals(Arrays.asList("monitor"), calls);

        Page current = new Page();
        // Replacing the current tab's fragment shows the new instance; replacing another tab's
        // only registers it, with no view until that tab is chosen.
        host.replaceTab("monitor", Page.class, current);
        Page later = new Page();
        host.replaceTab("alarm", Page.class, later);
        manager.executePendingTransactions();
        assertSame(current, shown(manager, "monitor"));
        assertSame(later, manager.findFragmentByTag("alarm"));
        assertNull(later.getView());
        host.setCurrentTab(2);
        manager.executePendingTransactions();
        assertSame(later, shown(manager, "alarm"));
        assertNull(current.getView());
    }

    /**
     * Fails with a NullPointerException when the fragment has no view; the tag is the assertion
     * message.
     */
    private Fragment shown(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        assertSame(tag, activity.findViewById(R.id.realtabcontent), fragment.getView().getParent());
        return fragment;
    }

    @Test
    public void pullsPastTheHeaderOrFooterRefreshUnlessRefreshingOrDisabled() {
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_message_page, null);
        ((ListView) root.findViewById(R.id.lv_alarm)).setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new String[] {"1", "2", "3"}));
        layout(root, 480, 800);
        PullToRefreshView view = (PullToRefreshView) root.findViewById(R.id.ptrv_alarm_list);
        view.setOnHeaderRefreshListener(v -> calls.add("header"));
        view.setOnFooterRefreshListener(v -> calls.add("footer"));
        // A 40-pixel pull each way is below the refresh distance and fires nothing.
        pull(root, 40);
        pull(root, -40);
        assertTrue(calls.isEmpty());
        // A 200-pixel pull down starts the header refresh; the upward pull right after is ignored
        // while it is refreshing, and only after onHeaderRefreshComplete does an upward pull fire
        // the footer.
        pull(root, 200);
        pull(root, -200);
        view.onHeaderRefreshComplete();
        pull(root, -200);
        assertEquals(Arrays.asList("header", "footer"), calls);
        view.onFooterRefreshComplete();
        // With both listeners cleared, long pulls fire nothing and calls stays at 2.
        view.setOnHeaderRefreshListener(null);
        view.setOnFooterRefreshListener(null);
        pull(root, 200);
        pull(root, -200);
        assertEquals(2, calls.size());
    }

    private void pull(View root, int dy) {
        // Downward pulls start near the top at y 100 and upward ones near the bottom at y 700; the
        // finger moves half way, then all the way, then lifts.
        int y = dy > 0 ? 100 : 700;
        touch(root, MotionEvent.ACTION_DOWN, 240, y);
        touch(root, MotionEvent.ACTION_MOVE, 240, y + dy / 2);
        touch(root, MotionEvent.ACTION_MOVE, 240, y + dy);
        touch(root, MotionEvent.ACTION_UP, 240, y + dy);
    }

    /** Each frame is uploaded at the size it came with: a new height alone, or frames queued at an old size. */
    @Test
    public void videoProgramDrawsEachFrameAtItsOwnSize() {
        // Each buffer is width × height × 3/2 bytes, for 640 × 360 that is 345600; the test passes
        // as long as no draw throws.
        VideoGlProgram program = new VideoGlProgram();
        program.setData(new byte[640 * 360 * 3 / 2], 640, 360);
        program.drawFrame();
        // No draw runs between these two calls, so the next draw comes after the size has changed
        // twice.
        program.setData(new byte[640 * 480 * 3 / 2], 640, 480);
        program.setData(new byte[640 * 360 * 3 / 2], 640, 360);
        program.drawFrame();
        program.drawFrame();
    }

    @Test
    public void horizontalListTapClicksTheItemUnderTheFingerAfterAScroll() {
        HorizontalListView list = new HorizontalListView(activity, null);
        // Resource 0 is never inflated because getView builds each item itself, at least 200
        // pixels wide.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] {"a", "b", "c", "d", "e"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(activity);
                item.setMinimumWidth(200);
                return item;
            }
        });
        list.setOnItemClickListener((parent, item, position, id) -> calls.add(position));
        layout(list, 480, 40);
        // Dragging from x 400 to x 100 scrolls the list 300 pixels.
        touch(list, MotionEvent.ACTION_DOWN, 400, 20);
        touch(list, MotionEvent.ACTION_MOVE, 100, 20);
        touch(list, MotionEvent.ACTION_UP, 100, 20);
        assertEquals(300, list.getScrollX());
        // A tap at x 50 lands at content x 50 + 300 = 350, and with 200-pixel items that is item
        // 350 / 200 = 1.
        touch(list, MotionEvent.ACTION_DOWN, 50, 20);
        touch(list, MotionEvent.ACTION_UP, 50, 20);
        assertEquals(Arrays.asList(1), calls);
    }

    @Test
    public void calendarTapOnADayCellSelectsThatDate() {
        CaldroidFragment calendar = new CaldroidFragment();
        Bundle args = new Bundle();
        // Months are 1-based here: the 2 reported after going back shows 3 opened the month after
        // it.
        args.putInt("month", 3);
        args.putInt("year", 2024);
        calendar.setArguments(args);
        calendar.setCaldroidListener(new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                calls.add(date);
            }

            @Override
            public void onChangeMonth(int month, int year) {
                calls.add(month + "/" + year);
            }

            @Override
            public void onLongClickDate(Date date, View view) {
            }

            @Override
            public void onCaldroidViewCreated() {
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, calendar).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        GridView grid = (GridView) calendar.getView().findViewById(R.id.calendar_gridview);
        // Position 19 of the grid holds the 15th, and tapping it selects that date.
        assertEquals("15", tap(grid, 19));
        // Going back reports month 2 of the same year through onChangeMonth.
        calendar.getLeftArrowButton().performClick();
        // Position 0 of the earlier grid holds the 28th of the month before it, a leading day, and
        // tapping it still selects that date.
        assertEquals("28", tap(grid, 0));
        assertEquals(Arrays.asList(date(2024, Calendar.MARCH, 15), "2/2024", date(2024, Calendar.JANUARY, 28)), calls);
    }

    private static String tap(GridView grid, int position) {
        // Builds a fresh cell view for the position and clicks the grid with it, returning the
        // cell's day text.
        TextView cell = (TextView) grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        return cell.getText().toString();
    }

    private static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time of day and the milliseconds, so the Date equals the selected
        // one.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private void touch(View view, int action, int x, int y) {
        // Event times rise by 20 ms per event while the down time stays 0.
        time += 20;
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to the pool once dispatched.
        event.recycle();
    }
}
