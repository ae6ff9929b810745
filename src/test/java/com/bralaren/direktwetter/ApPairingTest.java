/*
 * Robolectric tests that drive the app's AP-mode pairing screens end to end, using a UDP station
 * object and the server that Host provides. setUp puts the phone on the home router with joined,
 * reports location and Wi-Fi connectivity as on, and grants the permissions the screens ask for.
 * Each test creates a user on the server and plugs in a station of one model. It then clicks
 * through the activities and polls with run, which calls wifiTick on every poll so the phone's
 * Wi-Fi answers each network the app enables. The fields hotspot, hotspotSsid, seen, age and
 * routerJoins are the shared Wi-Fi state between joined, wifiTick and the tests. The checks are
 * the SSID, key and server the station received, and the binding the server records.
 */
package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.Host.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.ui.activity.APConnectActivity;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.MapActivity;
import com.bralaren.direktwetter.ui.activity.NewApConnectActivity;
import com.bralaren.direktwetter.ui.activity.OperateActivity;
import com.bralaren.direktwetter.ui.activity.PairSelectActivity;
import com.bralaren.direktwetter.ui.activity.SelectW1W2Activity;
import com.bralaren.direktwetter.widget.ApConnectDialog;
import com.bralaren.direktwetter.widget.SolveDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.station.UdpStation;

