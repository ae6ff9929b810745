package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.util.Pair;
import android.widget.EditText;
import android.widget.Spinner;

import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.model.LoginModelImp;
import com.bralaren.direktwetter.model.RegisterModelImp;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.NewApConnectActivity;
import com.bralaren.direktwetter.ui.activity.OperateActivity;
import com.bralaren.direktwetter.ui.activity.SelectW1W2Activity;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.widget.ApConnectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.station.UdpStation;

/** Issue [ap], J15: pairing a W001/W002 station in AP mode (kwifi_lib) against the UDP station and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ApPairingTest {
    private static final String ROUTER = "HomeRouter", ROUTER_PWD = "secret123";
    private UdpStation station;
    private WifiManager wifi;
    private Pair<Integer, Boolean> seen;
    private int age;
    private boolean hotspot = true;

    @Before
    public void setUp() throws Exception {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        join(ROUTER);
    }

    /**
     * The host's frames: a device's clock runs on while the main thread works; Robolectric's stays still inside one
     * idle(), where Main's pull-to-refresh scroller (reposting itself until its time is up) would spin for ever.
     */
    private final Thread clock = new Thread(() -> {
        while (!Thread.currentThread().isInterrupted()) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
            Host.sleep(20);
        }
    });

    @After
    public void tearDown() {
        clock.interrupt();
        if (station != null) station.close();
    }

    @Test
    public void w002FromSelectScreen() throws Exception {
        login();
        station("W002");
        Activity select = Robolectric.buildActivity(SelectW1W2Activity.class).setup().get();
        select.findViewById(R.id.rl_select_module_w2).performClick();
        Activity operate = Host.follow(5000);
        assertTrue(operate instanceof OperateActivity);
        operate.findViewById(R.id.btn_next).performClick();
        Activity connect = Host.follow(5000);
        assertTrue(connect instanceof NewApConnectActivity);
        Spinner spinner = connect.findViewById(R.id.spinner);
        System.out.println("spinner " + spinner.getCount() + " " + spinner.getSelectedItem());
        ((EditText) connect.findViewById(R.id.et_password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.btn_next).performClick();
        long t0 = System.currentTimeMillis();
        assertTrue(run(() -> ShadowDialog.getLatestDialog() instanceof ApConnectDialog, 40_000));
        System.out.println("bound after " + (System.currentTimeMillis() - t0) + " " + Host.visibleTexts(connect));
        System.out.println("station ssid=" + station.ssid() + " key=" + station.key() + " server=" + station.server());
        User user = DaoHadle.getUser();
        BindedDevice bound = RetrofitUtil.getHttpService().getBindedDevice(user.getToken()).blockingFirst().getContent();
        System.out.println("server: " + bound.getMac() + " " + bound.getMatchingMode());
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        clock.start();
        Activity main = Host.follow(5000);
        assertTrue(main instanceof MainActivity);
        Host.waitUntil(() -> false, 8000);
        System.out.println("main: " + Host.visibleTexts(main) + " toast " + ShadowToast.getTextOfLatestToast());
    }

    /** Runs the app (and the phone's Wi-Fi, answering the networks the app joins) until cond holds. */
    private boolean run(BooleanSupplier cond, long ms) {
        return Host.waitUntil(() -> {
            wifiTick();
            return cond.getAsBoolean();
        }, ms);
    }

    /**
     * The phone's Wi-Fi: Robolectric's WifiManager.reconnect() takes the network the app enabled last; this sends the
     * broadcasts a real join gives (after a short pause, so the app's receiver registered on its io thread is in place).
     */
    private void wifiTick() {
        ShadowWifiManager sw = shadowOf(wifi);
        Pair<Integer, Boolean> last = sw.getLastEnabledNetwork();
        if (last == null || last == seen || ++age < 3) return;
        seen = last;
        age = 0;
        WifiConfiguration c = sw.getWifiConfiguration(last.first);
        String ssid = c.SSID.replace("\"", "");
        System.out.println("wifi host: app joins " + ssid + " key " + c.preSharedKey);
        Context app = RuntimeEnvironment.getApplication();
        if (ssid.equals(ROUTER) && !("\"" + ROUTER_PWD + "\"").equals(c.preSharedKey)) {
            app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            return;
        }
        join(ssid);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.COMPLETED));
    }

    /** The phone on a network, with the router and (when the station is in AP mode) its hotspot in the scan list. */
    private void join(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        List<ScanResult> scan = new ArrayList<>();
        scan.add(network(ROUTER, "[WPA2-PSK-CCMP][ESS]"));
        if (hotspot) scan.add(network("LivingSmart", "[ESS]"));
        shadowOf(wifi).setScanResults(scan);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    private static ScanResult network(String ssid, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = ssid.equals(ROUTER) ? "00:11:22:33:44:55" : "ac:cf:23:00:00:01";
        r.capabilities = capabilities;
        r.frequency = 2437;
        r.level = -50;
        return r;
    }

    private void station(String model) throws Exception {
        station = new UdpStation(model, "ACCF23" + UUID.randomUUID().toString().substring(0, 6).toUpperCase(), 0,
                Host.server().url(), 60_000);
        station.plugIn();
    }

    /** Registers and logs in a new account through the app's models; the login stores the User. */
    private static User login() {
        Context context = RuntimeEnvironment.getApplication();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"email\":\"" + UUID.randomUUID() + "@example.org\",\"pwd\":\"0123456789abcdef\"}");
        boolean[] registered = new boolean[1];
        MvpConnector.NetworkListener<User> listener = new MvpConnector.NetworkListener<User>() {
            @Override
            public void RequestSuccess(User res, String method) {
                registered[0] = true;
            }

            @Override
            public void RequestFail(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        };
        new RegisterModelImp(listener, context).RequestNetwork(body);
        assertTrue(Host.waitUntil(() -> registered[0], 10_000));
        new LoginModelImp(listener, context).RequestNetwork(body);
        assertTrue(Host.waitUntil(() -> DaoHadle.getUser() != null, 10_000));
        return DaoHadle.getUser();
    }
}
