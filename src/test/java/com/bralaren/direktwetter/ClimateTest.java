/*
 * Registers an account over HTTP, uploads five station readings at fixed times, binds the station,
 * sets a CH1 alarm, stores the user and prefs, then starts HistroyDataService and waits for the
 * OLD day to reach the database. The tests open ClimateActivity, switch channel and type through
 * popup taps, step the chart list back with page, and read the single visible chart's entries as
 * text through shown and values. fillHistory writes the static times and service; the tests build
 * expected x values from times, and stopService destroys the service after each test. weeksBack
 * and monthsBack turn a date into the list position of its week or month page.
 */
package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.SingletonAlarm;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.service.HistroyDataService;
import com.bralaren.direktwetter.ui.activity.ClimateActivity;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * ClimateActivity's day, week and month charts over the history that HistroyDataService
 * downloaded from the server stand-in (a station posted readings of several days and months to it).
 */
@RunWith(RobolectricTestRunner.class)
public class ClimateTest {
    /**
     * Fixed once per class load; every expected page and reading time is derived from these dates.
     */
    static final LocalDate TODAY = LocalDate.now();
    static final LocalDate YESTERDAY = TODAY.minusDays(1);
    /**
     * Sixty days is more than any month's length, so OLD always falls in an earlier calendar month
     * than YESTERDAY's month or the same one, and gets its own month page.
     */
    static final LocalDate OLD = TODAY.minusDays(60);
    /** Reading times (epoch s): yesterday 08:00, 12:00, 20:00; today halfway to now; 60 days ago 10:00. */
    static long[] times;
    /**
     * Static because the static fillHistory starts it and the instance-level stopService must
     * reach it.
     */
    static ServiceController<HistroyDataService> service;

    @After
    public void stopService() {
        // The app stops it on logout; its 30 s poll would otherwise outlive the test.
        if (service != null) service.destroy();
        service = null;
    }

    @Test
    public void ch1TemperatureByDayWeekAndMonth() throws Exception {
        fillHistory();
        ClimateActivity climate = Robolectric.buildActivity(ClimateActivity.class).setup().get();
        View day = fragmentView(climate, "dayFragment");
        pickDevice(climate, "CH1");
        assertEquals("°C", ((TextView) day.findViewById(R.id.climate_current_unit)).getText().toString());

        // Today: its reading (77 °F) and the CH1 temperature alarm limits (86 °F / 41 °F).
        Chart<?> chart = shown(page(day, 0));
        // Day-chart x is the reading time in milliseconds cast to float, so the expected text uses
        // the same cast; 77 °F shown in °C is 25.0.
        assertEquals("[" + (float) (times[3] * 1000) + "=25.0]", values(chart, 0));
        List<Float> limits = new ArrayList<>();
        for (LimitLine l : chart.getAxisLeft().getLimitLines()) limits.add(l.getLimit());
        // The CH1 alarm of 86 °F and 41 °F converts to 30 and 5 °C, in that order.
        assertEquals(List.of(30f, 5f), limits);
        // Swiping shows yesterday with its three readings, then a day without readings: no data, no text.
        View page = page(day, 1);
        assertEquals(YESTERDAY.toString(), ((TextView) page.findViewById(R.id.date_tv)).getText().toString());
        // Yesterday's 50, 59 and 68 °F become 10, 15 and 20 °C.
        assertEquals("[" + (float) (times[0] * 1000) + "=10.0, " + (float) (times[1] * 1000) + "=15.0, " + (float) (times[2] * 1000) + "=20.0]",
                values(shown(page), 0));
        // Page 2 is two days back, a day for which no reading was uploaded.
        chart = shown(page(day, 2));
        assertNull(chart.getData());
        assertEquals("", chart.getNoDataText());

        // Week and month: the day's highest and lowest reading at the day's x (days since the epoch).
        click(climate.findViewById(R.id.climate_week_rl));
        chart = shown(page(fragmentView(climate, "weekFragment"), weeksBack(YESTERDAY)));
        // Data set 0 holds the day's highest value and data set 1 its lowest, at x equal to the
        // epoch day.
        assertTrue(values(chart, 0), values(chart, 0).contains(YESTERDAY.toEpochDay() + ".0=20.0"));
        assertTrue(values(chart, 1), values(chart, 1).contains(YESTERDAY.toEpochDay() + ".0=10.0"));
        assertEquals(2, chart.getAxisLeft().getLimitLines().size());
        click(climate.findViewById(R.id.climate_month_rl));
        View month = fragmentView(climate, "monthFragment");
        // Month pages are wrapped in loaded, which waits up to 5 s for the chart's data to be set.
        chart = loaded(shown(page(month, monthsBack(YESTERDAY))));
        assertTrue(values(chart, 0), values(chart, 0).contains(YESTERDAY.toEpochDay() + ".0=20.0"));
        assertTrue(values(chart, 1), values(chart, 1).contains(YESTERDAY.toEpochDay() + ".0=10.0"));
        chart = loaded(shown(page(month, monthsBack(OLD))));
        // OLD's month contains only the 41 °F reading, so series 0 has one entry of 5.0 °C.
        assertEquals("[" + OLD.toEpochDay() + ".0=5.0]", values(chart, 0));
    }

