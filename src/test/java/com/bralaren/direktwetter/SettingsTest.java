/*
 * Drives the settings, login, main, AP-connect and function screens under Robolectric and checks
 * what they leave behind: toasts, dialogs, the ACTION_VIEW intents they start, SharedPreUtils keys
 * and the units the server stores. Each test first starts the server with Host.server(). loggedIn
 * then registers and logs in a new account straight through RetrofitUtil's HTTP service and
 * inserts that user with id 1, so the screens behave as logged in. The factory-mode test walks a
 * fixed sequence of steps: five version taps, the function screen's command, splash, login, and
 * the login switch back. It also points Constant.BASE_URL at an unused port, so only the test
 * server can answer.
 */
package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.ui.activity.FunctionActivity;
import com.bralaren.direktwetter.ui.activity.LoginActivity;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.NewApConnectActivity;
import com.bralaren.direktwetter.ui.activity.SettingActivity;
import com.bralaren.direktwetter.ui.activity.SplashActivity;
import com.bralaren.direktwetter.widget.SolveDialog;
import com.ezon.health.utils_lib.EncryptComUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.google.android.material.navigation.NavigationView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Unit settings, help, privacy and troubleshooting links, factory mode. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Every test needs the server before any screen makes a request. loggedIn calls
        // Host.server() again as well.
        Host.server();
    }

    @Test
    public void eachUnitIsStoredOnTheServer() throws Exception {
        User user = loggedIn();
        // A second-generation station (as Main stores it) shows the rain row and sends the rain unit.
        SharedPreUtils.putInt(app, "bind_serial", 2);
        // setup() takes the activity through create, start, resume and visible, which triggers its
        // unit request.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView temperature = setting.findViewById(R.id.master_temperature_value);
        // The label stays empty until the unit request answers, so the test waits up to 10 s
        // before reading it. A new account shows centigrade.
        assertTrue(Host.waitUntil(() -> temperature.getText().length() > 0, 10_000));
        assertEquals(app.getString(R.string.centigrade), temperature.getText().toString());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.master_rain_rl).getVisibility());

        // Each row's wheel turned to its last item and confirmed.
        for (int row : new int[]{R.id.master_temperature_rl, R.id.master_pressure_rl, R.id.master_wind_rl, R.id.master_rain_rl}) {
            // Clicking a row opens a popup window. The latest popup is that row's wheel and its
            // done button.
            setting.findViewById(row).performClick();
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            turnToLast(popup.findViewById(R.id.loopView));
            // The toast count is taken before confirming, so the wait below needs a new toast and
            // is not satisfied by the previous row's toast.
            int shown = ShadowToast.shownToastCount();
            popup.findViewById(R.id.done).performClick();
            assertTrue(Host.waitUntil(() -> ShadowToast.shownToastCount() > shown, 10_000));
            assertEquals(app.getString(R.string.setting_successed), ShadowToast.getTextOfLatestToast());
        }

        // The units are read back from the server with the account's token. After each wheel was
        // turned to its last item, temperature, wind and rain should be 1 and pressure 2.
        Unit stored = RetrofitUtil.getHttpService().getUnit(user.getToken()).blockingFirst().getContent();
        assertEquals(1, (int) stored.getTempUnit());
        assertEquals(2, (int) stored.getAtmoUnit());
        assertEquals(1, (int) stored.getWindSpeedUnit());
        assertEquals(1, (int) stored.getRainfallUnit());
        // The defaults passed here are the opposite of the expected values, so a key that was
        // never written makes the assertion fail.
        assertFalse(SharedPreUtils.getBoolean(app, "TEMPERATURE_VALUE", true));
        assertEquals(app.getString(R.string.mmhg), SharedPreUtils.getString(app, "pressure unit"));
        assertFalse(SharedPreUtils.getBoolean(app, "wind speed", true));
        assertEquals(app.getString(R.string.mmh), SharedPreUtils.getString(app, "rain volume"));
        // The screen must also show the new labels, not only store them.
        assertTrue(Host.visibleTexts(setting).containsAll(java.util.List.of(app.getString(R.string.Fahrenheit),
                app.getString(R.string.mmhg), app.getString(R.string.MPH), app.getString(R.string.mmh))));
    }

    @Test
    public void helpPrivacyAndTroubleshootingLinks() throws Exception {
        loggedIn();
        // The login screen's video button should start an ACTION_VIEW intent for the help video
        // URL.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.video).performClick();
        assertView(Constant.HELP_VIDEO_URL, nextScreen());

        // The drawer's help item (Main created, not drawn: its pull-to-refresh animation needs real frames).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ((NavigationView) main.findViewById(R.id.nvLeft)).getMenu().performIdentifierAction(R.id.menu_help, 0);
        assertView(Constant.HELP_VIDEO_URL, nextScreen());

        // The AP-connect screen is started with location permissions granted, GPS enabled and an
        // empty Wi-Fi scan list.
        grantLocation();
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(new ArrayList<>());
        Activity connect = Robolectric.buildActivity(NewApConnectActivity.class,
                new Intent().putExtra(NewApConnectActivity.MODEL_TYPE, "W001")).setup().get();
        // This drains the activities the screen started while being set up, so nextScreen below
        // sees only the intent from the privacy link.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the screen started by itself
        }
        connect.findViewById(R.id.tv_privacy_policy).performClick();
        assertView("http://app.vendor.example/pic/policy/privacy-en.pdf", nextScreen());
        // The troubleshooting icon should show a SolveDialog.
        connect.findViewById(R.id.iv_solve).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SolveDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void factoryModeSwitchesToTheTestServer() throws Exception {
        String email = loggedIn().getEmail();
        grantLocation();
        // factory_url starts at 0. The asserts below expect 0 after a wrong command and 1 after
        // "EMAX".
        SharedPreUtils.putInt(app, "factory_url", 0);
        // From here on only the test server answers.
        Constant.BASE_URL = "http://127.0.0.1:" + Host.freePort() + "/V1.0/";

        // Five taps on the drawer's version item (Main created, not drawn: its pull-to-refresh animation needs real frames).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // a device's uptime is past the 3 s window
        Menu drawer = ((NavigationView) main.findViewById(R.id.nvLeft)).getMenu();
        // Index 6 of the drawer menu is expected to be the version item, titled V1.0, which the
        // taps use.
        assertEquals("V1.0", drawer.getItem(6).getTitle().toString().trim());
        for (int i = 0; i < 4; i++) drawer.performIdentifierAction(R.id.menu_version1, 0);
        // After four taps nothing may have been started. The fifth tap has to open
        // FunctionActivity.
        assertNull("four taps are not enough", shadowOf(app).getNextStartedActivity());
        drawer.performIdentifierAction(R.id.menu_version1, 0);
        Activity function = Host.follow(10_000);
        assertEquals(FunctionActivity.class, function.getClass());
        // The lowercase "emac" is rejected. It must show the pwd_error toast, leave factory_url at
        // 0 and start no screen.
        assertEquals("only a wrong-command toast", app.getString(R.string.pwd_error), command(function, "emac"));
        assertEquals(0, SharedPreUtils.getInt(app, "factory_url", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
        // "EMAX" sets factory_url to 1 and removes the stored user, and the app goes on to the
        // splash screen.
        command(function, "EMAX");
        assertEquals(1, SharedPreUtils.getInt(app, "factory_url", -1));
        assertNull(DaoHadle.getUser());

        // In factory mode both the splash and the login screens show the llFactoryModule strip.
        Activity splash = Host.follow(10_000);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llFactoryModule).getVisibility());
        Activity login = Host.follow(10_000);
        assertEquals(View.VISIBLE, login.findViewById(R.id.llFactoryModule).getVisibility());
        ((TextView) login.findViewById(R.id.email_et)).setText(email);
        ((TextView) login.findViewById(R.id.pwd_et)).setText("secret1");
        // This login can only reach Main if the screen hashes "secret1" the same way loggedIn did
        // and the request reaches the test server.
        login.findViewById(R.id.submit_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // The login page's switch: "emax"/"emax" toggles back to production and restarts from the splash.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.email_et)).setText("EMAX");
        ((TextView) login.findViewById(R.id.pwd_et)).setText("emax");
        login.findViewById(R.id.submit_btn).performClick();
        // The EMAX/emax login sets factory_url back to 0, and the splash screen that follows hides
        // the strip again.
        assertEquals(0, SharedPreUtils.getInt(app, "factory_url", -1));
        splash = Host.follow(10_000);
        assertEquals(View.GONE, splash.findViewById(R.id.llFactoryModule).getVisibility());
    }

    /** Opens FunctionActivity's mode-switch dialog, types the command and confirms; returns the latest toast. */
    private static String command(Activity function, String text) {
        function.findViewById(R.id.tvModeSwitching).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etInputCommand)).setText(text);
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The result of waiting for the dialog to close is ignored. The latest toast is returned
        // either way.
        Host.waitUntil(() -> !dialog.isShowing(), 2_000);
        return ShadowToast.getTextOfLatestToast();
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /**
     * Checks that the intent opens the given URL with ACTION_VIEW.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** Drags the wheel up past its end, lets go and waits for it to settle. */
    private static void turnToLast(View wheel) {
        // All three events share the down time t. The finger goes down at y 500, moves to y 0 at
        // t+500 and lifts at t+5000, a 500-pixel drag upward.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 10, 0, 0));
        // The condition is never true, so this simply waits 300 ms for the wheel to settle.
        Host.waitUntil(() -> false, 300);
    }

    private static Intent nextScreen() {
        // The lambda cannot assign a local variable, so a one-element array carries the intent
        // out. The method returns null if nothing starts within 10 s.
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10_000);
        return next[0];
    }

    /** A new account logged in and stored as LoginModelImp stores it. */
    private static User loggedIn() throws Exception {
        Host.server();
        // The 8-character UUID prefix keeps emails apart between tests. The password is hashed
        // from "secret1" plus the key, and the login screen later types the same "secret1".
        String json = "{\"email\":\"set-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com\",\"pwd\":\""
                + EncryptComUtils.encryptMD5ToString("secret1" + "YOUR_MD5_KEY") + "\"}";
        MediaType type = MediaType.parse("application/json");
        // The registration's reply is not checked. The login's reply must carry the user that is
        // stored below.
        RetrofitUtil.getHttpService().register(RequestBody.create(type, json)).blockingFirst();
        User user = RetrofitUtil.getHttpService().login(RequestBody.create(type, json)).blockingFirst().getContent();
        // Fixing the id at 1 makes insertOrReplace overwrite the one stored user row instead of
        // adding another.
        user.setId(1L);
        BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(user);
        return user;
    }
}
