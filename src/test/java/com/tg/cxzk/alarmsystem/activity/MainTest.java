/*
 * Robolectric tests of MainActivity's tabs, title bar, Back key, account popup, logout and alarm
 * notification. Tabs are found by fragment tag from tabTitles, and the camera tab's fragment class
 * follows the account: CameraFragment for "demo", CameraESFragment for "direct", BlankFragment for
 * "nocam". Back goes through onKeyDown, which first climbs the camera tree, then closes the alarm
 * action bar, and only then starts the home screen. The alarm test checks that the notify receiver
 * is registered only while the activity is resumed.
 */
package com.tg.cxzk.alarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.PersonManager;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import webstub.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private static Fragment tab(MainActivity main, int i) {
        // Returns null while the tab's fragment has not been added yet.
        return main.getSupportFragmentManager().findFragmentByTag(main.tabTitles[i]);
    }

    private static void show(MainActivity main, int i) {
        main.tabHost.setCurrentTab(i);
        AppHost.idleUntil(() -> true);
    }

    private static void assertTitle(MainActivity main, String title, int arrow, int spinner) {
        assertEquals(title, main.titleText.getText().toString());
        assertEquals(arrow, main.rightArrow.getVisibility());
        assertEquals(spinner, main.alarmTypeSpinner.getVisibility());
    }

    @Test
    public void tabsSwitchAndTreeTabGoesUpOnBack() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        assertTrue(tab(main, 0) instanceof BaiduMapFragment);
        // The map tab shows the arrow but no spinner, the alarm tab shows both, and the camera tab
        // neither.
        assertTitle(main, "地图", View.VISIBLE, View.GONE);
        show(main, 2);
        assertTrue(tab(main, 2) instanceof InfoFragment);
        assertTitle(main, "报警", View.VISIBLE, View.VISIBLE);
        // The camera tab's fragment is swapped in asynchronously, so the test waits for its class
        // before switching to it.
        AppHost.idleUntil(() -> tab(main, 1) instanceof CameraFragment);
        show(main, 1);
        assertTitle(main, "摄像头", View.GONE, View.GONE);
        assertEquals(1, main.tabHost.getCheckedTabIndex());

        CameraFragment cameras = (CameraFragment) tab(main, 1);
        ((ListView) cameras.getView().findViewById(R.id.lv_camera_list)).performItemClick(null, 0, 0);
        // nodeStack holds the root and one entry per opened node: 1 at the root, 2 after the first
        // tap; Back pops it back to 1.
        AppHost.idleUntil(() -> cameras.nodeStack.size() == 2);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idleUntil(() -> cameras.nodeStack.size() == 1);

        // Checked alarms show the action bar, which Back closes before it leaves for home.
        show(main, 2);
        Application app = RuntimeEnvironment.getApplication();
        // Clearing earlier starts makes the null below mean this Back started nothing.
        shadowOf(app).clearNextStartedActivities();
        // Two checked alarms open the action bar, so this Back only closes the bar.
        main.onCheckedChanged(null, true, 2);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(app).getNextStartedActivity());
        main.onCheckedChanged(null, true, 1);
        // The count falling to 0 closes the bar, so this Back leaves for the home screen.
        main.onNotifyCheckedCount(0);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void cameraInfoSelectsTheCameraTab() throws Exception {
        MainActivity direct = AppHost.loginToMain("direct");
        AppHost.idleUntil(() -> tab(direct, 1) instanceof CameraESFragment);
        MainActivity nocam = AppHost.loginToMain("nocam");
        // An account with no cameras gets the "no data" tip and a blank camera tab.
        AppHost.idleUntil(() -> "no data".equals(ShadowToast.getTextOfLatestToast()));
        show(nocam, 1);
        assertTrue(tab(nocam, 1) instanceof BlankFragment);
    }

    @Test
    public void accountPageThenLogout() throws Exception {
        MainActivity main = AppHost.loginToMain("demo");
        Application app = RuntimeEnvironment.getApplication();
        main.titlePopCheckBox.performClick();
        assertTrue(main.popWindow.isShowing());
        main.popWindow.getContentView().findViewById(R.id.tv_pop_personal_message).performClick();
        // Choosing an entry closes the popup by unchecking the title box and starts the account
        // screen, built below from the recorded intent.
        assertFalse(main.titlePopCheckBox.isChecked());
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("demo", ((TextView) account.findViewById(R.id.nickname_tv)).getText().toString());
        account.findViewById(R.id.iv_inner_title_left).performClick();
        assertTrue(account.isFinishing());

        main.titlePopCheckBox.performClick();
        main.popWindow.getContentView().findViewById(R.id.tv_exit_app).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.is_logout),
                ((TextView) ask.findViewById(R.id.dialog_tv_prompt_content)).getText().toString());
        ask.findViewById(R.id.dialog_btn_prompt_ensure).performClick();
        CountDownLatch loggedOut = new CountDownLatch(1);
        // The serial executor runs tasks in order, so once this task counts down, the logout work
        // queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(loggedOut::countDown);
        loggedOut.await();
        // Logging out the stored handle again returns -1, showing the session already ended.
        assertEquals(-1, TGClientSDK.getInstance().TGClient_Logout(PersonManager.getPersonManager().getLoginHandle()));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building the login screen from the logout intent must start no further activity.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        AppHost.idleUntil(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void alarmNotifyOpensAlarmTab() throws Exception {
        WebServiceStub.start();
        AppHost.startMsgService();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class,
                AppHost.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "demo", "123456")).setup();
        MainActivity main = host.get();
        Application app = RuntimeEnvironment.getApplication();
        Intent notify = new Intent(MainActivity.ALARM_NOTIFY_ACTION);
        // Pausing unregisters the notify receiver and resuming registers it again: 0, then 1.
        host.pause();
        assertEquals(0, shadowOf(app).getReceiversForIntent(notify).size());
        host.resume();
        assertEquals(1, shadowOf(app).getReceiversForIntent(notify).size());
        app.sendBroadcast(notify);
        AppHost.idleUntil(() -> main.tabHost.getCurrentTab() == 2);
        main.tabHost.setCurrentTab(0);
        // A new intent with the notify action switches to the alarm tab at once, while the
        // broadcast above is waited on.
        host.newIntent(notify);
        assertEquals(2, main.tabHost.getCurrentTab());
    }
}