    @Test
    public void channelAndTypePickersSwitchTheSeriesInThePrefsUnits() throws Exception {
        fillHistory();
        // Units as Main copies them from the account's unit settings: °F, mph, mm/h, inHg.
        Context app = RuntimeEnvironment.getApplication();
        // With TEMPERATURE_VALUE false the screen shows °F, and with "wind speed" false it shows
        // mph, as the later asserts check.
        SharedPreUtils.putBoolean(app, "TEMPERATURE_VALUE", false);
        SharedPreUtils.putBoolean(app, "wind speed", false);
        SharedPreUtils.putString(app, "rain volume", app.getString(R.string.mmh));
        SharedPreUtils.putString(app, "pressure unit", app.getString(R.string.inhg));
        ClimateActivity climate = Robolectric.buildActivity(ClimateActivity.class).setup().get();
        View day = fragmentView(climate, "dayFragment");
        // Prefix shared by every day-page assert below; only the y value differs.
        String today = "[" + (float) (times[3] * 1000) + "=";
        // Long division happens before widening, so hour is whole hours since the epoch, the x the
        // bar charts use.
        float hour = times[3] / 3600;
        assertEquals("°F", unit(day));
        // Before any pick the day page shows 70, the channel 0 temperature sent with every upload,
        // kept in °F.
        assertEquals(today + "70.0]", values(shown(page(day, 0)), 0));
        pickType(climate, R.mipmap.daqiya_icon);
        assertEquals("inHg", unit(day));
        // The channel 0 type 7 value of 1013 hPa converts to 29.92 inHg.
        assertEquals(today + "29.92]", values(shown(page(day, 0)), 0));

        // Outdoor wind (47 km/h today) in mph; the week's wind points carry their direction for the marker.
        pickDevice(climate, "Outdoor");
        pickType(climate, R.mipmap.fengxiang);
        assertEquals("mph", unit(day));
        // Today's CH1 value 77 minus 30 gives 47 km/h, about 29.2 mph.
        assertEquals(today + "29.2]", values(shown(page(day, 0)), 0));
        click(climate.findViewById(R.id.climate_week_rl));
        Chart<?> chart = shown(page(fragmentView(climate, "weekFragment"), 0));
        // Highlights today's x in data set 0; the marker turns the uploaded windDirection of 90
        // into E.
        chart.highlightValue(TODAY.toEpochDay(), 0);
        assertEquals("E 29.2 mph", ((TextView) chart.getMarker().findViewById(R.id.wind_tv)).getText().toString());

        // Rain (0.5 inch in the hour) and UV as bars per hour of the day.
        click(climate.findViewById(R.id.climate_day_rl));
        pickType(climate, R.mipmap.jiangyu);
        assertEquals("mm/h", unit(day));
        chart = shown(page(day, 0));
        assertTrue(chart instanceof BarChart);
        // The hourly rainfall of 0.5 inch times 25.4 gives 12.7 mm.
        assertEquals("[" + hour + "=12.7]", values(chart, 0));
        pickType(climate, R.mipmap.ziwaixian);
        // UV is shown with an empty unit label.
        assertEquals("", unit(day));
        assertEquals("[" + hour + "=7.0]", values(shown(page(day, 0)), 0));
    }

    private static String unit(View fragment) {
        return ((TextView) fragment.findViewById(R.id.climate_current_unit)).getText().toString();
    }

