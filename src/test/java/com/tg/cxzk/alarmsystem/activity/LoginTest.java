package com.tg.cxzk.alarmsystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.tg.cxzk.alarmsystem.AppHost;
import com.tg.cxzk.alarmsystem.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webstub.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginStartsMainScreenAndSavesAccount() throws Exception {
        WebServiceStub.start();
        AppHost.startMsgService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = AppHost.login(login, "demo", "123456");
        assertNotNull(main.getStringExtra("json"));
        PreferencesHelper prefs = new PreferencesHelper(login);
        assertEquals("demo", prefs.getString("lately_account"));
        assertEquals(1, prefs.getInt("accountcount", 0));
    }
}
