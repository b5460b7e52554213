/*
 * Checks the utility rules by themselves, without logging in: host-name and IP validation, error
 * tips and hour formatting, how the camera list is merged from device info and status replies,
 * which callback each SDK message reaches, the loading dialog's timeout, logout, and the date-time
 * picker. The calls list is the shared record: callbacks, timeouts and picker results append to it
 * and each test compares it at its end. JUnit makes a new instance for each test, so calls starts
 * empty every time.
 */
package com.tg.cxzk.alarmsystem.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.activity.LoginActivity;
import com.tg.cxzk.alarmsystem.adapter.CameraInfo;
import com.tg.cxzk.alarmsystem.callback.BaseCallback;
import com.tg.cxzk.alarmsystem.callback.CameraInfoCallback;
import com.tg.cxzk.alarmsystem.callback.DeviceTreeCallback;
import com.tg.cxzk.alarmsystem.callback.LoginCallback;
import com.tg.cxzk.alarmsystem.callback.MainCallback;
import com.tg.cxzk.alarmsystem.view.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    private final List<String> calls = new ArrayList<String>();

    /**
     * Each valid name passes only the host-name check and each address only the IP check; the bad
     * inputs, including dotted numbers that are not a valid address, pass neither.
     */
    @Test
    public void hostNamesAreResolvedIpsTakenAndTheRestRefused() {
        for (String host : new String[] {"localhost", "alarm.example.com", "a-1.example.cn"}) {
            assertTrue(host, ToolUtils.checkIsHostName(host) && !ToolUtils.checkIsIp(host));
        }
        for (String ip : new String[] {"127.0.0.1", "255.255.255.255", "10.0.0.254"}) {
            assertTrue(ip, ToolUtils.checkIsIp(ip) && !ToolUtils.checkIsHostName(ip));
        }
        for (String bad : new String[] {"", "1.2.3", "256.1.1.1", "1.2.3.4.5", "bad..host", "-host.com",
                "host_name", "a b.com", "http://host"}) {
            assertFalse(bad, ToolUtils.checkIsIp(bad) || ToolUtils.checkIsHostName(bad));
        }
    }

    @Test
    public void errorCodesShowTheirTipsAndTimesShowAsHoursMinutesSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 1 gives the wrong-account tip and -1 the no-response tip, each shown as a toast.
        ToolUtils.getErrorInfo(activity, 1);
        assertEquals(activity.getString(R.string.result_wrong_account), ShadowToast.getTextOfLatestToast());
        ToolUtils.getErrorInfo(activity, -1);
        assertEquals(activity.getString(R.string.server_not_response), ShadowToast.getTextOfLatestToast());
        // 3725 s is 3600 + 120 + 5, one hour, two minutes and five seconds; 93659 is 26 × 3600 +
        // 59, so hours run past 24 instead of wrapping.
        assertEquals("01:02:05", ToolUtils.formatTime(3725));
        assertEquals("26:00:59", ToolUtils.formatTime(93659));
    }

    @Test
    public void directCameraListIsBuiltFromInfoAndStatusMergedPerCamera() throws Exception {
        // ipc gives each device's name and states and es its cameras in another order; the list
        // follows the ipc order with one entry per device, and 500001, listing cameras 2 then 1,
        // takes cid 2, the first it lists.
        ESListUtils.parseESData(new JSONObject("{\"cmd\":8289,\"total\":3,"
                + "\"ts\":[{\"tip\":\"127.0.0.1\",\"tsp\":13001}],\"ipc\":["
                + "{\"nid\":\"500001\",\"ipcname\":\"客厅\",\"devicestatus\":0,\"ptz\":1,\"online\":1,\"cloudstate\":1},"
                + "{\"nid\":\"500002\",\"ipcname\":\"门口\",\"devicestatus\":0,\"ptz\":1,\"online\":1,\"cloudstate\":1},"
                + "{\"nid\":\"500003\",\"ipcname\":\"车库\",\"devicestatus\":1,\"ptz\":0,\"online\":0,\"cloudstate\":0}],"
                + "\"es\":[{\"nid\":\"500003\",\"cam\":[{\"cid\":\"1\"}]},{\"nid\":\"500002\",\"cam\":[{\"cid\":\"1\"}]},"
                + "{\"nid\":\"500001\",\"cam\":[{\"cid\":\"2\"},{\"cid\":\"1\"}]}]}"));
        // In these lines online 1 shows as on, devicestatus 0 as open and 1 as shut, and
        // cloudstate 1 as cloud; the ts entry gives the server address and port.
        assertEquals("500001 客厅 2 on open cloud|500002 门口 1 on open cloud|500003 车库 1 off shut -",
                cameras());
        assertEquals("127.0.0.1", ESListUtils.getTS().getTip());
        assertEquals(13001, ESListUtils.getTS().getTsp());

        // The update matches entries by esid and camid: 500001's entry is cid 2, so camid 2 with
        // state 0 turns it off, 500003 comes on and opens, and 500002, absent from the update,
        // turns off.
        ESListUtils.parseUpdateESData(new JSONObject("{\"cmd\":8289,\"jsonstr\":{\"total\":2,\"es\":["
                + "{\"esid\":\"500001\",\"cams\":[{\"camid\":1,\"state\":1,\"cloudstate\":1,\"devicestatus\":0},"
                + "{\"camid\":2,\"state\":0,\"cloudstate\":1,\"devicestatus\":0}]},"
                + "{\"esid\":\"500003\",\"cams\":[{\"camid\":1,\"state\":1,\"cloudstate\":1,\"devicestatus\":0}]}]}}"));
        assertEquals("500001 客厅 2 off open cloud|500002 门口 1 off open cloud|500003 车库 1 on open cloud",
                cameras());
    }

    /**
     * One line per camera joined with |: id, name, cid, then on or off, open or shut, cloud or -.
     */
    private static String cameras() {
        StringBuilder text = new StringBuilder();
        for (CameraInfo c : ESListUtils.getCameraList()) {
            text.append(text.length() > 0 ? "|" : "").append(c.getId()).append(' ').append(c.getName())
                    .append(' ').append(c.getCid()).append(c.isOnline() ? " on" : " off")
                    .append(c.isOpen() ? " open" : " shut").append(c.isCloudStorageOpen() ? " cloud" : " -");
        }
        return text.toString();
    }

    /**
     * Every callback type gets the same messages; a command reaches only a type that handles it,
     * so cmd 1 reaches only the login callback and 8332 and 8276 only the main one, returncode 1
     * reaches onError of all four, and text that is not JSON reaches none.
     */
    @Test
    public void sdkMessagesReachTheCallbackOfTheirType() {
        String[] messages = {"{\"cmd\":1}", "{\"cmd\":8289}", "{\"cmd\":8256}", "{\"cmd\":8332}", "{\"cmd\":8276}",
                "{\"cmd\":1,\"returncode\":1}", "not json"};
        route(LoginCallback.class, messages);
        route(MainCallback.class, messages);
        route(CameraInfoCallback.class, messages);
        route(DeviceTreeCallback.class, messages);
        assertEquals(Arrays.asList("onLoginSuccess 1", "onError 1",
                "onGetCameraInfo 8289", "onGetDeviceTree 8256", "onCloudStorageQuery 8332",
                "onQueryAlarmSuccess 8276", "onError 1",
                "onGetCameraInfo 8289", "onError 1",
                "onGetDeviceTree 8256", "onError 1"), calls);
    }

    private void route(Class<? extends BaseCallback> type, String... messages) {
        MsgService service = new MsgService();
        // The dynamic proxy implements just the given interface; each call is logged as the method
        // name plus the cmd of a JSONObject argument or the argument itself, and null is returned.
        service.setCallback((BaseCallback) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    calls.add(method.getName() + " "
                            + (args[0] instanceof JSONObject ? ((JSONObject) args[0]).optInt("cmd") : args[0]));
                    return null;
                }));
        for (String message : messages) {
            new SdkMsgCallback(service).onCallback(message, 0);
        }
        // Deliveries are posted to the main looper; idling runs them before the next type is
        // routed, which keeps calls in order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both dialogs show when built. The answered one is dismissed at once and its timeout never
     * fires; the waiting one still shows at 8.9 s and is closed, with pdDismiss called once, after
     * 9.1 s.
     */
    @Test
    public void loadingDialogTimesOutAfterNineSecondsUnlessDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDialogListener waiting = new PDialogListener(activity) {
            @Override
            public void pdDismiss() {
                calls.add("timeout");
            }
        };
        PDialogListener answered = new PDialogListener(activity) {
            @Override
            public void pdDismiss() {
                calls.add("late timeout");
            }
        };
        answered.dismissPD();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8900));
        assertTrue(waiting.isShowing());
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(waiting.isShowing());
        assertEquals(Arrays.asList("timeout"), calls);
    }

    /**
     * logout finishes every registered screen, empties the stack and starts the login screen;
     * zhuxiao is read with a default of true, so false shows the extra was set to false.
     */
    @Test
    public void logoutFinishesEveryScreenAndOpensLoginWithoutAutoLogin() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // top is registered last, so it is the stack top before logout.
        ActivityManager manager = ActivityManager.getActivityManager(top);
        manager.putActivity(first);
        manager.putActivity(top);
        manager.logout();
        assertTrue(first.isFinishing() && top.isFinishing());
        assertNull(manager.getTop());
        Intent login = shadowOf(top).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("zhuxiao", true));
    }

    @Test
    public void datePickerGivesTheWheelsTextAndItsDaysFollowTheMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar calendar = Calendar.getInstance();
        // clear() also zeroes the milliseconds, so the picked Date can equal one built the same
        // way.
        calendar.clear();
        calendar.set(2023, Calendar.JANUARY, 31, 10, 20, 30);
        Date[] picked = new Date[1];
        DatePickerUtils.getInstance(activity).datetimePicker(calendar.getTime(), "开始时间", (text, date) -> {
            calls.add(text);
            picked[0] = date;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_year)).setCurrentItem(24);
        ((WheelView) dialog.findViewById(R.id.wv_month)).setCurrentItem(1);
        // Year item 24 and month item 1 move to February while the day stays 31; the day follows
        // the month and clamps to 29, the last day of that leap-year February, and the time fields
        // stay as given.
        dialog.findViewById(R.id.btn_dialog_set_time_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("2024-02-29 10:20:30"), calls);
        // calendar keeps 10:20:30 from the earlier set, so only the date changes.
        calendar.set(2024, Calendar.FEBRUARY, 29);
        assertEquals(calendar.getTime(), picked[0]);
    }
}
