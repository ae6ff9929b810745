/*
 * Exercises alarm thresholds and alarm notifications, with a station bound first through
 * MyDeviceTest.boundStation. The threshold tests turn RemindActivity's LoopView wheels with
 * synthetic touch drags and submit them. They then read the stored DeviceAlarm list back through
 * RetrofitUtil's HTTP service to check unit conversion, and reopen the page to check that the
 * wheels round-trip, including after the unit prefs change. The push test feeds an FCM message and
 * a JPush broadcast while the app reports itself in the background, and checks the notification
 * and the pending list in the alarm_info pref. It then brings Main to the front and steps through
 * its alarm bar.
 */
package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.Host.json;
import static com.bralaren.direktwetter.MyDeviceTest.boundStation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.service.MyFirebaseMessagingService;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.MineDeviceActivity;
import com.bralaren.direktwetter.ui.activity.RemindActivity;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.google.firebase.messaging.RemoteMessage;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;


/** Alarm thresholds and alarm pushes, against the server stand-in with a bound station. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void thresholdsReachServerAndReopen() throws Exception {
        // After this, DaoHadle holds a user whose token every API call below sends.
        boundStation();
        // CHANNEL 0 and an empty title open the station overview, whose rows lead to each
        // channel's alarm page.
        Activity mine = Robolectric.buildActivity(MineDeviceActivity.class, new Intent(app, MineDeviceActivity.class)
                .putExtra("CHANNEL", 0).putExtra("title", "")).setup().get();
        // The rows are only clicked once the CH1 reading has appeared.
        assertTrue(Host.waitUntil(() -> text(mine, R.id.ch1_value).length() > 0, 10_000));

        // CH1: temperature range 19..24 °C, switched on.
        Activity ch1 = remind(mine, R.id.ch1_alarm_rl);
        // The switch is turned on before the wheels are set, so the range is sent as active.
        click(ch1, R.id.temperature_swich_btn);
        // In °C a temperature wheel's index is the degree plus 19: 24 °C is index 43 and 19 °C is
        // index 38.
        turn(ch1, R.id.temp_max_loop_view, 24 + 19);
        turn(ch1, R.id.temp_min_loop_view, 19 + 19);
        submit(ch1);
        // Outdoor: wind limit 40 km/h.
        Activity outdoor = remind(mine, R.id.outdoor_alarm_rl);
        assertEquals(View.VISIBLE, outdoor.findViewById(R.id.remind_air_ll).getVisibility());
        click(outdoor, R.id.airvolume_swich_btn);
        // In km/h the wind wheel's index is the value itself.
        turn(outdoor, R.id.airvolume_max_loop_view, 40);
        submit(outdoor);

        // The server holds °F and km/h.
        DeviceAlarm temp = serverAlarm(1, 1), wind = serverAlarm(99, 3);
        // Temperatures are stored in °F: 24 °C × 9/5 + 32 = 75.2, and 19 °C gives 66.2.
        assertEquals(75.2f, temp.getAlarmHighVal(), 0.01f);
        assertEquals(66.2f, temp.getAlarmLowVal(), 0.01f);
        // The test expects mode 3 for the active range, 0 for CH1's type 2 that was never switched
        // on, and 1 for the active wind limit.
        assertEquals(3, temp.getAlarmMode());
        assertEquals(0, serverAlarm(1, 2).getAlarmMode());
        assertEquals(40f, wind.getAlarmHighVal(), 0.01f);
        assertEquals(1, wind.getAlarmMode());

        // Reopened, the wheels show what was set; in °F and mph the converted values.
        ch1 = remind(mine, R.id.ch1_alarm_rl);
        // Each remind() call starts a new RemindActivity, so these checks reflect the stored
        // thresholds and not the earlier page's state.
        assertTrue(((CompoundButton) ch1.findViewById(R.id.temperature_swich_btn)).isChecked());
        assertEquals(24 + 19, wheel(ch1, R.id.temp_max_loop_view));
        assertEquals(19 + 19, wheel(ch1, R.id.temp_min_loop_view));
        assertEquals(40, wheel(remind(mine, R.id.outdoor_alarm_rl), R.id.airvolume_max_loop_view));
        // With both prefs false, pages opened from now on show °F and mph.
        SharedPreUtils.putBoolean(app, "TEMPERATURE_VALUE", false);
        SharedPreUtils.putBoolean(app, "wind speed", false);
        ch1 = remind(mine, R.id.ch1_alarm_rl);
        // In °F the index is the whole degree plus 2: 75.2 °F lands at 77 and 66.2 °F at 68.
        assertEquals(75 + 2, wheel(ch1, R.id.temp_max_loop_view));
        assertEquals(66 + 2, wheel(ch1, R.id.temp_min_loop_view));
        // 40 km/h ÷ 1.609 ≈ 24.9 mph, shown as 25.
        assertEquals(25, wheel(remind(mine, R.id.outdoor_alarm_rl), R.id.airvolume_max_loop_view));
    }

    @Test
    public void rangeCheckAndOtherUnitsRoundTrip() throws Exception {
        boundStation();
        // mph for wind and mm/h for rain are set before the outdoor page opens, so its wheels use
        // those units.
        SharedPreUtils.putBoolean(app, "wind speed", false);
        SharedPreUtils.putString(app, "rain volume", app.getString(R.string.mmh));
        // Channel 99 is the outdoor page; openRemind skips the overview and starts RemindActivity
        // directly.
        Activity outdoor = openRemind(99);
        // A low bound not below the high bound is refused and nothing is sent.
        click(outdoor, R.id.temperature_swich_btn);
        // Both wheels are on 10 °C, and a low bound equal to the high bound is refused just as a
        // higher one is.
        turn(outdoor, R.id.temp_max_loop_view, 10 + 19);
        turn(outdoor, R.id.temp_min_loop_view, 10 + 19);
        // Clicked directly rather than through submit(), which would wait for the page to finish.
        outdoor.findViewById(R.id.sumbit).performClick();
        assertEquals(app.getString(R.string.temperature_setting_error), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms().isEmpty());
        // 25 mph and 12 mm/h are kept as km/h and inch/h, and shown again as set.
        turn(outdoor, R.id.temp_min_loop_view, 5 + 19);
        click(outdoor, R.id.airvolume_swich_btn);
        turn(outdoor, R.id.airvolume_max_loop_view, 25);
        click(outdoor, R.id.rainvolume_swich_btn);
        // The rain wheel's index is the mm/h value minus 1, so 12 mm/h sits at 11.
        turn(outdoor, R.id.rainvolume_max_loop_view, 12 - 1);
        submit(outdoor);
        // 25 mph × 1.609 ≈ 40.2 km/h, expected as 40; 12 mm/h ÷ 25.4 ≈ 0.472 inch/h, expected as
        // 0.47.
        assertEquals(40f, serverAlarm(99, 3).getAlarmHighVal(), 0.01f);
        assertEquals(0.47f, serverAlarm(99, 4).getAlarmHighVal(), 0.001f);
        // A new page in the same units must put both wheels back on 25 mph and 12 mm/h.
        outdoor = openRemind(99);
        assertEquals(25, wheel(outdoor, R.id.airvolume_max_loop_view));
        assertEquals(12 - 1, wheel(outdoor, R.id.rainvolume_max_loop_view));
    }

    @Test
    public void alarmPushesInBackgroundAndInFront() throws Exception {
        boundStation();
        // CH1's name and thresholds as the server keeps them.
        assertEquals("0", RetrofitUtil.getHttpService().setAlarm(DaoHadle.getUser().getToken(), json("[{\"type\":1,\"channel\":1,"
                + "\"name\":\"Kitchen\",\"alarmHighVal\":75.2,\"alarmLowVal\":66.2,\"alarmMode\":3}]")).blockingFirst().getStatus());
        // Main is set up after the alarm is stored, and it gets up to 20 s for CH1's name to reach
        // the device_name pref.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Host.waitUntil(() -> SharedPreUtils.getString(app, "device_name", "").contains("Kitchen"), 20_000));
        // Each expected alarm text fills alarm_msg with the channel's name, or the outdoor label,
        // and the kind of alarm.
        String ch1 = String.format(app.getString(R.string.alarm_msg), "Kitchen", app.getString(R.string.temperature_remind));
        String wind = String.format(app.getString(R.string.alarm_msg), app.getString(R.string.outdoor), app.getString(R.string.wind_speed_remind));

        // In the background (another app on top): an FCM data message posts a notification that opens Main ...
        main.pause().stop();
        // Main is paused and stopped and the process is reported as cached, so the app does not
        // count as in front.
        inFront(false);
        // The service is built and its handler is called directly; the data key weather_content
        // carries the same kind of payload a JPush extra does.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("cloud@fcm").addData("weather_content", event(1, 1, 1)).build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An alarm notification is expected under id 1, and the next alarm below reuses that id.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("my_channel_01", n.getChannelId());
        assertEquals(ch1, n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must open Main, where pending alarms are shown.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // ... and a JPush notification broadcast does too; both alarms wait in alarm_info.
        app.sendBroadcast(jpush(event(2, 99, 3)));
        assertTrue(Host.waitUntil(() -> SharedPreUtils.getString(app, "alarm_info", "").contains("\"channel\":99"), 5_000));
        // With two alarms waiting, notification 1 now carries a general text instead of one
        // alarm's message.
        assertEquals("You have an alarm message", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        // Pending alarms don't stand in for CH1's thresholds.
        Activity remind = openRemind(1);
        assertEquals(24 + 19, wheel(remind, R.id.temp_max_loop_view));
        assertEquals(19 + 19, wheel(remind, R.id.temp_min_loop_view));
        remind.finish();

        // Back in front, Main shows them one by one in the alarm bar; the last tap clears them.
        inFront(true);
        // Main is restarted and resumed only after the process is reported in front.
        main.restart().resume();
        View bar = main.get().findViewById(R.id.alarm_rl);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The first pending alarm, CH1's, is shown first.
        assertEquals(ch1, text(main.get(), R.id.alarm_msg));
        // The payload writes the instant with its zone offset, so its local rendering here matches
        // in any default time zone.
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        assertEquals(local.format(new Date(1_700_000_000_000L)), text(main.get(), R.id.alarm_time));
        bar.performClick();
        Host.waitUntil(() -> true, 0); // the bound click listener takes the next tap after a looper turn
        // The first tap moves the bar on to the wind alarm.
        assertEquals(wind, text(main.get(), R.id.alarm_msg));
        bar.performClick();
        Host.waitUntil(() -> true, 0);
        // At the last alarm a tap hides the bar and empties alarm_info.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("", SharedPreUtils.getString(app, "alarm_info", ""));

        // With the app in front a push goes straight to the bar.
        app.sendBroadcast(jpush(event(1, 1, 1)));
        // The broadcast is handled later on the looper, so the test waits for the bar instead of
        // checking at once.
        assertTrue(Host.waitUntil(() -> bar.getVisibility() == View.VISIBLE, 5_000));
        assertEquals(ch1, text(main.get(), R.id.alarm_msg));
        // Nothing is queued, because Main was in front.
        assertEquals("", SharedPreUtils.getString(app, "alarm_info", ""));
    }

    // ---- helpers ----

    /** The push payload (JPush extras / FCM weather_content) of an alarm. */
    private static String event(int eventType, int channel, int type) {
        // Builds {eventType, eventData{channel, type, alarmTime}}, with the fixed instant 1 700
        // 000 000 000 ms written with its zone offset, for example ending in +0000 under UTC.
        return "{\"eventType\":" + eventType + ",\"eventData\":{\"channel\":" + channel + ",\"type\":" + type
                + ",\"alarmTime\":\"" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT)
                .format(new Date(1_700_000_000_000L)) + "\"}}";
    }

    private static Intent jpush(String extra) {
        // The alarm payload travels in EXTRA_EXTRA under the notification-received action.
        return new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Alarm")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /** The app's process as the system reports it (BaseApplication.isAppForeground asks for it). */
    private void inFront(boolean front) {
        // A single process entry for this package and pid; only its importance changes between the
        // two cases.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the whole list, so the last call decides.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    private Activity remind(Activity from, int row) {
        // Clicking an overview row must start RemindActivity, which is then awaited until its
        // thresholds are in.
        from.findViewById(row).performClick();
        Activity remind = Host.follow(5_000);
        assertTrue(remind instanceof RemindActivity);
        return loaded(remind);
    }

    private Activity openRemind(int channel) {
        // Builds and sets up the page for a channel directly, without going through an overview
        // row.
        return loaded(Robolectric.buildActivity(RemindActivity.class, new Intent(app, RemindActivity.class)
                .putExtra("CHANNEL", channel).putExtra("WEATHER_CODE", 9999).putExtra("title", "T")).setup().get());
    }

    /** The wheels are filled once the thresholds are in (the subtitle is set at the same time). */
    private static Activity loaded(Activity remind) {
        // Allowed up to 10 s; callers only read or turn the wheels after this returns.
        assertTrue(Host.waitUntil(() -> text(remind, R.id.tv_title_sub).length() > 0, 10_000));
        return remind;
    }

    private static void submit(Activity remind) {
        remind.findViewById(R.id.sumbit).performClick();
        // A successful submit must finish the page within 10 s and leave setting_successed as the
        // latest toast.
        assertTrue(Host.waitUntil(remind::isFinishing, 10_000));
        assertEquals(remind.getString(R.string.setting_successed), ShadowToast.getTextOfLatestToast());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static int wheel(Activity a, int id) {
        // Returns the selected index, not the shown value; callers convert it with the offsets
        // noted above.
        return ((LoopView) a.findViewById(id)).getSelectedItem();
    }

    /** Drags a wheel the way a finger does until the item at index is in the middle, and lets it settle. */
    private static void turn(Activity a, int id, int index) {
        LoopView wheel = a.findViewById(id);
        // One row is taken as 2 × 12 sp, which at density 1 is 24 px.
        int row = (int) (2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, wheel.getResources().getDisplayMetrics()));
        // Each item to move forward is one row of upward drag: going from index 0 to 43 with 24 px
        // rows moves y from 2000 to 968, and a negative difference drags down instead.
        float y = 2000, to = y - (index - wheel.getSelectedItem()) * row;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Down, move and up share one down time, and the move takes 1000 ms, so the release is
        // slow and the wheel settles near where it was dragged.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, 10, to, 0));
        // The condition never holds, so the full 300 ms pass for the wheel to settle before the
        // check.
        Host.waitUntil(() -> false, 300);
        assertEquals(index, wheel.getSelectedItem());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<DeviceAlarm> alarms() {
        // Blocks until the server's alarm list for the current user's token arrives.
        return RetrofitUtil.getHttpService().getAlarm(DaoHadle.getUser().getToken()).blockingFirst().getContent();
    }

    private static DeviceAlarm serverAlarm(int channel, int type) {
        // Returns the first alarm matching both channel and type; if none matches, an
        // AssertionError names the pair.
        for (DeviceAlarm a : alarms()) {
            if (a.getChannel() == channel && a.getType() == type) return a;
        }
        throw new AssertionError("no alarm " + channel + "/" + type + " on the server");
    }
}
