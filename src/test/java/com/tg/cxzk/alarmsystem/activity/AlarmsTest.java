/*
 * Drives the alarm screens of the demo account against the local web service: the alarm tab's
 * paging, reload and status filter, the time query, the lists a map opens, handling and
 * pre-handling an alarm, and push notifications. The static helpers are shared by the tests:
 * alarmTab waits for the first page, handleScreen walks a row to its live and handle screens,
 * submit finishes handling and hands the result back, and serverAlarm reads the server's record to
 * check what a screen sent. Each test logs in first, as the helpers expect a logged-in main
 * screen.
 */
package com.tg.cxzk.alarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;
import com.tg.cxzk.alarmsystem.utils.HttpUtil;
import com.tg.cxzk.alarmsystem.view.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.jpush.android.api.JPushInterface;
import webstub.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    /**
     * The current year, so the date pickers can be set to one year before or after today.
     */
    static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** The alarm tab once its first page is in. */
    static InfoFragment alarmTab(MainActivity main) {
        // Tab 2 is the alarm tab; its fragment exists only after the switch, so the wait checks
        // for the fragment and a non-empty list together.
        main.tabHost.setCurrentTab(2);
        InfoFragment[] tab = new InfoFragment[1];
        AppHost.idleUntil(() -> (tab[0] = (InfoFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.tabTitles[2])) != null && tab[0].alarmList.size() > 0);
        return tab[0];
    }

    /** Taps the button, sets the picker's year and confirms. */
    static void pick(View button, int year) {
        button.performClick();
        // The year wheel starts at 2000, so the item is year minus 2000: 2025 picks item 25.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_year)).setCurrentItem(year - 2000);
        picker.findViewById(R.id.btn_dialog_set_time_confirm).performClick();
    }

    static boolean tipShown(int text) {
        return RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Taps row i of the list and returns the started AlarmLiveActivity. */
    static AlarmLiveActivity openRow(Activity from, ListView list, int i) {
        // Taps with a null view and the row as both position and id; the live screen's intent is
        // then taken from the activity that owns the list.
        list.performItemClick(null, i, i);
        Intent live = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AlarmLiveActivity.class, live).setup().get();
    }

    /** The alarm as the web service holds it now. */
    static JSONObject serverAlarm(NewAlarmInfo info) throws Exception {
        // Asks the server for the device's alarms, then searches msg.recordList for the alarm's
        // id.
        JSONArray list = new JSONObject(HttpUtil.getAlarmListByDeviceId(1001, info.getDeviceId()))
                .getJSONObject("msg").getJSONArray("recordList");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == info.getAlarmId()) {
                return list.getJSONObject(i);
            }
        }
        // The alarm is missing from the server's list for its device.
        throw new AssertionError();
    }

    @Test
    public void alarmTabLoadsPagesReloadsAndOpensTheCamera() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        InfoFragment tab = alarmTab(main);
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_alarm);
        // The first page holds 20 alarms, and the unread mark is shown exactly on rows with status
        // 0.
        assertEquals(20, list.getCount());
        for (int i = 0; i < 20; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(tab.alarmList.get(i).getAlarmStatus() == 0,
                    row.findViewById(R.id.list_item_iv_alarm2_is_read).getVisibility() == View.VISIBLE);
        }
        // A footer refresh loads the next page (30 in all); another reports no_more_data and
        // leaves 30; a header refresh loads the first page again (20).
        tab.onFooterRefresh(tab.refreshView);
        AppHost.idleUntil(() -> tab.alarmList.size() == 30);
        tab.onFooterRefresh(tab.refreshView);
        assertTrue(tipShown(R.string.no_more_data));
        assertEquals(30, tab.alarmList.size());
        tab.onHeaderRefresh(tab.refreshView);
        AppHost.idleUntil(() -> tab.alarmList.size() == 20);
        // the web service out of reach empties the list; a tap on the empty view queries again
        HttpUtil.setWSAdress("127.0.0.2");
        // With the address changed, the reload fails and the list empties, which shows the empty
        // view checked below.
        tab.onHeaderRefresh(tab.refreshView);
        AppHost.idleUntil(() -> tab.alarmList.isEmpty());
        View empty = tab.getView().findViewById(R.id.ll_no_alarm);
        assertEquals(View.VISIBLE, empty.getVisibility());
        HttpUtil.setWSAdress("127.0.0.1");
        // With the address restored, the tap on the empty view loads the first page again.
        empty.performClick();
        AppHost.idleUntil(() -> tab.alarmList.size() == 20);

        NewAlarmInfo first = tab.alarmList.get(0);
        list.performItemClick(null, 0, 0);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmLiveActivity.class.getName(), live.getComponent().getClassName());
        // The node id splits on "_" into the camera id and channel: "12_3" gives ipc_id 12 and
        // ipc_cid 3.
        String[] node = first.getDeviceNodeid().split("_");
        assertEquals(Long.parseLong(node[0]), live.getLongExtra("ipc_id", 0));
        assertEquals(Integer.parseInt(node[1]), live.getIntExtra("ipc_cid", 0));
        assertEquals(first.getAlarmId(), ((NewAlarmInfo) live.getParcelableExtra("alarm")).getAlarmId());
    }

    @Test
    public void statusFilterMapsPositionsEvenBeforeAnyQuery() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        main.tabHost.setCurrentTab(2);
        main.handler.removeMessages(3); // the spinner's first selection comes before the tab's query
        InfoFragment[] found = new InfoFragment[1];
        AppHost.idleUntil(() -> (found[0] = (InfoFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.tabTitles[2])) != null);
        InfoFragment tab = found[0];
        // Spinner position to alarm status: 0 means all (-1), 1 is status 0, 2 is status 2, 3 is
        // status 1.
        int[] statusOf = { -1, 0, 2, 1 };
        for (int position : new int[] { 1, 2, 3 }) {
            main.alarmTypeSpinner.setSelection(position);
            // Each selection must replace the list with alarms of that status only; an empty list
            // does not count.
            AppHost.idleUntil(() -> !tab.alarmList.isEmpty()
                    && tab.alarmList.stream().allMatch(a -> a.getAlarmStatus() == statusOf[position]));
        }
        // Position 0 clears the filter, bringing back the full first page of 20.
        main.alarmTypeSpinner.setSelection(0);
        AppHost.idleUntil(() -> tab.alarmList.size() == 20);
    }

    @Test
    public void queryByTimeReplacesTheTabListOrSaysNone() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        InfoFragment tab = alarmTab(main);
        // Loads a second page first (30), so the 20 after the query proves the query replaced the
        // list.
        tab.onFooterRefresh(tab.refreshView);
        AppHost.idleUntil(() -> tab.alarmList.size() == 30);
        main.findViewById(R.id.iv_title_right).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AlarmQueryActivity query = Robolectric.buildActivity(AlarmQueryActivity.class, intent).setup().get();
        query.findViewById(R.id.ll_alarm_query).performClick();
        // Querying before any time is picked asks for a period; with only a start time picked it
        // asks again.
        assertTrue(tipShown(R.string.tip_select_period));
        View start = query.findViewById(R.id.btn_alarm_query_start_time);
        View end = query.findViewById(R.id.btn_alarm_query_end_time);
        pick(start, YEAR - 1);
        assertTrue(tipShown(R.string.tip_query));
        pick(end, YEAR);
        // A start after the end is refused with start_less_end, and an end before the start with
        // end_more_start; the query that follows still goes through.
        pick(start, YEAR + 1);
        assertTrue(tipShown(R.string.start_less_end));
        pick(end, YEAR - 2);
        assertTrue(tipShown(R.string.end_more_start));
        query.findViewById(R.id.ll_alarm_query).performClick();
        AppHost.idleUntil(query::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(query).getResultCode());
        // Hands the query's result to the main screen as Android would; the tab then queries from
        // query.startTime.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(query).getResultIntent());
        assertEquals(query.startTime, tab.request.getStartTime());
        assertEquals(20, tab.alarmList.size());

        AlarmQueryActivity none = Robolectric.buildActivity(AlarmQueryActivity.class, intent).setup().get();
        // No alarms fall in 2000 to 2001, so the query only shows no_alarm and the query screen
        // stays open.
        pick(none.findViewById(R.id.btn_alarm_query_start_time), 2000);
        pick(none.findViewById(R.id.btn_alarm_query_end_time), 2001);
        none.findViewById(R.id.ll_alarm_query).performClick();
        AppHost.idleUntil(() -> tipShown(R.string.no_alarm));
        assertFalse(none.isFinishing());
    }

    @Test
    public void deviceOrOrganisationListFromTheMap() throws Exception {
        AppHost.loginToMain("demo");
        // Type 1 lists an organisation's alarms (18 for organisation 11); type 0 lists a device's
        // (6 for device 102).
        Intent intent = new Intent().putExtra("device_id", 11).putExtra("type", 1);
        AlarmListActivity organisation = Robolectric.buildActivity(AlarmListActivity.class, intent).setup().get();
        AppHost.idleUntil(() -> organisation.alarmList.size() == 18);
        intent = new Intent().putExtra("device_id", 102).putExtra("type", 0);
        AlarmListActivity device = Robolectric.buildActivity(AlarmListActivity.class, intent).setup().get();
        AppHost.idleUntil(() -> device.alarmList.size() == 6);
        int preHandled = 0;
        for (NewAlarmInfo alarm : device.alarmList) {
            assertEquals("东门商铺", alarm.getDeviceName());
            // Keeps the index of the last alarm with status 2; if none has it, row 0 is opened.
            preHandled = alarm.getAlarmStatus() == 2 ? device.alarmList.indexOf(alarm) : preHandled;
        }
        AlarmLiveActivity live = openRow(device, (ListView) device.findViewById(R.id.lv_alarm), preHandled);
        NewAlarmInfo info = live.alarmInfo;
        // The live screen carries the pre-handle time the server holds, and the handle screen's
        // status line ends with it.
        assertEquals(serverAlarm(info).getString("preHandleTime"), info.getPrehandleTime());
        live.findViewById(R.id.btn_alarm_confirm).performClick();
        HandleAlarmActivity handle = Robolectric.buildActivity(HandleAlarmActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) handle.findViewById(R.id.tv_alarm_handle_status)).getText().toString()
                .endsWith(info.getPrehandleTime()));
        // The title's left arrow closes the list screen.
        organisation.findViewById(R.id.iv_inner_title_left).performClick();
        assertTrue(organisation.isFinishing());
    }

    /** Opens the handle screen of the n-th unprocessed alarm of the tab from its live screen. */
    static HandleAlarmActivity handleScreen(MainActivity main, InfoFragment tab, int n, AlarmLiveActivity[] live) {
        // Starts at -1 and, for each k from 0 to n, moves to the next status 0 row: for statuses
        // 1, 0, 2, 0 and n 1, row ends at 3.
        int row = -1;
        for (int k = 0; k <= n; k++) {
            do {
                row++;
            } while (tab.alarmList.get(row).getAlarmStatus() != 0);
        }
        // live is an out parameter: the caller gets the live screen back through live[0] to pass
        // to submit.
        live[0] = openRow(main, (ListView) tab.getView().findViewById(R.id.lv_alarm), row);
        live[0].findViewById(R.id.btn_alarm_confirm).performClick();
        return Robolectric.buildActivity(HandleAlarmActivity.class, shadowOf(live[0]).getNextStartedActivity())
                .setup().get();
    }

    /** Submits and hands the result back to the live screen as Android would. */
    static void submit(HandleAlarmActivity handle, AlarmLiveActivity live) {
        // Waits for the handle screen to finish before reading its success tip and result intent.
        handle.findViewById(R.id.btn_alarm_handle_ensure).performClick();
        AppHost.idleUntil(handle::isFinishing);
        assertTrue(tipShown(R.string.submit_success));
        // Delivers the handle screen's result to the live screen, which updates its alarm from it.
        shadowOf(live).receiveResult(new Intent(live, HandleAlarmActivity.class), Activity.RESULT_OK,
                shadowOf(handle).getResultIntent());
    }

    @Test
    public void handleNeedsRemarkAndChangesServerAndLiveScreen() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        AlarmLiveActivity[] live = new AlarmLiveActivity[1];
        HandleAlarmActivity handle = handleScreen(main, alarmTab(main), 0, live);
        // An unprocessed alarm shows its status text; submitting without a remark only shows
        // hint_handle.
        assertEquals("报警状态：未处理", ((TextView) handle.findViewById(R.id.tv_alarm_handle_status)).getText().toString());
        handle.findViewById(R.id.btn_alarm_handle_ensure).performClick();
        assertTrue(tipShown(R.string.hint_handle));
        ((EditText) handle.findViewById(R.id.et_alarm_handle_content)).setText("已派人查看");
        submit(handle, live[0]);
        // The server now records the alarm as status 1 with the remark typed above.
        JSONObject server = serverAlarm(live[0].alarmInfo);
        assertEquals(1, server.getInt("alarmStatus"));
        assertEquals("已派人查看", server.getString("remark"));
        // Confirm on the now handled alarm shows the handler and remark in a prompt.
        live[0].findViewById(R.id.btn_alarm_confirm).performClick();
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_prompt_content);
        assertEquals("处理人：demo\n处理意见：已派人查看", content.getText().toString());
    }

    @Test
    public void preHandleNeedsFutureTimeAndProcessedAlarmIsRefused() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        InfoFragment tab = alarmTab(main);
        AlarmLiveActivity[] live = new AlarmLiveActivity[1];
        HandleAlarmActivity handle = handleScreen(main, tab, 0, live);
        ((Spinner) handle.findViewById(R.id.sp_alarm_handle_type)).setSelection(1);
        // Handle type 1 shows the pre-handle time button; submitting without a time shows
        // hint_prehandle_time.
        AppHost.idleUntil(() -> handle.prehandleTimeButton.getVisibility() == View.VISIBLE);
        handle.findViewById(R.id.btn_alarm_handle_ensure).performClick();
        assertTrue(tipShown(R.string.hint_prehandle_time));
        // A time a year back is refused; a year ahead is accepted and shown on the button.
        pick(handle.prehandleTimeButton, YEAR - 1);
        assertTrue(tipShown(R.string.prehandletime_not_correct));
        pick(handle.prehandleTimeButton, YEAR + 1);
        String time = handle.prehandleTimeButton.getText().toString();
        submit(handle, live[0]);
        JSONObject server = serverAlarm(live[0].alarmInfo);
        // The server and the live screen both hold status 2, the button's time and the handler
        // demo.
        assertEquals(2, server.getInt("alarmStatus"));
        assertEquals(time, server.getString("preHandleTime"));
        assertEquals(2, live[0].alarmInfo.getAlarmStatus());
        assertEquals(time, live[0].alarmInfo.getPrehandleTime());
        assertEquals("demo", live[0].alarmInfo.getHandlePersonName());

        // Opens the next unprocessed alarm, then handles it on the server directly before the
        // screen submits, so the screen gets alarm_processed and stays open.
        HandleAlarmActivity late = handleScreen(main, tab, 1, live);
        HttpUtil.handleAlarm("" + live[0].alarmInfo.getAlarmId(), 1001, "已处理");
        ((EditText) late.findViewById(R.id.et_alarm_handle_content)).setText("重复处理");
        late.findViewById(R.id.btn_alarm_handle_ensure).performClick();
        AppHost.idleUntil(() -> tipShown(R.string.alarm_processed));
        assertFalse(late.isFinishing());
    }

    @Test
    public void pushBringsAlarmTabOrLogsInAgain() throws Exception {
        WebServiceStub.start();
        AppHost.startMsgService();
        // Builds the main screen from the login's intent through a controller, so the test can
        // keep using it after later screens start.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                AppHost.login(login, "demo", "123456")).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_MSG_ID, "m7");
        // With the main screen on top, an opened notification switches it to the alarm tab and
        // clears notification 7 and reports message m7 as opened.
        app.sendBroadcast(push);
        AppHost.idleUntil(() -> main.get().tabHost.getCurrentTab() == 2);
        assertTrue(JPushInterface.clearedNotifications.contains(7) && JPushInterface.openedMessages.contains("m7"));

        main.get().tabHost.setCurrentTab(0);
        // With another screen built after the main one, the same push starts MainActivity with
        // ALARM_NOTIFY_ACTION instead of switching tabs.
        Robolectric.buildActivity(AlarmQueryActivity.class).setup();
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.ALARM_NOTIFY_ACTION, toMain.getAction());

        // Exit from the menu and confirm it; the login screen that follows is built from the
        // started intent.
        main.get().popWindow.getContentView().findViewById(R.id.tv_exit_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_prompt_ensure).performClick();
        ActivityController<LoginActivity> loggedOut = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        // Once logged out, the push starts the login screen with isAlarm true.
        assertTrue(toLogin.getBooleanExtra("isAlarm", false));
        // Delivering that intent to the open login screen logs in again and starts MainActivity.
        loggedOut.newIntent(toLogin);
        AppHost.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertTrue(LoginActivity.isLoginSuccess);
    }
}
