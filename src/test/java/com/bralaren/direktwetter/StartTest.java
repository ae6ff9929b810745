package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.ui.activity.LoginActivity;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.SplashActivity;
import com.ezon.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Launch (server picked by factory_url, Login or Main) and the log file's 24 h rule. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchPicksServerAndRoutesToLoginOrMain() throws Exception {
        Host.server();
        String live = Constant.BASE_URL;
        BaseApplication app = BaseApplication.getApplication();

        // Empty app: factory_url is written as 0, the production URL is used, the strip is hidden, Login opens.
        Constant.BASE_URL_TEST = "http://127.0.0.1:" + Host.freePort() + "/V1.0/";
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, SharedPreUtils.getInt(app, "factory_url", -1));
        assertEquals(View.GONE, splash.findViewById(R.id.llFactoryModule).getVisibility());
        assertTrue(reachesServer());
        assertEquals(LoginActivity.class, Host.follow(10_000).getClass());

        // Any other factory_url: the test URL is used and the strip shows.
        Constant.BASE_URL_TEST = live;
        Constant.BASE_URL = "http://127.0.0.1:" + Host.freePort() + "/V1.0/";
        RetrofitUtil.clearRetrofitUtil();
        SharedPreUtils.putInt(app, "factory_url", 2);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.llFactoryModule).getVisibility());
        assertTrue(reachesServer());
        assertEquals(LoginActivity.class, Host.follow(10_000).getClass());

        // A stored user with a token opens Main.
        app.getDaoSession().getUserDao().insertOrReplace(new User(1L, "token-j1", "openid-j1", "j1@example.com", "j1", "key"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void logFileIsDeletedAfterADay() throws Exception {
        BaseApplication app = BaseApplication.getApplication();
        File log = new File(app.getFilesDir(), "log.txt");
        // No log file at start: its creation time is recorded.
        long recorded = SharedPreUtils.getLong(app, "create_log_time", -1);
        assertTrue(Math.abs(System.currentTimeMillis() - recorded) < 60_000);

        assertTrue(log.createNewFile());
        SharedPreUtils.putLong(app, "create_log_time", System.currentTimeMillis() - 23 * 3600_000L);
        app.getDb().close(); // the next start opens it again
        app.onCreate();
        assertTrue("a log younger than 24 h stays", log.exists());

        SharedPreUtils.putLong(app, "create_log_time", System.currentTimeMillis() - 25 * 3600_000L);
        app.getDb().close();
        app.onCreate();
        assertFalse("a log older than 24 h is deleted", log.exists());

        // The deletion starts a new day: the log that logcat writes again stays at the next start.
        assertTrue(log.createNewFile());
        app.getDb().close();
        app.onCreate();
        assertTrue("the new log stays", log.exists());
    }

    /** The activity the app starts next (its intent, not started here). */
    private static String nextScreen() {
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10_000);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    /** Whether the app's HTTP service (as built after the splash picked the URL) reaches the server stand-in. */
    private static boolean reachesServer() {
        try {
            return "10005".equals(RetrofitUtil.getHttpService().getUnit("no-such-token").blockingFirst().getStatus());
        } catch (RuntimeException e) {
            return false;
        }
    }
}