/** Pairing a W001/W002 station in AP mode (kwifi_lib) against the UDP station and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ApPairingTest {
    /**
     * wifiTick accepts a router join only when the app's preSharedKey equals ROUTER_PWD wrapped in
     * double quotes.
     */
    private static final String ROUTER = "HomeRouter", ROUTER_PWD = "secret123";
    /**
     * This is the SSID the station's hotspot shows in the scan list; a test that changes it must
     * call joined again to rebuild that list.
     */
    private String hotspotSsid = "LivingSmart";
    private UdpStation station;
    private WifiManager wifi;
    /**
     * When false, joined leaves the hotspot out of the scan list and wifiTick ignores every join
     * to it, so the app never reaches a station.
     */
    private boolean hotspot = true;
    /**
     * This is the last enabled network that wifiTick has already handled. It is compared by
     * identity, so only a different Pair object counts as a new join.
     */
    private Pair<Integer, Boolean> seen;
    /**
     * age counts the polls since a new enabled network appeared; routerJoins counts every router
     * join wifiTick handles, refused ones included.
     */
    private int age, routerJoins;

    @Before
    public void setUp() throws Exception {
        // Host.server() is called before any screen is built, so its URL is ready for the station
        // and the app.
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The phone starts on the router, and the scan list holds the router plus, while hotspot
        // is true, the station's hotspot.
        joined(ROUTER);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    @After
    public void tearDown() {
        // noStationGivesNotFoundDevice never calls station(), so station can still be null here.
        if (station != null) station.close();
    }

    /** From SelectW1W2: W002 → Operate → NewApConnect; the station is configured, bound as W002, and Main shows it. */
    @Test
    public void w002PairsFromTheSelectScreenToMain() throws Exception {
        User user = Host.newUser();
        // The station's place was chosen on the map before pairing.
        assertEquals("0", RetrofitUtil.getHttpService().setLocation(user.getToken(), json("{\"lat\":52.52,\"lng\":13.405}"))
                .blockingFirst().getStatus());
        // The station must be plugged in before the screens start, or the app would find nothing
        // to configure.
        station("W002");
        Activity select = Robolectric.buildActivity(SelectW1W2Activity.class).setup().get();
        select.findViewById(R.id.rl_select_module_w2).performClick();
        // Host.follow waits up to 5 s and returns the activity the click started.
        Activity operate = Host.follow(5_000);
        assertTrue(operate instanceof OperateActivity);
        operate.findViewById(R.id.btn_next).performClick();
        Activity connect = Host.follow(5_000);
        assertTrue(connect instanceof NewApConnectActivity);
        ((EditText) connect.findViewById(R.id.et_password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.btn_next).performClick();

        // run is used rather than Host.waitUntil because the app's Wi-Fi joins complete only
        // through wifiTick. The ApConnectDialog appears once configuring and binding have
        // finished.
        assertTrue(run(() -> ShadowDialog.getLatestDialog() instanceof ApConnectDialog, 30_000));
        assertEquals(ROUTER, station.ssid());
        assertEquals(ROUTER_PWD, station.key());
        // This is the server line the app sent to the station over UDP.
        assertEquals("UDP,CLIENT,10000,station-test.example", station.server());
        BindedDevice bound = RetrofitUtil.getHttpService().getBindedDevice(user.getToken()).blockingFirst().getContent();
        assertEquals(station.mac(), bound.getMac());
        assertEquals("W002", bound.getMatchingMode());
        // After configuring, the app has put the phone back on the home router.
        assertEquals(ROUTER, wifi.getConnectionInfo().getSSID().replace("\"", ""));

        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        Activity main = Host.follow(10_000);
        assertTrue(main instanceof MainActivity);
        assertTrue("closed by the broadcast", operate.isFinishing() && select.isFinishing());
        // The server reports a float reading, so it is rounded to match what Main shows, for
        // example 54.6 gives "55%".
        String humidity = masterHumidity(user) + "%";
        assertTrue(Host.waitUntil(() -> Host.visibleTexts(main).contains(humidity), 15_000));
    }

    /**
     * From PairSelect: a QR code holding type_id=W001 opens APConnect, whose W001 run configures and binds the
     * station; a typed id (EnterPopWindow) opens APConnect for W002; an unknown id is refused.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pairSelectByQrCodeAndByTypedId() throws Exception {
        User user = Host.newUser();
        station("W001");
        // This builds a 240×240 PNG of a QR code: set modules are black (0) and the rest white
        // (0xffffff).
        File qr = File.createTempFile("pair", ".png");
        BitMatrix m = new QRCodeWriter().encode("https://vendor.example/app?type_id=W001andlang=en", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        ImageIO.write(img, "png", qr);
        // ScannerView reads this file as its camera frame. The finally block resets it so later
        // screens don't scan the same code.
        ScannerView.setFrameImage(qr.getPath());
        try {
            Robolectric.buildActivity(PairSelectActivity.class).setup();
        } finally {
            ScannerView.setFrameImage(null);
        }
        Activity connect = Host.follow(5_000);
        assertTrue(connect instanceof APConnectActivity);
        connect.findViewById(R.id.next).performClick();
        // A condition that is never true makes waitUntil just let the app run for 300 ms between
        // the two clicks.
        Host.waitUntil(() -> false, 300);
        ((EditText) connect.findViewById(R.id.password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.next).performClick();

        PopupWindow[] done = new PopupWindow[1];
        // The lambda can't assign a local variable, so it stores the popup in a one-element array.
        // It stops only when the popup exists and the server already holds a binding.
        assertTrue(run(() -> (done[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && isBound(user), 30_000));
        assertEquals(ROUTER, station.ssid());
        assertEquals(ROUTER_PWD, station.key());
        BindedDevice bound = RetrofitUtil.getHttpService().getBindedDevice(user.getToken()).blockingFirst().getContent();
        assertEquals(station.mac(), bound.getMac());
        assertEquals("W001", bound.getMatchingMode());
        done[0].getContentView().findViewById(R.id.agree_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // A TYPE extra of 1 makes the map's Done go back to Main; getIntExtra returns 0 if the
        // extra is missing.
        assertEquals("the map's Done returns to Main", 1, next.getIntExtra("TYPE", 0));

        Activity pair = Robolectric.buildActivity(PairSelectActivity.class).setup().get();
        pair.findViewById(R.id.enter_id_btn).performClick();
        EditText id = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.enter_view);
        // The id is checked as it is typed, so "w003" raises the id_error toast with no further
        // click.
        id.setText("w003");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.id_error), ShadowToast.getTextOfLatestToast());
        id.setText("w002");
        // Lowercase "w002" is accepted, and APConnect receives the model in upper case.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(APConnectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("W002", next.getStringExtra("MODEL_TYPE"));
    }

    /** A router that refuses the password: PWD_ERROR ("invalid password") after the three automatic attempts. */
    @Test
    public void wrongRouterPasswordGivesPwdError() throws Exception {
        Host.newUser();
        station("W002");
        Activity connect = newApConnect("W002");
        ((EditText) connect.findViewById(R.id.et_password)).setText("wrong-pass");
        connect.findViewById(R.id.btn_next).performClick();
        View retry = connect.findViewById(R.id.btn_retry);
        // The retry button shows only once the app has given up on the router.
        assertTrue(run(() -> retry.getVisibility() == View.VISIBLE, 20_000));
        assertEquals(connect.getString(R.string.invalid_pwd), ShadowToast.getTextOfLatestToast());
        // The router refused every join, so the station never received any SSID.
        assertNull(station.ssid());
    }

    /** A station whose hotspot has the alternate name LPT220 is found and configured too. */
    @Test
    public void alternateHotspotNamePairs() throws Exception {
        Host.newUser();
        // joined must run again after the name changes, because setUp already filled the scan list
        // with the old hotspot name.
        hotspotSsid = "LPT220";
        joined(ROUTER);
        station("W002");
        Activity connect = newApConnect("W002");
        ((EditText) connect.findViewById(R.id.et_password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.btn_next).performClick();
        assertTrue(run(() -> ROUTER.equals(station.ssid()), 30_000));
    }

    /** No station hotspot in range: NOT_FOUND_DEVICE ("no device") after three attempts, and the troubleshooting dialog. */
    @Test
    public void noStationGivesNotFoundDevice() throws Exception {
        Host.newUser();
        // hotspot is set before joined, so the rebuilt scan list shows only the router.
        hotspot = false;
        joined(ROUTER);
        Activity connect = newApConnect("W001");
        ((EditText) connect.findViewById(R.id.et_password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.btn_next).performClick();
        assertTrue(run(() -> ShadowDialog.getLatestDialog() instanceof SolveDialog, 20_000));
        assertEquals(connect.getString(R.string.no_device), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.btn_retry).getVisibility());
        // The app rejoins the router once per attempt, so three attempts give three router joins.
        assertEquals(3, routerJoins);
    }

    /**
     * This opens NewApConnect directly with the model extra and skips the select screens.
     */
    private Activity newApConnect(String model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewApConnectActivity.class).putExtra("MODEL_TYPE", model);
        return Robolectric.buildActivity(NewApConnectActivity.class, intent).setup().get();
    }

    /** Runs the app, and the phone's Wi-Fi answering the networks the app joins, until cond holds. */
    private boolean run(BooleanSupplier cond, long ms) {
        // wifiTick runs before every check, so the Wi-Fi reacts between the app's steps.
        return Host.waitUntil(() -> {
            wifiTick();
            return cond.getAsBoolean();
        }, ms);
    }

    /**
     * The phone's Wi-Fi. Robolectric's WifiManager.reconnect() connects to the network the app enabled last; this adds
     * the broadcasts a real join gives (a little later, so a receiver the app registers on its io thread is in place):
     * the router refuses any key but its own, and the hotspot is there only while the station is in AP mode.
     */
    private void wifiTick() {
        ShadowWifiManager sw = shadowOf(wifi);
        Pair<Integer, Boolean> last = sw.getLastEnabledNetwork();
        // age counts only while an unhandled network is pending, because the || stops before ++age
        // when last == seen. The first two polls return, and the third handles the join, so a
        // receiver the app registers has time to be in place.
        if (last == null || last == seen || ++age < 3) return;
        seen = last;
        age = 0;
        // last.first is the network id the app enabled; the configuration's SSID carries quotes,
        // which are stripped next.
        WifiConfiguration c = sw.getWifiConfiguration(last.first);
        String ssid = c.SSID.replace("\"", "");
        Context app = RuntimeEnvironment.getApplication();
        if (ssid.equals(ROUTER)) routerJoins++;
        // A wrong key sends only a DISCONNECTED authentication-error broadcast and no joined call,
        // so the connection info stays on the previous network.
        if (ssid.equals(ROUTER) && !("\"" + ROUTER_PWD + "\"").equals(c.preSharedKey)) {
            app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            return;
        }
        // A missing hotspot gets no broadcast at all, and the app's join attempt runs out of time.
        if (ssid.equals(hotspotSsid) && !hotspot) return;
        // joined points the connection info at this SSID before the broadcasts, so receivers that
        // read getConnectionInfo see the new network.
        joined(ssid);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.COMPLETED));
    }

    /** The phone on a network; the scan list holds the router and, while the station is in AP mode, its hotspot. */
    private void joined(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        List<ScanResult> scan = new ArrayList<>();
        scan.add(network(ROUTER, "[WPA2-PSK-CCMP][ESS]"));
        // The hotspot is listed as open ("[ESS]") and the router as WPA2.
        if (hotspot) scan.add(network(hotspotSsid, "[ESS]"));
        shadowOf(wifi).setScanResults(scan);
    }

    private static ScanResult network(String ssid, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // Each SSID gets its own fixed BSSID, so the router and the hotspot stay distinct in the
        // scan list.
        r.BSSID = ssid.equals(ROUTER) ? "00:11:22:33:44:55" : "ac:cf:23:00:00:01";
        r.capabilities = capabilities;
        r.frequency = 2437;
        r.level = -50;
        return r;
    }

    private void station(String model) throws Exception {
        // The MAC is "ACCF23" plus six uppercase characters from a random UUID, so each test binds
        // a MAC not used by earlier tests.
        station = new UdpStation(model, "ACCF23" + UUID.randomUUID().toString().substring(0, 6).toUpperCase(), 0,
                Host.server().url(), 60_000);
        station.plugIn();
    }

    private static boolean isBound(User user) {
        BindedDevice d = RetrofitUtil.getHttpService().getBindedDevice(user.getToken()).blockingFirst().getContent();
        // A non-null content means the server holds a binding for this user.
        return d != null;
    }

    /** The station's master humidity (channel 0, type 2) in its latest reading on the server. */
    private static int masterHumidity(User user) {
        // getHome returns the latest reading; a missing sensor with channel 0 and type 2 fails the
        // test with "no humidity".
        DeviceWeather w = RetrofitUtil.getHttpService().getHome(user.getToken()).blockingFirst().getContent();
        for (SensorDatas d : w.getSensorDatas()) {
            if (d.getChannel() == 0 && d.getType() == 2) return Math.round(d.getCurVal());
        }
        throw new AssertionError("no humidity");
    }
}