    /** Downloads the history the way the app does it and leaves the prefs as Main leaves them. */
    static void fillHistory() throws Exception {
        // Called before the first request; post calls it again only to read the URL.
        Host.server();
        String mac = Host.newMac();
        String email = UUID.randomUUID() + "@example.org";
        // Registration and login use the same credentials; the login reply's content supplies
        // token, openid and acckey.
        post("account/reg", null, "{\"email\":\"" + email + "\",\"pwd\":\"pw123456\"}");
        JsonObject u = post("account/login", null, "{\"email\":\"" + email + "\",\"pwd\":\"pw123456\"}").getAsJsonObject("content");
        String token = u.get("token").getAsString();
        // Local midnight of today in epoch seconds; times[0..2] lie 16, 12 and 4 hours before it,
        // and times[3] is halfway to now, so it stays today and in the past.
        long day0 = TODAY.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long now = System.currentTimeMillis() / 1000;
        times = new long[]{day0 - 16 * 3600, day0 - 12 * 3600, day0 - 4 * 3600, (day0 + now) / 2,
                OLD.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + 10 * 3600};
        // CH1 values in °F, matched by index to times.
        float[] ch1 = {50, 59, 68, 77, 41};
        for (int i = 0; i < times.length; i++) upload(mac, times[i], ch1[i]);
        post("weather/bind", token, "{\"mac\":\"" + mac + "\",\"matchingMode\":\"W003\"}");
        // This alarm is what the CH1 temperature chart draws as its two limit lines.
        post("weather/setAlarm", token, "[{\"channel\":1,\"type\":1,\"alarmHighVal\":86,\"alarmLowVal\":41,\"alarmMode\":1}]");
        Context app = RuntimeEnvironment.getApplication();
        // Stored with id 1 so the app's user DAO holds the logged-in token and keys.
        BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(
                new User(1L, token, u.get("openid").getAsString(), email, "n", u.get("acckey").getAsString()));
        // What Main stores from its answers (bound device, units, alarms) before it starts the download service.
        SharedPreUtils.putInt(app, "bind_serial", 2);
        SharedPreUtils.putString(app, "matching mode", "W003");
        SharedPreUtils.putString(app, "pressure unit", app.getString(R.string.hpa));
        SharedPreUtils.putString(app, "rain volume", app.getString(R.string.inchh));
        // blockingFirst fetches the alarms synchronously, so SingletonAlarm is filled before any
        // activity reads it.
        SingletonAlarm.getInstance().setDeviceAlarms(RetrofitUtil.getHttpService().getAlarm(token).blockingFirst().getContent());
        service = Robolectric.buildService(HistroyDataService.class).create().startCommand(0, 1);
        // The database key for a day is the ISO date with its dashes removed.
        String old = OLD.toString().replace("-", "");
        // Waits up to 10 s; the test fails if the OLD day never arrives.
        assertTrue(Host.waitUntil(() -> DaoHadle.getDaySensorDatas(old).size() > 0, 10_000));
    }

