package com.tg.cxzk.alarmsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tg.cxzk.alarmsystem.activity.LoginActivity;
import com.tg.cxzk.alarmsystem.activity.MainActivity;
import com.tg.cxzk.alarmsystem.utils.MsgService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import webstub.WebServiceStub;

/**
 * The host's part that Android plays for the app under Robolectric: the service the screens bind to,
 * waiting for background threads, and pictures of a screen.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Creates MsgService as Android would on the first bind, and answers binds to it; as on Android,
     * unbinding does not report the service disconnected.
     */
    public static MsgService startMsgService() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric by default reports the service disconnected on unbind; this turns that off.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // A single service instance; every later bind gets this binder.
        MsgService service = Robolectric.buildService(MsgService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MsgService.class), service.onBind(new Intent(app, MsgService.class)));
        return service;
    }

    /** Runs the main looper until the condition holds; background threads post to it meanwhile. */
    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        // Runs already-posted work before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets background threads run and post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs work that was posted along with the result the condition saw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock moving on, as on a device, so the screens' timers run, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        idleUntil(() -> {
            // Each round moves the looper clock by 100 ms, so delayed messages become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Logs in on the login screen as a new user would: three taps on the logo, the IP of this machine,
     * the account and password, the login button and, off wifi, the mobile-data confirmation. Returns
     * the intent the login screen starts the main screen with.
     */
    public static Intent login(LoginActivity login, String account, String password) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            login.findViewById(R.id.iv_login_yuanjian_logo).performClick();
        }
        ((EditText) login.findViewById(R.id.et_login_ipaddress)).setText("127.0.0.1");
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_logbutton).performClick();
        // The confirmation only appears off wifi. The ensure-button check tells it apart from
        // other dialogs.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.dialog_btn_prompt_ensure) != null) {
            confirm.findViewById(R.id.dialog_btn_prompt_ensure).performClick();
        }
        // An array because the lambda cannot assign a local. Other started activities are skipped
        // until MainActivity.
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            Intent next = app.getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Starts the web stand-in and the service, logs in and shows the main screen of that account. */
    public static MainActivity loginToMain(String account) throws IOException {
        WebServiceStub.start();
        startMsgService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = login(login, account, "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Delivered by hand so that work the main screen does on gaining focus runs.
        activity.onWindowFocusChanged(true);
        return activity;
    }

    /** Draws the activity's window into target/screens/name.png (needs GraphicsMode NATIVE). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window has no real size under Robolectric, so it is measured and laid out at the
        // bitmap's 480×800.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
