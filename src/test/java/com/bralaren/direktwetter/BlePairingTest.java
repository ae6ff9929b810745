package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.model.LoginModelImp;
import com.bralaren.direktwetter.model.RegisterModelImp;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.ui.activity.BleScanActivity;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.MapActivity;
import com.bralaren.direktwetter.ui.activity.NewApConnectActivity;
import com.bralaren.direktwetter.ui.activity.OperateActivity;
import com.bralaren.direktwetter.widget.ApConnectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.station.BleStation;

/** Issue [ble], J14: pairing a W003 station over Bluetooth LE against the BLE station and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BlePairingTest {
    private static final String ROUTER = "HomeRouter", ROUTER_PWD = "secret123";
    private BleStation station;
    static long T0 = System.currentTimeMillis();

    /** The host's frames: Main's pull-to-refresh scroller needs a clock that runs on inside one looper idle. */
    private final Thread clock = new Thread(() -> {
        while (!Thread.currentThread().isInterrupted()) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
            Host.sleep(20);
        }
    });

    @Before
    public void setUp() throws Exception {
        T0 = System.currentTimeMillis();
        System.setProperty("stubs.places", "stubs/data/places.json");
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.40);
        fix.setLongitude(13.10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The phone on the home router, with the router in its Wi-Fi scan list.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ROUTER);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult router = new ScanResult();
        router.SSID = ROUTER;
        router.BSSID = "00:11:22:33:44:55";
        router.capabilities = "[WPA2-PSK-CCMP][ESS]";
        router.frequency = 2437;
        router.level = -50;
        List<ScanResult> scan = new ArrayList<>();
        scan.add(router);
        shadowOf(wifi).setScanResults(scan);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Bluetooth on, and the station stand-in in radio range (Robolectric's Bluetooth shadows).
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        String n = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
        station = new BleStation("A4:C1:38:" + n.substring(0, 2) + ":" + n.substring(2, 4) + ":" + n.substring(4),
                "weather-W003", "ACCF23" + n, Host.server().url(), 60_000);
        shadowOf(station.device()).setName(station.name());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(station.scanResult(-60));
        shadowOf(station.device()).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt g = Shadow.extract(gatt);
            g.addDiscoverableService(station.service());
            g.allowCharacteristicNotification(station.notifyCharacteristic());
            g.setGattCallback(station.attach(gatt, g.getGattCallback()));
            g.notifyConnection(station.address());
        });
    }

    @After
    public void tearDown() {
        clock.interrupt();
        station.close();
    }

    @Test
    public void pairFromMapToMain() throws Exception {
        User user = login();
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " User user = login();");
        // UnboundDialog's "rebind": the map, where the station's place is chosen first.
        Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Activity map = Robolectric.buildActivity(MapActivi");
        ((EditText) map.findViewById(R.id.search_et)).setText("Berl");
        RecyclerView places = map.findViewById(R.id.address_list);
        assertTrue(Host.waitUntil(() -> places.getAdapter() != null && places.getChildCount() > 0, 5_000));
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " assertTrue(Host.waitUntil(() -> places.getAdapter(");
        places.getChildAt(0).performClick();
        Host.waitUntil(() -> false, 300);
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Host.waitUntil(() -> false, 300);");
        map.findViewById(R.id.setting).performClick();
        Activity operate = Host.follow(10_000);
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Activity operate = Host.follow(10_000);");
        System.out.println("after map: " + operate + " toast " + ShadowToast.getTextOfLatestToast());
        assertTrue(operate instanceof OperateActivity);
        Host.waitUntil(() -> false, 1_000);
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Host.waitUntil(() -> false, 1_000);");
        operate.findViewById(R.id.btn_next).performClick();
        Activity scan = Host.follow(5_000);
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Activity scan = Host.follow(5_000);");
        assertTrue(scan instanceof BleScanActivity);
        ListView list = scan.findViewById(R.id.lv_device);
        assertTrue(Host.waitUntil(() -> list.getChildCount() > 0, 5_000));
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " assertTrue(Host.waitUntil(() -> list.getChildCount");
        System.out.println("listed: " + Host.visibleTexts(scan));
        View row = list.getChildAt(0);
        assertEquals("weather-W003", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        Activity connect = Host.follow(5_000);
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Activity connect = Host.follow(5_000);");
        assertTrue(connect instanceof NewApConnectActivity);
        ((EditText) connect.findViewById(R.id.et_password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.btn_next).performClick();
        long t0 = System.currentTimeMillis();
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ApConnectDialog, 30_000));
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " assertTrue(Host.waitUntil(() -> ShadowDialog.getLa");
        System.out.println("bound after " + (System.currentTimeMillis() - t0) + " ssid=" + station.ssid() + " key=" + station.key()
                + " server=" + station.server());
        BindedDevice bound = RetrofitUtil.getHttpService().getBindedDevice(user.getToken()).blockingFirst().getContent();
        System.out.println("server: " + bound.getMac() + " " + bound.getMatchingMode());
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        clock.start();
        Activity main = Host.follow(5_000);
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Activity main = Host.follow(5_000);");
        assertTrue(main instanceof MainActivity);
        Host.waitUntil(() -> false, 8_000);
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " Host.waitUntil(() -> false, 8_000);");
        System.out.println("main: " + Host.visibleTexts(main) + " toast " + ShadowToast.getTextOfLatestToast()
                + " operate finished " + operate.isFinishing() + " scan finished " + scan.isFinishing());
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
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " assertTrue(Host.waitUntil(() -> registered[0], 10_");
        new LoginModelImp(listener, context).RequestNetwork(body);
        assertTrue(Host.waitUntil(() -> DaoHadle.getUser() != null, 10_000));
        System.out.println("LAP " + (System.currentTimeMillis() - T0) + " assertTrue(Host.waitUntil(() -> DaoHadle.getUser()");
        return DaoHadle.getUser();
    }
}
