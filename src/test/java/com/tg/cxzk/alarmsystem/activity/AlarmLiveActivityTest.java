/*
 * Logs in as demo, opens alarms from the alarm tab and checks what the live screen shows and
 * starts: its ids and title, the video, the seven-row list with its dial row, and the handle,
 * playback and already-handled paths. openAlarm keeps the logged-in main screen in the main field,
 * so a second call in the same test reuses that login and tab; alarms() reads the tab's loaded
 * list, which openAlarm polls before choosing a row.
 */
package com.tg.cxzk.alarmsystem.activity;

import static com.tg.cxzk.alarmsystem.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.model.NewAlarmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmLiveActivityTest {

    /**
     * Null until the first openAlarm of a test; JUnit makes a new instance for each test, so the
     * login is shared only within one test.
     */
    private MainActivity main;

    /** As the user of account demo: the alarm tab, then the first row of an alarm with that status. */
    private AlarmLiveActivity openAlarm(int status) throws Exception {
        // Only the first call logs in and switches to tab 2; later calls in the same test go
        // straight to choosing a row.
        if (main == null) {
            main = AppHost.loginToMain("demo");
            main.tabHost.setCurrentTab(2);
        }
        // The row search below has no bound, so it needs the list loaded first; if no loaded row
        // has the status, get throws IndexOutOfBoundsException.
        waitFor(() -> alarms().size() > 2);
        int row = 0;
        // Picks the first row with the status: for statuses 0, 0, 1 and status 1, row ends at 2.
        while (alarms().get(row).getAlarmStatus() != status) {
            row++;
        }
        shadowOf((ListView) main.findViewById(R.id.lv_alarm)).performItemClick(row);
        // The tap starts the live screen, and its intent is taken from the application's queue of
        // started activities.
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlarmLiveActivity activity = Robolectric.buildActivity(AlarmLiveActivity.class, live).setup().get();
        // Waits for PlayVideoActivity.isPlaying to equal 2 and for the organisation's police phone
        // to arrive, which the list checks below read.
        waitFor(() -> PlayVideoActivity.isPlaying == 2 && activity.ao.getPolicePhone() != null);
        return activity;
    }

    private List<NewAlarmInfo> alarms() {
        // The fragment is found by its tab title; before the tab exists this gives an empty list,
        // so waitFor keeps polling.
        InfoFragment tab = (InfoFragment) main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[2]);
        return tab == null ? Collections.<NewAlarmInfo>emptyList() : tab.alarmList;
    }

    /**
     * Builds the row afresh from the adapter, so it works whether or not the ListView has laid out
     * its children.
     */
    private static TextView status(AlarmLiveActivity activity, int row) {
        ListView rows = activity.findViewById(R.id.lv_sensor_status);
        return rows.getAdapter().getView(row, null, rows).findViewById(R.id.list_item_tv_sensor_status);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_prompt_content)).getText()
                .toString();
    }

    @Test
    public void alarmRowPlaysItsCameraAndListsItsOrganisation() throws Exception {
        AlarmLiveActivity activity = openAlarm(0);
        NewAlarmInfo alarm = activity.alarmInfo;
        // The alarm's node id must equal the ipcId and cid joined by "_".
        assertEquals(alarm.getDeviceNodeid(), activity.ipcId + "_" + activity.cid);
        assertEquals(alarm.getAlarmContext(), activity.tv_title.getText().toString());
        // Waits until the renderer has drawn at least one frame.
        waitFor(() -> !PlayVideoActivityTest.rendererFrames(activity).isEmpty());
        // Seven rows: row 0 shows the device name and row 5 shows "110".
        assertEquals(7, ((ListView) activity.findViewById(R.id.lv_sensor_status)).getCount());
        assertEquals(alarm.getDeviceName(), status(activity, 0).getText().toString());
        assertEquals("110", status(activity, 5).getText().toString());

        // Tapping row 3 opens the dialer with the contact phone; ACTION_DIAL does not place the
        // call.
        status(activity, 3).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.ao.getContactPhone(), dial.getDataString());

        // For an unprocessed alarm the confirm button starts HandleAlarmActivity for a result,
        // carrying the same alarm.
        activity.btn_alarm_confirm.performClick();
        Intent handle = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HandleAlarmActivity.class.getName(), handle.getComponent().getClassName());
        assertEquals(alarm, handle.getParcelableExtra("alarm"));

        activity.tv_history_video.performClick();
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmPlayActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals(activity.ipcId, playback.getLongExtra("nid", 0));

        // Reuses the login; for a status 1 alarm, confirm shows a prompt with the handler's name
        // and remark instead of the handle screen.
        AlarmLiveActivity handled = openAlarm(1);
        handled.btn_alarm_confirm.performClick();
        assertEquals(handled.getString(R.string.alarm_handle_content, handled.alarmInfo.getHandlePersonName(),
                handled.alarmInfo.getRemark()), dialogText());
    }
}
