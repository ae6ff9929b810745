package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.Host.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.mqtt.MqttManager;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.service.HistroyDataService;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.MapActivity;
import com.bralaren.direktwetter.ui.activity.SplashActivity;
import com.bralaren.direktwetter.utils.MyInternalStorage;
import com.bralaren.direktwetter.widget.NotUploadDataDialog;
import com.bralaren.direktwetter.widget.UnboundDialog;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The main screen from the program's start with a logged-in user, against the cloud server stand-in
 * (readings posted the way the station stand-ins post them) and the broker.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String PLACE = "{\"lat\":52.52,\"lng\":13.405,\"country\":\"Germany\",\"city\":\"Berlin\",\"timezone\":\"Europe/Berlin\",\"itimezone\":1}";
    private final Context app = RuntimeEnvironment.getApplication();
    // Host.server() is called once at the start of each test: it also resets the RxBus.

    @Test
    public void mainShowsReadingsChannelsForecastAndANewerReadingAfterAPull() throws Exception {
        Host.server();
        User user = Host.newUser();
        assertEquals("0", RetrofitUtil.getHttpService().setUnit(user.getToken(), json(
                "{\"timeFormat\":0,\"dateFormat\":0,\"tempUnit\":1,\"atmoUnit\":2,\"windSpeedUnit\":1,\"rainfallUnit\":1}")).blockingFirst().getStatus());
        String mac = boundStation(user, true);
        assertEquals("0", RetrofitUtil.getHttpService().setAlarm(user.getToken(), json("[{\"type\":1,\"channel\":1,"
                + "\"name\":\"Kitchen\",\"alarmHighVal\":86,\"alarmLowVal\":50,\"alarmMode\":1}]")).blockingFirst().getStatus());
        Host.upload("mac=" + mac, reading(70, 45, 59, 80, 12, 180, 0.1f, 3, 1013));

        // The first refresh shows the reading and "last update", starts the history download (see
        // HistoryDownloadTest) and fetches the units; Glide 3 delivers the windmill icon, turned by the wind direction
        Activity main = startMain();
        assertTrue(Host.waitUntil(() -> "80".equals(text(main, R.id.climate_rainvolume_tv)), 15_000));
        assertEquals("45%", text(main, R.id.humidity));
        assertTrue(text(main, R.id.up_date_tv).matches(app.getString(R.string.last_update) + ".+"));
        assertTrue(startedServices().contains(HistroyDataService.class.getName()));
        assertTrue(Host.waitUntil(() -> windmill(main) instanceof GlideBitmapDrawable, 5_000));

        // a newer reading appears after a pull, in the stored units (°F, mph, mm/h, mmHg)
        Host.upload("mac=" + mac, reading(72.5f, 45, 59.3f, 80, 12, 180, 0.1f, 3, 1013));
        assertTrue(pull(main));
        assertTrue(Host.waitUntil(() -> "72".equals(text(main, R.id.chief_num1)) && "59.3".equals(text(main, R.id.climate_temperature_tv)), 15_000));
        assertTrue(Host.waitUntil(() -> !main.findViewById(R.id.up_date_tv).isShown() && main.findViewById(R.id.top_value_ll).isShown(), 5_000));
        assertEquals(".5", text(main, R.id.chief_num2));
        assertEquals("70.0°", text(main, R.id.today_min_value));
        assertEquals("72.5°", text(main, R.id.today_max_value));
        assertEquals("7.4", text(main, R.id.climate_wind_tv));
        assertEquals(app.getString(R.string.MPH), text(main, R.id.climate_wind_unit_tv));
        assertTrue(text(main, R.id.wind_angel_tv).startsWith(app.getString(R.string.S)));
        assertEquals("2.5", text(main, R.id.climate_rainvalue_tv));
        assertEquals(app.getString(R.string.mmh), text(main, R.id.climate_rainvalue_unit_tv));
        assertEquals("MODERATE", text(main, R.id.level_tv));
        assertEquals("759.9", text(main, R.id.climate_pressure_tv));
        assertEquals(app.getString(R.string.mmhg), text(main, R.id.climate_pressure_unit_tv));

        // CH1-CH3 tabs named as the station's alarm settings name them, their pages (value, humidity, comfort,
        // the alarm icon of a channel with an alarm on; a missing sensor shows "- -"), the battery of the chosen tab
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(List.of("Kitchen", "CH2", "CH3"), List.of(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.subset_view_page)).setCurrentItem(1);
        Host.waitUntil(() -> pages(main).size() == 3, 2_000);
        assertTrue(pages(main).toString(), pages(main).containsAll(List.of("68.0 50 " + app.getString(R.string.comfort) + " alarm",
                "50.0 75 " + app.getString(R.string.moist) + " -", "- - - - " + app.getString(R.string.no_status) + " -")));
        tabs.getTabAt(1).select();
        assertEquals(R.mipmap.battery1_icon, shadowOf(((ImageView) main.findViewById(R.id.cell_iv)).getDrawable()).getCreatedFromResId());
        tabs.getTabAt(0).select();
        assertEquals(R.mipmap.battery4_icon, shadowOf(((ImageView) main.findViewById(R.id.cell_iv)).getDrawable()).getCreatedFromResId());

        // The forecast of the station's place (stubs/data/places.json), kept in YahooData.txt: today, four days
        assertTrue(Host.waitUntil(() -> "52°~68°".equals(text(main, R.id.chief_section)), 5_000));
        assertEquals("Berlin", text(main, R.id.title));
        assertTrue(new MyInternalStorage(main).get("YahooData.txt").contains("Berlin"));
        assertEquals("5:43 am", text(main, R.id.sunrise_time));
        assertEquals("8:52 pm", text(main, R.id.sunset_time));
        assertEquals(app.getString(R.string.tuesday), text(main, R.id.one_date_tv));
        assertEquals("54°~71°", text(main, R.id.one_week_temperature_value));
        assertEquals(app.getString(R.string.friday), text(main, R.id.four_date_tv));

        // the outdoor sensors' "no value" (65535, 255) shows "- -"
        Host.upload("mac=" + mac, reading(72.5f, 45, 65535, 255, 65535, 255, 65535, 65535, 65535));
        pull(main);
        assertTrue(Host.waitUntil(() -> "- -".equals(text(main, R.id.climate_temperature_tv)), 15_000));
        for (int id : new int[]{R.id.climate_rainvolume_tv, R.id.climate_wind_tv, R.id.climate_rainvalue_tv, R.id.climate_pressure_tv}) {
            assertEquals(main.getResources().getResourceEntryName(id), "- -", text(main, id));
        }
    }

    @Test
    public void noStationNoReadingsOrAnotherOwnersStationShowTheirDialogs() throws Exception {
        Host.server();
        // 1100: the account has no station
        Host.newUser();
        Activity main = startMain();
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UnboundDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15_000));
        ShadowDialog.getLatestDialog().findViewById(R.id.rebind_btn).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // 1003: the station has sent nothing yet
        User user = Host.newUser();
        boundStation(user, true);
        main = startMain();
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NotUploadDataDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15_000));

        // 1102: binding a station that belongs to another account (as the pairing does while Main is open)
        String others = UUID.randomUUID() + "@example.org";
        assertEquals("0", RetrofitUtil.getHttpService().register(json(account(others))).blockingFirst().getStatus());
        String otherToken = RetrofitUtil.getHttpService().login(json(account(others))).blockingFirst().getContent().getToken();
        String taken = Host.newMac();
        assertEquals("0", RetrofitUtil.getHttpService().bind(otherToken, json("{\"mac\":\"" + taken + "\"}")).blockingFirst().getStatus());
        Dialog notUploaded = ShadowDialog.getLatestDialog();
        RetrofitUtil.getHttpService().bind(user.getToken(), json("{\"mac\":\"" + taken + "\"}"))
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<Device>>(main) {
                    @Override
                    protected void onBusinessNext(ResponseData<Device> data) {
                    }

                    @Override
                    protected void onError(ApiException e) {
                    }
                });
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() != notUploaded
                && ShadowDialog.getLatestDialog() instanceof UnboundDialog, 10_000));
        assertEquals("", SharedPreUtils.getString(main, "mac_device", ""));
    }

    @Test
    public void mqttReceivesTheServersReadingAndReconnectsAfterTheBrokerRestarts() throws Exception {
        Host.server();
        freshMqttClient();
        User user = Host.newUser();
        String mac = boundStation(user, true);
        Host.upload("mac=" + mac, reading(70, 40, 60, 50, 5, 90, 0, 1, 1000));
        // the pairing leaves the station's MAC in the prefs before Main opens
        SharedPreUtils.putString(app, "mac_device", mac);
        startMain();
        assertTrue("first reading", Host.waitUntil(() -> received(mac), 20_000));

        // the broker goes away: the app's reconnect fails and is tried again 3 s later, until the broker is back
        String port = stopBroker();
        assertTrue(Host.waitUntil(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.startsWith("mqtt connect")), 10_000));
        startBroker(port);
        assertTrue("reading after the broker restarted", Host.waitUntil(() -> received(mac), 30_000));
    }

    /** Uploads a reading and tells whether the app's MQTT client logged one for the station's topic. */
    private boolean received(String mac) {
        boolean got = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            got |= item.msg.startsWith("app/weather/" + mac + "====");
        }
        ShadowLog.clear();
        if (!got) {
            try {
                Host.upload("mac=" + mac, reading(70, 40, 60, 50, 5, 90, 0, 1, 1000));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            Host.sleep(300);
        }
        return got;
    }

    /** A new process starts without an MQTT connection; the client of an earlier test in this JVM is closed. */
    private static void freshMqttClient() throws Exception {
        Field field = MqttManager.class.getDeclaredField("client");
        field.setAccessible(true);
        org.eclipse.paho.client.mqttv3.MqttAsyncClient client = (org.eclipse.paho.client.mqttv3.MqttAsyncClient) field.get(MqttManager.getInstance());
        if (client != null) {
            if (client.isConnected()) client.disconnect().waitForCompletion(5_000);
            client.close();
            field.set(MqttManager.getInstance(), null);
        }
    }

    /** Stops the broker that Host started; returns its port. */
    private static String stopBroker() {
        ProcessHandle.current().children().filter(p -> p.info().command().orElse("").endsWith("mosquitto"))
                .forEach(ProcessHandle::destroy);
        return Host.brokerUrl().substring(Host.brokerUrl().lastIndexOf(':') + 1);
    }

    private static void startBroker(String port) throws IOException {
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        Process broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
    }

    /** Starts the program as the launcher does; with a stored user Splash opens Main. */
    private static Activity startMain() {
        // screens asked for earlier in the test (a permission request of the map) are not followed
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = Host.follow(10_000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Once the last refresh's header has closed, pulls the main screen down by a finger and lets go; tells whether
     * "last update" showed (in place of the top values) while pulling.
     */
    private static boolean pull(Activity main) {
        PtrFrameLayout frame = main.findViewById(R.id.rotate_header_web_view_frame);
        assertTrue(Host.waitUntil(() -> !frame.isRefreshing() && frame.getContentView().getTop() <= frame.getPaddingTop(), 5_000));
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 650; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        boolean lastUpdateShown = main.findViewById(R.id.up_date_tv).isShown();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        return lastUpdateShown;
    }

    /** The windmill's picture (Glide cross-fades it in over the layout's one). */
    private static Drawable windmill(Activity main) {
        Drawable d = ((ImageView) main.findViewById(R.id.climate_fengsu_iv)).getDrawable();
        return d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Each pager page as "temperature humidity comfort alarm|-". */
    private static List<String> pages(Activity main) {
        List<String> pages = new ArrayList<>();
        ViewGroup pager = main.findViewById(R.id.subset_view_page);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            pages.add(((TextView) page.findViewById(R.id.temperature_tv)).getText() + " "
                    + ((TextView) page.findViewById(R.id.humidity_tv)).getText() + " "
                    + ((TextView) page.findViewById(R.id.comfort_level_tv)).getText() + " "
                    + (shadowOf(((ImageView) page.findViewById(R.id.warn_iv)).getDrawable()).getCreatedFromResId() == R.mipmap.baojing2 ? "alarm" : "-"));
        }
        return pages;
    }

    private static String account(String email) {
        return "{\"email\":\"" + email + "\",\"pwd\":\"0123456789abcdef0123456789abcdef\"}";
    }

    /** A station bound to the account as the pairing binds it, optionally with its place set. */
    private static String boundStation(User user, boolean placed) {
        String mac = Host.newMac();
        assertEquals("0", RetrofitUtil.getHttpService().bind(user.getToken(),
                json("{\"mac\":\"" + mac + "\",\"matchingMode\":\"W003\"}")).blockingFirst().getStatus());
        if (placed) {
            assertEquals("0", RetrofitUtil.getHttpService().setLocation(user.getToken(), json(PLACE)).blockingFirst().getStatus());
        }
        return mac;
    }

    /** A reading in the station's units: °F, %, km/h and degrees, inch, UV index, hPa; CH3 has no sensor. */
    private static String reading(float temp, float hum, float outTemp, float outHum, float wind, float direction,
                                  float rain, float uv, float pressure) {
        return "{\"weatherStatus\":32,\"powerStatus\":0,\"wirelessStatus\":0,\"sensorDatas\":["
                + "{\"channel\":0,\"type\":1,\"curVal\":" + temp + "},{\"channel\":0,\"type\":2,\"curVal\":" + hum + "},"
                + "{\"channel\":1,\"type\":1,\"curVal\":68,\"power\":1},{\"channel\":1,\"type\":2,\"curVal\":50,\"power\":1},"
                + "{\"channel\":2,\"type\":1,\"curVal\":50},{\"channel\":2,\"type\":2,\"curVal\":75},"
                + "{\"channel\":3,\"type\":1,\"curVal\":65535},{\"channel\":3,\"type\":2,\"curVal\":255},"
                + "{\"channel\":99,\"type\":1,\"curVal\":" + outTemp + "},{\"channel\":99,\"type\":2,\"curVal\":" + outHum + "},"
                + "{\"channel\":99,\"type\":3,\"devWindVal\":{\"currWindSpeed\":" + wind + ",\"windDirection\":" + direction + "}},"
                + "{\"channel\":99,\"type\":4,\"devRainfullVals\":{\"currRainfall\":0,\"hourRainfall\":" + rain + ",\"dayRainfall\":0}},"
                + "{\"channel\":99,\"type\":6,\"devLightVals\":{\"currLightIntensity\":800,\"currUltraviolet\":" + uv + "}},"
                + "{\"channel\":99,\"type\":7,\"curVal\":" + pressure + "}]}";
    }
}