    /** Taps the channel title (ClimateActivity's or LineChartActivity's) and the popup row with that name. */
    static void pickDevice(AppCompatActivity activity, String name) {
        // ClimateActivity has climate_left_rl; when it is missing, right_rl is tapped instead.
        View title = activity.findViewById(R.id.climate_left_rl);
        click(title != null ? title : activity.findViewById(R.id.right_rl));
        // contentEquals compares the row text as a CharSequence, whatever its span type.
        tapRow(activity, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText()));
    }

    /** Taps the type title and the popup icon made from that mipmap. */
    static void pickType(AppCompatActivity activity, int icon) {
        click(activity.findViewById(R.id.climate_right_rl));
        // Matches an ImageView whose drawable Robolectric records as created from the given
        // resource id.
        tapRow(activity, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == icon);
    }

    /** A tap; ButterKnife's click listeners take one tap per frame, so the frame is let run. */
    static void click(View v) {
        v.performClick();
        Host.waitUntil(() -> true, 0);
    }

    private static void tapRow(Activity activity, java.util.function.Predicate<View> match) {
        // The popup opened by the title tap must already be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A one-element array lets the lambda hand the match back out.
        View[] hit = new View[1];
        assertTrue(Host.waitUntil(() -> (hit[0] = find(popup.getContentView(), match)) != null, 3000));
        View row = hit[0];
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        click(row);
    }

    static View find(View v, java.util.function.Predicate<View> match) {
        // Pre-order depth-first search; it returns the first match, or null when none is found.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View fragmentView(AppCompatActivity activity, String tag) {
        // The wait's result is not checked here; its 3 s bound only gives the fragment time to
        // attach and inflate.
        Host.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null, 3000);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The page at that position of the fragment's chart list, reached from the page shown with the "previous" buttons. */
    static View page(View fragment, int position) {
        // Fragments use either climate_chart_list or chart_list for the same pager.
        RecyclerView list = fragment.findViewById(R.id.climate_chart_list) != null
                ? fragment.findViewById(R.id.climate_chart_list) : fragment.findViewById(R.id.chart_list);
        while (true) {
            // The page has settled when scrolling is idle, layout is done, and child 0 sits flush
            // at the left edge, so child 0 is the page shown.
            assertTrue(Host.waitUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !list.isLayoutRequested()
                    && list.getChildCount() > 0 && list.getChildAt(0).getLeft() == 0, 5000));
            View shown = list.getChildAt(0);
            int at = list.getChildViewHolder(shown).getLayoutPosition();
            if (at == position) return shown;
            // Position 0 is the newest page, and each previous tap moves one position up, so a
            // page past the target cannot be reached.
            assertTrue("page " + at + " is past " + position, at < position);
            shown.findViewById(R.id.left_scroll_btn).performClick();
            // Waiting for the scroll to start keeps the next idle check from reading the old page
            // before it moves.
            Host.waitUntil(() -> list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE, 1000);
        }
    }

    /** The one chart the page shows. */
    static Chart<?> shown(View page) {
        List<View> charts = new ArrayList<>();
        // add returns true and && false makes the predicate false, so find walks the whole tree
        // and collects every visible chart.
        find(page, v -> v instanceof Chart && v.getVisibility() == View.VISIBLE && charts.add(v) && false);
        assertEquals(1, charts.size());
        return (Chart<?>) charts.get(0);
    }

    static <C extends Chart<?>> C loaded(C chart) {
        assertTrue(Host.waitUntil(() -> chart.getData() != null, 5000));
        return chart;
    }

    /** "[x=y, ...]" of the chart's data set. */
    static String values(Chart<?> chart, int set) {
        assertNotNull("chart has data", chart.getData());
        List<String> out = new ArrayList<>();
        // Entries use Float toString on both sides, for example "[1.0=2.0, 3.0=4.0]".
        for (Entry e : ((DataSet<?>) chart.getData().getDataSetByIndex(set)).getValues()) out.add(e.getX() + "=" + e.getY());
        return out.toString();
    }

    static int weeksBack(LocalDate day) {
        long first = com.ezon.health.utils_lib.TimeUtils.getFirstOfWeek(System.currentTimeMillis());
        // The week start is treated as milliseconds; if the week began at today's midnight,
        // yesterday gives ceil(86400000 / 604800000) = 1, and any day inside the current week
        // gives 0.
        return (int) Math.ceil((first - day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000.0) / (7 * 86400_000.0));
    }

    static int monthsBack(LocalDate day) {
        // Counts calendar months only, so yesterday gives 1 when today is the first of a month.
        return (int) ChronoUnit.MONTHS.between(YearMonth.from(day), YearMonth.from(TODAY));
    }

    static JsonObject post(String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token travels in the emaxToken header only on the calls that need an account.
        if (token != null) c.setRequestProperty("emaxToken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any status other than "0" fails the test, with the whole reply as the message.
        assertEquals(reply.toString(), "0", reply.get("status").getAsString());
        return reply;
    }

    /** A station's reading of every channel, posted to the server stand-in with its time (CH1 in °F, CH2 18 °F below). */
    private static void upload(String mac, long time, float ch1) throws IOException {
        // The mac and the reading time go in the query string; the body carries only the sensor
        // values.
        post("station/upload?mac=" + mac + "&time=" + time, null, "{\"sensorDatas\":["
                + "{\"channel\":0,\"type\":1,\"curVal\":70},{\"channel\":0,\"type\":2,\"curVal\":40},"
                + "{\"channel\":1,\"type\":1,\"curVal\":" + ch1 + "},{\"channel\":1,\"type\":2,\"curVal\":55},"
                + "{\"channel\":2,\"type\":1,\"curVal\":" + (ch1 - 18) + "},"
                + "{\"channel\":99,\"type\":1,\"curVal\":60},{\"channel\":99,\"type\":2,\"curVal\":80},"
                + "{\"channel\":99,\"type\":3,\"devWindVal\":{\"currWindSpeed\":" + (ch1 - 30) + ",\"windDirection\":90}},"
                + "{\"channel\":99,\"type\":4,\"devRainfullVals\":{\"currRainfall\":0,\"hourRainfall\":0.5,\"dayRainfall\":0.5}},"
                + "{\"channel\":99,\"type\":6,\"devLightVals\":{\"currLightIntensity\":800,\"currUltraviolet\":7}},"
                + "{\"channel\":0,\"type\":7,\"curVal\":1013}]}");
    }
}
