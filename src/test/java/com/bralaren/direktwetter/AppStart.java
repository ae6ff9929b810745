package com.bralaren.direktwetter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (README): the stand-ins of stubs/ on loopback, then the app under Robolectric from its
 * launcher SplashActivity (or the exported activity named by -Dstart.component) with BaseApplication; prints the
 * screen it reaches and saves a PNG of it.
 */
public class AppStart {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            System.out.println("cloud server stand-in: " + Host.server().url() + ", broker: " + Host.brokerUrl());
            Intent start = new Intent().setComponent(ComponentName.unflattenFromString(
                    System.getProperty("start.component", "com.bralaren.direktwetter/.ui.activity.SplashActivity")));
            // As a launcher would, only an exported activity is started.
            if (!RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(start.getComponent(), 0).exported) {
                throw new SecurityException(start.getComponent().flattenToShortString() + " is not exported");
            }
            Activity screen = Robolectric.buildActivity(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
            Activity next = Host.follow(10_000);
            if (next != null) screen = next;
            Host.waitUntil(() -> false, 2_000);
            File png = new File(System.getProperty("start.png", "target/start.png"));
            Host.screenshot(screen, png);
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : Host.visibleTexts(screen)) System.out.println("  " + text);
            System.out.println("picture: " + png.getAbsolutePath());
        }
    }
}
