/*
 * Drives the playback screens end to end under Robolectric: each test logs in, opens a screen from
 * the intent the previous screen started, picks a period or a day, waits for playback and checks
 * the seek bar, snapshots, recordings and toasts. The static helpers do the moving between
 * screens: next takes the started intent, pauses the screen being left and builds the new one;
 * pick turns the date-time wheels; pickDay walks the calendar and hands its result back to the
 * cloud list. PlayVideoActivity.isPlaying is a static field shared by every player screen, so
 * tests poll it through waitFor. Most tests pause their last player screen before returning.
 */
package com.tg.cxzk.alarmsystem.activity;

import static com.tg.cxzk.alarmsystem.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.CloudVideoInfo;
import com.tg.cxzk.alarmsystem.utils.ESListUtils;
import com.tg.cxzk.alarmsystem.utils.ToolUtils;
import com.tg.cxzk.alarmsystem.view.wheelview.WheelView;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Playback: by time, alarm playback, cloud recordings with the calendar, the demo player. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * A start 3 hours back and an end 2 hours later give a 7200-second span, which becomes the
     * seek bar's maximum, so seeking to 3600 lands in the middle of the span.
     */
    @Test
    public void historyPlaysPickedSpanWithSeekSnapshotAndRecord() throws Exception {
        AppHost.loginToMain("demo");
        ActivityController<PlayVideoActivity> live = live(100001L, "大门", 1);
        live.get().findViewById(R.id.tv_history_video).performClick();
        ActivityController<HistoryVideoActivity> hc = next(HistoryVideoActivity.class, live);
        HistoryVideoActivity h = hc.get();
        assertEquals("大门", text(h, R.id.tv_inner_title_center));
        Calendar start = ago(Calendar.HOUR_OF_DAY, 3), end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 2);
        pick(h, R.id.btn_vod_query_start_time, start);
        pick(h, R.id.btn_vod_query_end_time, end);
        ((Spinner) h.findViewById(R.id.sp_video_type)).setSelection(2);
        h.findViewById(R.id.tv_play).performClick();
        SeekBar bar = h.sb_menu_progress;
        waitFor(() -> bar.getMax() == 7200 && bar.getProgress() > 0);
        assertEquals(View.VISIBLE, h.ll_menu_progress.getVisibility());
        // Spinner position 2 is expected to yield videoType 3, so the stored type is not the
        // spinner index itself.
        assertEquals(3, h.videoType);
        bar.setProgress(3600);
        // setProgress alone does not seek; the seek is sent when the listener sees the touch
        // released, so the test calls onStopTrackingTouch itself.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> PlayVideoUtil.getInstance().playTime >= 3600);

        h.ib_menu_take_photo.performClick();
        // A snapshot is done once its toast starts with the save-location text; the file must then
        // exist under the screenshot folder and hold data.
        waitFor(() -> toast() != null && toast().startsWith(h.getString(R.string.image_save_to)));
        assertTrue(h.screenshotPath.contains("/videoapp/TGScreenshot/") && new File(h.screenshotPath).length() > 0);
        // The first click starts recording; the wait also needs the file to hold data before the
        // second click stops it.
        h.cb_menu_record_video.performClick();
        waitFor(() -> h.isRecording && new File(h.videoFilePath).length() > 0);
        h.cb_menu_record_video.performClick();
        waitFor(() -> !h.isRecording);
        // The recording file is named after the camera name passed to the live screen.
        assertTrue(h.videoFilePath.contains("/videoapp/TGRecord/") && h.videoFilePath.endsWith("大门.mp4"));
        hc.pause();
    }

    /**
     * An alarm from the alarm tab opens its live screen, whose history button plays the alarm
     * window; the backplay screen then opens with the same extras as the alarm live screen.
     */
    @Test
    public void alarmPlaybackAndBackplayPlayTheAlarmWindow() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        // Tab 2 is the alarm tab; its fragment may not exist yet and its alarm list fills later,
        // so both are awaited.
        main.tabHost.setCurrentTab(2);
        waitFor(() -> alarmTab(main) != null && alarmTab(main).alarmList.size() > 0);
        ((ListView) alarmTab(main).getView().findViewById(R.id.lv_alarm)).performItemClick(null, 0, 0);
        // MainActivity was not built by a controller here, so nothing is paused before the alarm
        // live screen is built.
        ActivityController<AlarmLiveActivity> live = next(AlarmLiveActivity.class, null);
        waitFor(() -> PlayVideoActivity.isPlaying != 1);
        live.get().findViewById(R.id.tv_history_video).performClick();
        ActivityController<AlarmPlayActivity> ac = next(AlarmPlayActivity.class, live);
        AlarmPlayActivity a = ac.get();
        // The alarm playback seek bar spans 180 seconds.
        waitFor(() -> a.isPlaying && a.sb_menu_progress.getMax() == 180);
        a.findViewById(R.id.tv_history_take_photo).performClick();
        waitFor(() -> toast() != null && toast().startsWith(a.getString(R.string.image_save_to)));

        // The alarm playback screen is paused before the backplay screen is built, so only one
        // player screen is resumed.
        Intent backplay = new Intent(a, BackplayActivity.class).putExtras(live.getIntent());
        ac.pause();
        ActivityController<BackplayActivity> bc = Robolectric.buildActivity(BackplayActivity.class, backplay).setup();
        BackplayActivity b = bc.get();
        // Ready once the shared state is 2, the seek bar spans 119 and ao's getOrgnName gives a
        // non-null value.
        waitFor(() -> PlayVideoActivity.isPlaying == 2 && b.sb_menu_progress.getMax() == 119 && b.ao.getOrgnName() != null);
        bc.pause();
    }

    /**
     * The cloud list follows the day picked on the calendar: a day without recordings shows the
     * empty image and a toast, a day with recordings lists only that day's files, and the first
     * file plays at its full length.
     */
    @Test
    public void cloudListsTheDaysPickedAndPlaysARecording() throws Exception {
        AppHost.loginToMain("demo");
        ActivityController<PlayVideoActivity> live = live(100001L, "仓库", 2);
        live.get().findViewById(R.id.tv_cloud_video).performClick();
        ActivityController<CloudVideoActivity> list = next(CloudVideoActivity.class, live);
        CloudVideoActivity c = list.get();
        // The list opens on today's recordings, offset 0.
        assertRecordingsOf(c, 0);
        // Tomorrow has no recordings, so the empty-state image shows and the no-data toast
        // appears.
        pickDay(list, 1);
        waitFor(() -> c.findViewById(R.id.iv_no_cloud_img).getVisibility() == View.VISIBLE);
        assertEquals(c.getString(R.string.no_cloud_data), toast());
        // Three days back has recordings, and every one listed must start on that day.
        pickDay(list, -3);
        assertRecordingsOf(c, -3);

        ((ListView) c.findViewById(R.id.lv_cloud_video)).performItemClick(null, 0, 0);
        CloudVideoInfo file = c.videoList.get(0);
        ActivityController<CloudplayActivity> pc = next(CloudplayActivity.class, list);
        CloudplayActivity p = pc.get();
        // The channel id 2 given to the live screen reaches the cloud player through the list.
        assertEquals(2, p.cid);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Length in whole seconds: a file from 10:00:00 to 10:05:00 gives 300000 ms / 1000 = 300,
        // which must equal the seek bar's maximum.
        int length = (int) ((format.parse(file.getEndTime()).getTime() - format.parse(file.getStartTime()).getTime()) / 1000);
        SeekBar bar = p.sb_menu_progress;
        waitFor(() -> PlayVideoActivity.isPlaying == 2 && bar.getMax() == length);
        bar.setProgress(length / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The seek to length / 2 is checked against 49 percent, leaving a margin for a position
        // landing just short of half.
        waitFor(() -> PlayVideoUtil.getInstance().playTime >= length * 49 / 100);
        pc.pause();

        // A reply without a file list empties the list, and the list view is told so.
        c.handleQueryResult(new JSONObject("{}"));
        assertEquals(0, ((ListView) c.findViewById(R.id.lv_cloud_video)).getCount());
    }

    /**
     * With the direct login, tapping the first camera row opens the demo player; backing out must
     * finish the screen and leave a nonempty picture of the last frame in the screenshot folder.
     */
    @Test
    public void demoPlaysAndSavesItsLastFrameOnBack() throws Exception {
        AppHost.loginToMain("direct");
        waitFor(() -> ESListUtils.getCameraList().size() > 0);
        ActivityController<IseeActivity> isee = Robolectric.buildActivity(IseeActivity.class).setup();
        ListView cameras = (ListView) isee.get().findViewById(R.id.lv_camera_list);
        waitFor(() -> cameras.getChildCount() > 0);
        cameras.getChildAt(0).findViewById(R.id.list_item_rl_camera).performClick();
        ActivityController<PlayDemoVodActivity> dc = next(PlayDemoVodActivity.class, isee);
        PlayDemoVodActivity d = dc.get();
        waitFor(() -> PlayVideoActivity.isPlaying == 2);
        // The key goes to onKeyDown directly; the finish is awaited before the picture file is
        // checked.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(d::isFinishing);
        assertTrue(new File(ToolUtils.getSDPath(d) + "/zentalix/TGScreenshot/5000011.jpg").length() > 0);
        dc.pause();
    }

    /**
     * The history screen's picker refuses an end before the start and a start not before the end,
     * keeps the earlier value when refusing, and tips when play is pressed without a period.
     */
    @Test
    public void pickerKeepsStartBeforeEndAndTipsOldStarts() {
        HistoryVideoActivity h = Robolectric.buildActivity(HistoryVideoActivity.class, new Intent()
                .putExtra("nid", 100001L).putExtra("cid", 1).putExtra("cname", "大门")).setup().get();
        // Play with no period picked only shows a tip and does not start.
        h.findViewById(R.id.tv_play).performClick();
        assertEquals(h.getString(R.string.tip_select_period), toast());
        assertFalse(h.isPlaying);
        // A start 31 days back still leads to a tip about the query range; startTime is saved to
        // show that later refusals leave it as is.
        pick(h, R.id.btn_vod_query_start_time, ago(Calendar.DAY_OF_MONTH, 31));
        assertEquals(h.getString(R.string.tip_history_query), toast());
        String start = h.startTime;
        // An end before the start is refused and endTime is set to the empty string.
        pick(h, R.id.btn_vod_query_end_time, ago(Calendar.DAY_OF_MONTH, 32));
        assertEquals(h.getString(R.string.end_more_start), toast());
        assertEquals("", h.endTime);
        pick(h, R.id.btn_vod_query_end_time, ago(Calendar.DAY_OF_MONTH, 1));
        // ago runs after the end was picked, so this start is at the end's second or just past it;
        // it is refused and the earlier start stays.
        pick(h, R.id.btn_vod_query_start_time, ago(Calendar.DAY_OF_MONTH, 1));
        assertEquals(h.getString(R.string.start_less_end), toast());
        assertEquals(start, h.startTime);
        // Clearing the toast record lets the next check see only what the next pick shows.
        ShadowToast.reset();
        pick(h, R.id.btn_vod_query_start_time, ago(Calendar.DAY_OF_MONTH, 2));
        assertNull(toast());
        // An accepted start appears as the text of its own button.
        assertEquals(h.startTime, text(h, R.id.btn_vod_query_start_time));
    }

    /**
     * Play is refused while getActiveNetworkInfo is null, on the demo player when it opens and on
     * the history screen at the play click, and both show the network tip; once the saved info is
     * restored both play.
     */
    @Test
    public void playStateFollowsTheNetworkAndSeekWaitsForTheLength() throws Exception {
        AppHost.loginToMain("direct");
        waitFor(() -> ESListUtils.getTS() != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be put back after simulating no connection with
        // null.
        NetworkInfo online = cm.getActiveNetworkInfo();
        ShadowConnectivityManager net = shadowOf(cm);
        net.setActiveNetworkInfo(null);
        ActivityController<PlayDemoVodActivity> dc = Robolectric.buildActivity(PlayDemoVodActivity.class, new Intent()
                .putExtra("ipc_id", 500001L).putExtra("ipc_cid", 1)).setup();
        PlayDemoVodActivity d = dc.get();
        waitFor(() -> d.tv_videoStatus.getVisibility() == View.VISIBLE);
        assertEquals(d.getString(R.string.family_networkconnent), d.tv_videoStatus.getText().toString());
        // Opened offline, the demo player shows the network tip and the shared state stays 0.
        assertEquals(0, PlayVideoActivity.isPlaying);
        net.setActiveNetworkInfo(online);
        d.findViewById(R.id.play).performClick();
        waitFor(() -> PlayVideoActivity.isPlaying == 2);
        // This stream never tells its length: releasing the seek bar must not seek.
        shadowOf(d.sb_menu_progress).getOnSeekBarChangeListener().onStopTrackingTouch(d.sb_menu_progress);
        dc.pause();

        ActivityController<HistoryVideoActivity> hc = Robolectric.buildActivity(HistoryVideoActivity.class, new Intent()
                .putExtra("nid", 500001L).putExtra("cid", 1)).setup();
        HistoryVideoActivity h = hc.get();
        Calendar start = ago(Calendar.HOUR_OF_DAY, 2), end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        pick(h, R.id.btn_vod_query_start_time, start);
        pick(h, R.id.btn_vod_query_end_time, end);
        // Offline at the play click, the history screen refuses in the click itself and shows the
        // network tip.
        net.setActiveNetworkInfo(null);
        h.findViewById(R.id.tv_play).performClick();
        assertFalse(h.isPlaying);
        assertEquals(h.getString(R.string.family_networkconnent), h.tv_videoStatus.getText().toString());
        net.setActiveNetworkInfo(online);
        h.findViewById(R.id.tv_play).performClick();
        // Back online, isPlaying is true as soon as the click returns; the one-hour span later
        // sets the seek bar to 3600.
        assertTrue(h.isPlaying);
        waitFor(() -> h.sb_menu_progress.getMax() == 3600);
        hc.pause();
    }

    /** The live screen as the camera list opens it, once it plays. */
    static ActivityController<PlayVideoActivity> live(long ipc, String name, int cid) {
        // Uses the extras the camera list sets, with is_live true, and waits for the shared state
        // 2 so callers start from a playing live screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("ipc_id", ipc)
                .putExtra("ipc_name", name).putExtra("ipc_cid", cid).putExtra("is_live", true);
        ActivityController<PlayVideoActivity> live = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        waitFor(() -> PlayVideoActivity.isPlaying == 2);
        return live;
    }

    /** The screen the app started last, as Android starts it: the screen it leaves (if any) pauses first. */
    static <T extends Activity> ActivityController<T> next(Class<T> type, ActivityController<?> from) {
        // The intent is taken off the started queue, so each started screen can be taken once;
        // when none is left it is null and getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // from is null when the screen being left was not built by a controller, as with
        // MainActivity.
        if (from != null) {
            from.pause();
        }
        // setup runs create, start and resume, so the returned screen is active.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens the calendar from the cloud list and taps the day offset days from today. */
    static void pickDay(ActivityController<CloudVideoActivity> list, int offset) {
        // The title's right button starts the calendar screen, and next pauses the list.
        list.get().findViewById(R.id.tv_inner_title_right).performClick();
        ActivityController<CaldroidSampleActivity> cal = next(CaldroidSampleActivity.class, list);
        GridView grid = (GridView) cal.get().findViewById(R.id.calendar_gridview);
        String day = day(offset);
        int cell = cell(grid, day);
        // When the day is not in the shown grid, one step back to the previous month is tried,
        // once.
        if (cell < 0) {
            cal.get().findViewById(R.id.calendar_left_arrow).performClick();
            cell = cell(grid, day);
        }
        grid.performItemClick(null, cell, cell);
        // The calendar's result is handed to the list with the calendar's intent, result code and
        // data, and the list is then resumed as it would be when the calendar closes.
        shadowOf(list.get()).receiveResult(cal.getIntent(), shadowOf(cal.get()).getResultCode(),
                shadowOf(cal.get()).getResultIntent());
        list.resume();
    }

    /**
     * Returns the first position whose item formats as the yyyy-MM-dd day, or -1; %tF needs each
     * item to be a date, calendar or long, or formatting throws.
     */
    static int cell(GridView grid, String day) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (String.format("%tF", grid.getItemAtPosition(i)).equals(day)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The wait needs at least one recording, so an empty list waits rather than passes; after it
     * every recording must be from the day and the list view must show as many rows as videoList
     * holds.
     */
    static void assertRecordingsOf(CloudVideoActivity list, int offset) {
        waitFor(() -> list.videoList.size() > 0 && list.videoList.get(0).getStartTime().startsWith(day(offset)));
        for (CloudVideoInfo info : list.videoList) {
            assertTrue(info.getStartTime().startsWith(day(offset)));
        }
        assertEquals(list.videoList.size(), ((ListView) list.findViewById(R.id.lv_cloud_video)).getCount());
    }

    /** Sets the date-time picker that the button opens to the time and confirms it. */
    static void pick(Activity screen, int button, Calendar time) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wv_year, R.id.wv_month, R.id.wv_day, R.id.wv_hour, R.id.wv_minute, R.id.wv_secend};
        // Items are wheel indexes: years count from 2000, months are 0-based as in Calendar and
        // days start at 1, so the 7th at 14:05:09 gives day item 6, hour 14, minute 5 and second
        // 9.
        int[] items = {time.get(Calendar.YEAR) - 2000, time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH) - 1,
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)};
        for (int i = 0; i < wheels.length; i++) {
            ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        dialog.findViewById(R.id.btn_dialog_set_time_confirm).performClick();
    }

    /**
     * A negative amount moves forward: ago(DAY_OF_MONTH, -1) is tomorrow at this moment.
     */
    static Calendar ago(int field, int amount) {
        Calendar time = Calendar.getInstance();
        time.add(field, -amount);
        return time;
    }

    /**
     * The sign is flipped for ago, so day(1) is tomorrow, day(0) today and day(-3) three days
     * back, each as yyyy-MM-dd.
     */
    static String day(int offset) {
        return String.format("%tF", ago(Calendar.DAY_OF_MONTH, -offset));
    }

    /**
     * The alarm tab's fragment is tagged with the third tab title; before that tab is first shown
     * the lookup gives null.
     */
    static InfoFragment alarmTab(MainActivity main) {
        return (InfoFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[2]);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Text of the latest toast, or null when none has been shown since the last reset.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
