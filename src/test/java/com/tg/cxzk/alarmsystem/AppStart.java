package com.tg.cxzk.alarmsystem;

import android.app.Application;
import android.content.Intent;

import com.tg.cxzk.alarmsystem.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import webstub.WebServiceStub;

/**
 * The start command (README): the web-service stand-in, then the launcher screen as Android starts it.
 * Not part of the test suite; run with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        WebServiceStub.start();
        // The service must answer binds before the login screen is created.
        AppHost.startMsgService();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent starts the login screen as the home screen would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        System.out.println("screen: " + AppHost.screenshot(login, "login").getAbsolutePath());
    }
}
