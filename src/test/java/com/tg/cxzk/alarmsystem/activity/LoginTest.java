/*
 * Robolectric tests of LoginActivity against the web service stub and the message service started
 * before each test. A full login goes through the button, a mobile-data confirmation dialog and a
 * progress dialog; success starts the main screen and stores the account in preferences as
 * accountcount, account_1 onward and lately_account. Other tests call getLoginResult and
 * loginCallback directly to check each reply's tip, the order of saved accounts and the
 * network-change tip. Tips are read from the latest toast.
 */
package com.tg.cxzk.alarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.R;
import com.tg.cxzk.alarmsystem.utils.NetReceiver;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import webstub.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The controller is kept so a test can pause and resume the same activity.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        // The stub and the message service are started before the activity is built, since setup
        // runs it through resume.
        WebServiceStub.start();
        AppHost.startMsgService();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** The login button, the mobile-data confirmation, then the tip it ends with. */
    private String tapLogin() {
        // Clearing the toast means the wait below ends only on a tip raised by this tap.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login_logbutton).performClick();
        // The login only goes on after the mobile-data confirmation is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_prompt_ensure).performClick();
        AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginStartsMainScreenAndSavesAccount() throws Exception {
        Intent main = AppHost.login(login, "demo", "123456");
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The first dialog shown is the confirmation; the second is the progress dialog, which is
        // dismissed by the time the login ends.
        assertTrue(dialogs.get(0).findViewById(R.id.dialog_btn_prompt_ensure) != null);
        assertTrue(dialogs.get(1).findViewById(R.id.tv_pd_text) != null);
        assertFalse(dialogs.get(1).isShowing());
        assertEquals("demo", new JSONObject(main.getStringExtra("json")).getString("username"));
        // The push alias is the account name in capitals: "demo" gives "DEMO".
        assertEquals("DEMO", JPushInterface.alias);

        // A new login screen reads back the account and password that the successful login saved.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo", login.accountEdit.getText().toString());
        assertEquals("123456", login.passwordEdit.getText().toString());
        login.onWindowFocusChanged(true);
        login.dropdownImage.performClick();
        // Idling 100 ms lets the dropdown popup show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(login.dropDownPopup.isShowing());
        // Emptying the field shows that picking the saved item fills it in again and closes the
        // popup.
        login.accountEdit.setText("");
        login.accountAdapter.getView(0, null, null).findViewById(R.id.item_text).performClick();
        AppHost.idleUntil(() -> !login.dropDownPopup.isShowing());
        assertEquals("demo", login.accountEdit.getText().toString());
        // Deleting the only saved account clears the list and the preferences: accountcount
        // becomes 0 and lately_account "".
        login.accountAdapter.getView(0, null, null).findViewById(R.id.delImage).performClick();
        AppHost.idleUntil(() -> login.accountList.isEmpty());
        PreferencesHelper prefs = new PreferencesHelper(login);
        assertEquals(0, prefs.getInt("accountcount", -1));
        assertEquals("", prefs.getString("lately_account"));

        login.cbShowPassword.performClick();
        assertFalse(login.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.cbShowPassword.performClick();
        assertTrue(login.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void badInputShowsItsTip() {
        // With an account but no password the tip is the empty-field one.
        type(R.id.et_login_account, "demo");
        assertEquals(login.getString(R.string.account_or_password_null), tapLogin());
        // Three taps on the logo come before typing into the IP address field that the next two
        // cases fill.
        for (int i = 0; i < 3; i++) {
            login.findViewById(R.id.iv_login_yuanjian_logo).performClick();
        }
        // "127.0.0" has only three parts, so it gets the bad-address tip.
        type(R.id.et_login_ipaddress, "127.0.0");
        type(R.id.et_login_password, "123456");
        assertEquals(login.getString(R.string.family_erroripaddr), tapLogin());
        type(R.id.et_login_ipaddress, "127.0.0.1");
        // A valid address with the wrong password reaches the stub and gets the login-failed tip.
        type(R.id.et_login_password, "654321");
        assertEquals(login.getString(R.string.login_fail), tapLogin());
    }

    @Test
    public void savedAccountsKeepTheLastFiveInOrder() throws Exception {
        // Only five accounts are kept, most recent last: a to e fill the list, the repeated b
        // moves to the end (a, c, d, e, b), and f pushes out a, giving c, d, e, b, f.
        for (String account : new String[] {"a", "b", "c", "d", "e", "b", "f"}) {
            login.account = account;
            login.getLoginResult(new JSONObject("{\"returncode\":0,\"Flag\":1,\"JSON\":{}}"));
        }
        assertEquals("[c, d, e, b, f]", saved());
        // Indexes count from 1: index 2 of [c, d, e, b, f] is d, and index 4 of [c, e, b, f] is f.
        login.removeAccountAt(2);
        assertEquals("[c, e, b, f]", saved());
        login.removeAccountAt(4);
        assertEquals("[c, e, b]", saved());
    }

    private String saved() {
        PreferencesHelper prefs = new PreferencesHelper(login);
        StringBuilder list = new StringBuilder("[");
        // Reads account_1 to account_N in order, N being accountcount, so the string shows the
        // saved order.
        for (int i = 1; i <= prefs.getInt("accountcount", 0); i++) {
            list.append(i > 1 ? ", " : "").append(prefs.getString("account_" + i));
        }
        return list.append("]").toString();
    }

    @Test
    public void loginRepliesShowTheirTips() throws Exception {
        login.account = "demo";
        // returncode 1 means a wrong account; returncode 0 with Flag 0 means a disabled account,
        // while Flag 1 succeeds in the test above.
        login.getLoginResult(new JSONObject("{\"returncode\":1,\"Flag\":0,\"JSON\":{}}"));
        assertEquals(login.getString(R.string.result_wrong_account), ShadowToast.getTextOfLatestToast());
        login.getLoginResult(new JSONObject("{\"returncode\":0,\"Flag\":0,\"JSON\":{}}"));
        assertEquals(login.getString(R.string.account_disabled), ShadowToast.getTextOfLatestToast());
        // The callback tips are posted asynchronously, hence the waits; error 6 gives the
        // same-username tip, and a success reply without a JSON object gives the read-error tip.
        login.loginCallback.onError(6);
        AppHost.idleUntil(() -> login.getString(R.string.result_same_usename).equals(ShadowToast.getTextOfLatestToast()));
        login.loginCallback.onLoginSuccess(new JSONObject("{\"returncode\":0}"));
        AppHost.idleUntil(() -> "数据读取异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void networkChangeShowsTipAfterPauseAndResume() {
        // Clearing the listeners leaves only the one the activity registers again on resume to
        // show the tip for the broadcast.
        NetReceiver.listeners.clear();
        controller.pause().resume();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idleUntil(() -> "NET_2G".equals(ShadowToast.getTextOfLatestToast()));
    }
}
