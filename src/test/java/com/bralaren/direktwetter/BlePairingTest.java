/*
 * Robolectric tests of W003 pairing over Bluetooth LE, using a BleStation object and the server
 * from Host. setUp puts the phone on the home router and gives it a GPS fix. It also turns
 * Bluetooth on and places the station in the BLE scan results. A GATT interceptor then hands the
 * app's connection to the station, which answers the app's writes through the callback it wraps.
 * The tests drive MapActivity, Operate, BleScan and NewApConnect by clicks. They check the step
 * icons, the router SSID and key the station received, and the binding the server records. The
 * station is created fresh for each test in setUp and closed in tearDown.
 */
package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.User;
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

import stubs.station.BleStation;

/** Pairing a W003 station over Bluetooth LE against the BLE station and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BlePairingTest {
    /**
     * These are the router SSID and password that the station is expected to receive.
     */
    private static final String ROUTER = "HomeRouter", ROUTER_PWD = "secret123";
    private BleStation station;

    @Before
    public void setUp() throws Exception {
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
        // This last known GPS fix near Berlin is what the map screen can read as the phone's
        // place.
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
        // The scan list holds only the router, because W003 pairs over Bluetooth and has no
        // hotspot.
        shadowOf(wifi).setScanResults(scan);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Bluetooth on, and the station stand-in in radio range (Robolectric's Bluetooth shadows).
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The six random characters give both addresses; for example "3F9A0C" gives BLE address
        // A4:C1:38:3F:9A:0C and station MAC ACCF233F9A0C.
        String n = UUID.randomUUID().toString().replace("-", "").substring(0, 6).toUpperCase();
        station = new BleStation("A4:C1:38:" + n.substring(0, 2) + ":" + n.substring(2, 4) + ":" + n.substring(4),
                "weather-W003", "ACCF23" + n, Host.server().url(), 60_000);
        // The device is named so that BleScan lists it under station.name().
        shadowOf(station.device()).setName(station.name());
        // The station is seen at -60 dBm; pairFromTheMapToMain expects BleScan to show that as the
        // xinhao_3 signal icon.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(station.scanResult(-60));
        // This runs when the app connects over GATT. It offers the station's service, allows
        // notifications on its characteristic, and installs the callback from station.attach so
        // the station sees and answers the app's traffic. Only then does it report the connection.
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
        // station is always set in setUp, so it needs no null check here.
        station.close();
    }

    /**
     * From the map (UnboundDialog's "rebind"): the place, Operate's scan, BleScan's list with the station and its
     * signal, NewApConnect with the router; the four steps tick, the server binds the station's MAC as W003, the
     * confirm closes Operate and BleScan, and Main shows the station's readings.
     */
    @Test
    public void pairFromTheMapToMain() throws Exception {
        User user = Host.newUser();
        Activity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        ((EditText) map.findViewById(R.id.search_et)).setText("Berl");
        RecyclerView places = map.findViewById(R.id.address_list);
        assertTrue(Host.waitUntil(() -> places.getAdapter() != null && places.getChildCount() > 0, 5_000));
        places.getChildAt(0).performClick();
        Host.waitUntil(() -> false, 300);
        map.findViewById(R.id.setting).performClick();
        Activity operate = Host.follow(10_000);
        assertTrue(operate instanceof OperateActivity);
        // A condition that is never true makes waitUntil just let Operate run for 500 ms before
        // the click.
        Host.waitUntil(() -> false, 500);
        operate.findViewById(R.id.btn_next).performClick();
        Activity scan = Host.follow(5_000);
        assertTrue(scan instanceof BleScanActivity);
        ListView list = scan.findViewById(R.id.lv_device);
        assertTrue(Host.waitUntil(() -> list.getChildCount() > 0, 5_000));
        View row = list.getChildAt(0);
        assertEquals(station.name(), ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(R.mipmap.xinhao_3, shadowOf(((ImageView) row.findViewById(R.id.iv_signal)).getDrawable()).getCreatedFromResId());
        // A click on the first row opens NewApConnect for that station.
        list.performItemClick(row, 0, 0);
        Activity connect = Host.follow(5_000);
        assertTrue(connect instanceof NewApConnectActivity);
        ((EditText) connect.findViewById(R.id.et_password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.btn_next).performClick();

        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ApConnectDialog, 30_000));
        // R.mipmap.fin on all four step icons means each pairing step succeeded.
        for (int id : new int[]{R.id.iv_connect1, R.id.iv_connect2, R.id.iv_connect3, R.id.iv_connect4}) {
            assertEquals(R.mipmap.fin, shadowOf(((ImageView) connect.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(ROUTER, station.ssid());
        assertEquals(ROUTER_PWD, station.key());
        BindedDevice bound = RetrofitUtil.getHttpService().getBindedDevice(user.getToken()).blockingFirst().getContent();
        assertEquals(station.mac(), bound.getMac());
        assertEquals("W003", bound.getMatchingMode());

        ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
        Activity main = Host.follow(10_000);
        assertTrue(main instanceof MainActivity);
        // Confirming the dialog makes Operate and BleScan finish through the broadcasts they
        // receive.
        assertTrue("closed by their broadcasts", operate.isFinishing() && scan.isFinishing());
        // The server reports a float reading, so it is rounded to match what Main shows, for
        // example 54.6 gives "55%".
        String humidity = masterHumidity(user) + "%";
        assertTrue(Host.waitUntil(() -> Host.visibleTexts(main).contains(humidity), 15_000));
    }

    /** The router password check of NewApConnect: under 8 characters, or holding ',', '=' or '?', is refused. */
    @Test
    public void routerPasswordIsChecked() throws Exception {
        Host.newUser();
        Activity connect = newApConnect();
        EditText pwd = connect.findViewById(R.id.et_password);
        // A 7-character password gets pwd_invalid_2; a password of 8 or more characters that holds
        // ',', '=' or '?' gets letter_number.
        String[][] cases = {{"secret1", connect.getString(R.string.pwd_invalid_2)}, {"secret,123", connect.getString(R.string.letter_number)},
                {"secret=123", connect.getString(R.string.letter_number)}, {"secret?123", connect.getString(R.string.letter_number)}};
        for (String[] c : cases) {
            pwd.setText(c[0]);
            connect.findViewById(R.id.btn_next).performClick();
            Host.waitUntil(() -> false, 100);
            // The password under test is the failure message, so a failing assert names its case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // After every refusal the input area is still showing.
        assertEquals(View.VISIBLE, connect.findViewById(R.id.input_rl).getVisibility());
        Host.waitUntil(() -> false, 500);
        // The wait gives any stray write time to reach the station, and none arrives.
        assertNull("the station was not contacted", station.ssid());
    }

    /** A station that stops answering: step 2 fails after its resends; "retry" resumes it and the pairing completes. */
    @Test
    public void silentStationFailsItsStepAndRetryResumes() throws Exception {
        User user = Host.newUser();
        Activity connect = newApConnect();
        // The station stops answering before the click, so step 1 completes and step 2 runs out of
        // resends.
        station.setAnswering(false);
        ((EditText) connect.findViewById(R.id.et_password)).setText(ROUTER_PWD);
        connect.findViewById(R.id.btn_next).performClick();
        View retry = connect.findViewById(R.id.btn_retry);
        assertTrue(Host.waitUntil(() -> retry.getVisibility() == View.VISIBLE, 20_000));
        assertEquals(R.mipmap.fin, shadowOf(((ImageView) connect.findViewById(R.id.iv_connect1)).getDrawable()).getCreatedFromResId());
        // R.mipmap.shib marks step 2 as failed, and the station got no SSID.
        assertEquals(R.mipmap.shib, shadowOf(((ImageView) connect.findViewById(R.id.iv_connect2)).getDrawable()).getCreatedFromResId());
        assertNull(station.ssid());

        // Retry resumes at the failed step, and the station now answers, so pairing completes and
        // the server binds its MAC.
        station.setAnswering(true);
        retry.performClick();
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ApConnectDialog, 20_000));
        assertEquals(ROUTER, station.ssid());
        assertEquals(station.mac(), RetrofitUtil.getHttpService().getBindedDevice(user.getToken()).blockingFirst().getContent().getMac());
    }

    /** NewApConnect as BleScan opens it for the listed station. */
    private Activity newApConnect() {
        // MODEL_MAC carries the station's BLE address, as BleScan would pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewApConnectActivity.class)
                .putExtra("MODEL_TYPE", "W003").putExtra("MODEL_MAC", station.address());
        return Robolectric.buildActivity(NewApConnectActivity.class, intent).setup().get();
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
