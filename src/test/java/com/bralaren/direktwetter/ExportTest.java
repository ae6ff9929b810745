package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.Host.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.service.HistroyDataService;
import com.bralaren.direktwetter.ui.activity.DataDownloadActivity;
import com.bralaren.direktwetter.ui.activity.DownloadHistoryActivity;
import com.bralaren.direktwetter.widget.DownloadDialog;
import com.bralaren.direktwetter.widget.wheel.WheelView;
import com.bralaren.direktwetter.widget.wheel.extendDialog.WheelDatePickerDialog;
import com.ezon.health.utils_lib.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/** The history export to .xls (the drawer's menu_data screen), its share, the list of exported files. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    static final LocalDate TODAY = LocalDate.now();
    static final String AUTHORITY = "com.bralaren.direktwetter.fileprovider";
    private ServiceController<HistroyDataService> service;

    @Before
    public void freshFileProvider() throws Exception {
        // FileProvider keeps each authority's roots in a static cache: a new app process starts with it empty, but
        // Robolectric keeps it from the previous test, whose files directory was another one.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopService() {
        // The app stops it on logout; its 30 s poll would otherwise outlive the test.
        if (service != null) service.destroy();
    }

    @Test
    public void exportsHistoryInChosenUnitsSharesItAndListsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        stationWithReadings();
        // What Main stores from the account's answers (getUint, bind): °C, mmHg, mph, mm, as the app's unit texts.
        SharedPreUtils.putBoolean(app, "TEMPERATURE_VALUE", true);
        SharedPreUtils.putString(app, "pressure unit", app.getString(R.string.mmhg));
        SharedPreUtils.putBoolean(app, "wind speed", false);
        SharedPreUtils.putString(app, "rain volume", app.getString(R.string.mmh));
        SharedPreUtils.putString(app, "matching mode", "W003");
        // Main then starts the history download into the database.
        service = Robolectric.buildService(HistroyDataService.class).create().startCommand(0, 1);
        assertTrue(Host.waitUntil(() -> DaoHadle.getHistoryWeatherList(ymd(TODAY.minusDays(60)), ymd(TODAY), null).size() == 4, 15_000));

        // The drawer's menu_data opens the screen.
        Activity download = openScreen();
        // Picking a start 20 days back moves the end to three months later, capped at today.
        pick(download, R.id.start_time_rl, TODAY.minusDays(20));
        assertEquals(ymd(TODAY.minusDays(20)), text(download, R.id.start_time_tv));
        assertEquals(ymd(TODAY), text(download, R.id.end_time_tv));

        download.findViewById(R.id.tv_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        Intent[] share = new Intent[1];
        assertTrue(Host.waitUntil(() -> (share[0] = shadowOf(download).getNextStartedActivity()) != null, 15_000));
        assertEquals(download.getString(R.string.data_downloading_success), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String name = ymd(TODAY.minusDays(20)) + "_" + ymd(TODAY) + ".xls";
        Uri uri = checkShare(share[0], name);

        // What a receiving app reads through the FileProvider: the 38 headers in the chosen units and one row per
        // stored record of the range (the reading 40 days back is left out).
        // (Left open: closing a ParcelFileDescriptor needs java.io opened to Robolectric on Java 17.)
        Workbook book = Workbook.getWorkbook(app.getContentResolver().openInputStream(uri));
        Sheet sheet = book.getSheet(0);
        assertEquals(38, sheet.getColumns());
        assertEquals("Time", sheet.getCell(0, 0).getContents());
        assertEquals("Indoor Tem(°C)", sheet.getCell(1, 0).getContents());
        assertEquals("Outdoor Hum.Min(%)", sheet.getCell(30, 0).getContents());
        assertEquals("Rainfull(Hour)(mm)", sheet.getCell(31, 0).getContents());
        assertEquals("Wind speed(mph)", sheet.getCell(33, 0).getContents());
        assertEquals("Pressure(mmHg)", sheet.getCell(37, 0).getContents());
        assertEquals(4, sheet.getRows());
        List<String> rows = new ArrayList<>();
        for (int r = 1; r < sheet.getRows(); r++) {
            StringBuilder row = new StringBuilder();
            for (int c : new int[]{1, 4, 7, 25, 31, 32, 33, 34, 35, 36, 37}) row.append(sheet.getCell(c, r).getContents()).append(' ');
            rows.add(row.toString().trim());
        }
        rows.sort(null);
        // 68/77/86 °F → 20/25/30 °C; 0.5/1.0 inch → 12.7/25.4 mm; 16 km/h → 9.9 mph; 1013 hPa → 760.0 mmHg.
        assertEquals(Arrays.asList(
                "20.0 40.0 10.0 15.0 12.7 25.4 9.9 90.0 800.0 7.0 760.0",
                "25.0 41.0 10.0 15.0 12.7 25.4 9.9 90.0 800.0 7.0 760.0",
                "30.0 42.0 10.0 15.0 12.7 25.4 9.9 90.0 800.0 7.0 760.0"), rows);
        book.close();

        // "history" lists the exported file; tapping it shares it again.
        download.findViewById(R.id.setting).performClick();
        Activity history = Host.follow(5_000);
        assertTrue(history instanceof DownloadHistoryActivity);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertTrue(Host.waitUntil(() -> list.getChildCount() == 1, 3_000));
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(uri, checkShare(shadowOf(history).getNextStartedActivity(), name));
    }

    @Test
    public void rangeChecksAndDefaultUnits() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host.server();
        // No unit preferences stored yet (Main has not fetched them): the screen opens with the default units.
        Activity download = openScreen();
        assertEquals(ymd(TODAY), text(download, R.id.start_time_tv));
        LocalDate start = TODAY.minusMonths(6);
        pick(download, R.id.start_time_rl, start);
        assertEquals(ymd(start.plusMonths(3)), text(download, R.id.end_time_tv));

        // An end before the start, or more than three months after it, is refused with its message.
        pick(download, R.id.end_time_rl, start.minusDays(1));
        download.findViewById(R.id.tv_download).performClick();
        assertEquals(app.getString(R.string.start_time_more_than_end_time), ShadowToast.getTextOfLatestToast());
        pick(download, R.id.end_time_rl, start.plusMonths(3).plusDays(1));
        download.findViewById(R.id.tv_download).performClick();
        assertEquals(app.getString(R.string.more_than_three_month), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        assertFalse(new File(app.getFilesDir(), "history").exists());

        // Three months exactly is accepted; with no records the sheet holds only the headers, in the defaults.
        pick(download, R.id.end_time_rl, start.plusMonths(3));
        download.findViewById(R.id.tv_download).performClick();
        Intent[] share = new Intent[1];
        assertTrue(Host.waitUntil(() -> (share[0] = shadowOf(download).getNextStartedActivity()) != null, 15_000));
        File xls = new File(app.getFilesDir(), "history/" + ymd(start) + "_" + ymd(start.plusMonths(3)) + ".xls");
        Workbook book = Workbook.getWorkbook(xls);
        assertEquals(1, book.getSheet(0).getRows());
        assertEquals("Indoor Tem(°C)", book.getSheet(0).getCell(1, 0).getContents());
        assertEquals("Rainfull(Day)(inch)", book.getSheet(0).getCell(32, 0).getContents());
        assertEquals("Wind speed(km/h)", book.getSheet(0).getCell(33, 0).getContents());
        assertEquals("Pressure(hpa)", book.getSheet(0).getCell(37, 0).getContents());
        book.close();
    }

    /** DataDownloadActivity, as the drawer starts it, with the storage permission it asks for granted. */
    private static Activity openScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity download = Robolectric.buildActivity(DataDownloadActivity.class).setup().get();
        assertNull(shadowOf(download).getNextStartedActivity());
        return download;
    }

    /** The share intent: an .xls sent as a content URI of the app's FileProvider; returns the URI. */
    private static Uri checkShare(Intent share, String name) throws Exception {
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.ms-excel", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(AUTHORITY, uri.getAuthority());
        assertEquals(name, uri.getLastPathSegment());
        // Android installs the manifest's providers; Robolectric needs it done.
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo info = app.getPackageManager().resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(FileProvider.class).create(info);
        return uri;
    }

    /** Opens the date picker of that row and drags its year, month and day wheels, the way a finger does, to the date. */
    private static void pick(Activity activity, int row, LocalDate date) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WheelDatePickerDialog);
        WheelView year = dialog.findViewById(R.id.year);
        assertTrue(Host.waitUntil(() -> year.getHeight() > 0, 3_000));
        int minYear = TODAY.getYear() - 130;
        drag(year, date.getYear() - minYear);
        drag(dialog.findViewById(R.id.month), date.getMonthValue() - 1);
        drag(dialog.findViewById(R.id.day), date.getDayOfMonth() - 1);
        // A tap outside the wheels closes the picker.
        ((android.view.View) dialog.findViewById(R.id.layout_bottom).getParent()).performClick();
        Host.waitUntil(() -> !dialog.isShowing(), 2_000);
        assertEquals(ymd(date), text(activity, row == R.id.start_time_rl ? R.id.start_time_tv : R.id.end_time_tv));
    }

    /** Slow vertical drag, a pixel at a time, until the wheel's current item is the target; then lets go. */
    private static void drag(WheelView wheel, int target) {
        if (wheel.getCurrentItem() == target) return;
        int dir = wheel.getCurrentItem() > target ? 1 : -1;
        long t = SystemClock.uptimeMillis();
        long down = t;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 20_000 && wheel.getCurrentItem() != target; i++) {
            y += dir;
            t += 50;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        Host.waitUntil(() -> false, 700);
        assertEquals(target, wheel.getCurrentItem());
    }

    private static String ymd(LocalDate d) {
        return d.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A new account logged in through the app's models, and a bound station that has posted readings at noon 15, 10
     * and 5 days back (in the range) and 40 days back (outside it).
     */
    private static void stationWithReadings() throws Exception {
        Host.server();
        String token = Host.newUser().getToken();
        String mac = Host.newMac();
        int[] daysBack = {40, 15, 10, 5};
        for (int i = 0; i < daysBack.length; i++) {
            long time = TODAY.minusDays(daysBack[i]).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + 12 * 3600;
            upload(mac, time, "{\"channel\":0,\"type\":1,\"curVal\":" + (59 + 9 * i) + "},{\"channel\":0,\"type\":2,\"curVal\":" + (39 + i) + "},"
                    + "{\"channel\":1,\"type\":1,\"curVal\":50},{\"channel\":1,\"type\":2,\"curVal\":55},"
                    + "{\"channel\":99,\"type\":1,\"curVal\":59},{\"channel\":99,\"type\":2,\"curVal\":80},"
                    + "{\"channel\":99,\"type\":3,\"devWindVal\":{\"currWindSpeed\":16,\"windDirection\":90}},"
                    + "{\"channel\":99,\"type\":4,\"devRainfullVals\":{\"currRainfall\":0,\"hourRainfall\":0.5,\"dayRainfall\":1.0}},"
                    + "{\"channel\":99,\"type\":6,\"devLightVals\":{\"currLightIntensity\":800,\"currUltraviolet\":7}},"
                    + "{\"channel\":99,\"type\":7,\"curVal\":1013}");
        }
        assertEquals("0", RetrofitUtil.getHttpService().bind(token, json("{\"mac\":\"" + mac + "\",\"matchingMode\":\"W003\"}")).blockingFirst().getStatus());
    }

    private static void upload(String mac, long time, String sensors) throws Exception {
        Host.upload("serial=2&mac=" + mac + "&time=" + time, "{\"weatherStatus\":32,\"sensorDatas\":[" + sensors + "]}");
    }
}
