/*
 * Runs registration, login, device binding, time-zone lookup, location saving and forecast
 * fetching through the app's model classes against the server that Host.server() starts, then
 * checks the beans each model hands its listener and what DaoHadle holds afterwards. Every
 * listener callback records its argument in the shared map got under the callback's own name. The
 * test thread then uses await to block until that name appears and to take the value out. The
 * second test points Constant.BASE_URL at a port from Host.freePort() and resets RetrofitUtil, so
 * that a login reports code 0 with the network-error text.
 */
package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.Host.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.event.MapLocationEvent;
import com.bralaren.direktwetter.model.LoginModelImp;
import com.bralaren.direktwetter.model.MapModelImp;
import com.bralaren.direktwetter.model.RegisterModelImp;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;


/**
 * The app's own models call the cloud server stand-in through RetrofitUtil.getHttpService() and get
 * back the beans the screens show (the history fetch: HistoryDownloadTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /** What the models handed to their listeners, by callback name. */
    private final Map<String, Object> got = new ConcurrentHashMap<>();

    @Test
    public void registerLoginBindLocationAndForecastThroughTheModels() throws Exception {
        Host.server();
        // The random UUID gives each run a new email, so the first registration succeeds and the
        // second one is rejected as a duplicate.
        String account = "{\"email\":\"" + UUID.randomUUID() + "@example.org\",\"pwd\":\"0f343b0931126a20f133d67c2b018a3b\"}";
        new RegisterModelImp(listener(), app).RequestNetwork(json(account));
        // On success listener() stores the method string it was given, not the result, so the
        // check here is against "success".
        assertEquals("success", await("RequestSuccess"));
        new RegisterModelImp(listener(), app).RequestNetwork(json(account));
        // The failure callback joins code and message with a space, so a duplicate account reads
        // "10001 " followed by the registered string.
        assertEquals("10001 " + app.getString(R.string.registered), await("RequestFail"));
        // This drops anything left over from the registrations, so the login's await can only be
        // satisfied by the login itself.
        got.clear();
        new LoginModelImp(listener(), app).RequestNetwork(json(account));
        assertEquals("success", await("RequestSuccess"));
        // Login is expected to have stored the user locally, with a 32-character token and the
        // email from the account JSON.
        User user = DaoHadle.getUser();
        assertEquals(32, user.getToken().length());
        assertTrue(account.contains(user.getEmail()));

        // mapListener keeps the beans themselves, so RequestSuccess holds a DeviceLocation here
        // instead of a method string.
        MapModelImp map = new MapModelImp(mapListener(), app);
        String mac = Host.newMac();
        map.requestBindDevice(json("{\"mac\":\"" + mac + "\",\"matchingMode\":\"W003\"}"));
        assertEquals(mac, ((Device) await("responseBindDevice")).getMac());
        assertEquals(mac, DaoHadle.getDevice().getMac());

        map.getTimeZone(Map.of("location", "52.52,13.405", "timestamp", "1700000000", "key", "YOUR_KEY"));
        TimeZoneInfo zone = (TimeZoneInfo) await("TimeZoneSuccess");
        assertEquals("Europe/Berlin", zone.getTimeZoneId());
        // Only the sum of the raw and summer-time offsets is checked, so a split of 3600 + 0 and
        // one of 0 + 3600 both pass.
        assertEquals(3600, zone.getRawOffset() + zone.getDstOffset());

        map.saveDeviceInfo(json("{\"lat\":52.52,\"lng\":13.405,\"timezone\":\"Europe/Berlin\",\"itimezone\":1}"));
        assertEquals(true, await("saveDeviceSuccess"));
        // RequestSuccess is the key about to be reused, so it is cleared first to make sure the
        // value awaited next comes from RequestNetwork.
        got.clear();
        // The call gets null and no coordinates, and the check below expects back the Berlin
        // location saved just above.
        map.RequestNetwork(null);
        DeviceLocation location = (DeviceLocation) await("RequestSuccess");
        assertEquals("Germany,Berlin,Europe/Berlin", location.getCountry() + "," + location.getCity() + "," + location.getTimezone());
        // The latitude is compared with a delta of 1e-9 because it is a double that has gone
        // through JSON.
        assertEquals(52.52, DaoHadle.getDeviceLocation().getLat(), 1e-9);

        map.requestYahooData(null);
        YahooWeather forecast = (YahooWeather) await("responseYahooDataSuccess");
        assertEquals("Berlin", forecast.location.getCity());
        assertEquals(5, forecast.forecast.forecasts.size());
        assertEquals("5:43 am", DaoHadle.getYahooData().realtime.getSunrise());
    }

    @Test
    public void anUnreachableServerGivesTheNetworkErrorMessage() throws Exception {
        Host.server();
        Constant.BASE_URL = "http://127.0.0.1:" + Host.freePort() + "/V1.0/";
        // Resetting the URL index and clearing the cached RetrofitUtil makes the next HTTP service
        // be built against the unreachable BASE_URL.
        RetrofitUtil.setUrl(0);
        RetrofitUtil.clearRetrofitUtil();
        new LoginModelImp(listener(), app).RequestNetwork(json("{\"email\":\"a@example.org\",\"pwd\":\"x\"}"));
        assertEquals("0 " + app.getString(R.string.net_error), await("RequestFail"));
    }

    /**
     * The failure message includes the whole map, so a timeout shows which callbacks did arrive.
     * Removing the entry lets the same callback name be awaited again later.
     */
    private Object await(String callback) {
        assertTrue(callback + " " + got, Host.waitUntil(() -> got.containsKey(callback), 10_000));
        return got.remove(callback);
    }

    /**
     * The result type T is ignored. Success records only the method name, and failure records
     * "code msg".
     */
    private <T> MvpConnector.NetworkListener<T> listener() {
        return new MvpConnector.NetworkListener<T>() {
            @Override
            public void RequestSuccess(T res, String method) {
                got.put("RequestSuccess", method);
            }

            @Override
            public void RequestFail(int code, String msg) {
                got.put("RequestFail", code + " " + msg);
            }
        };
    }

    /**
     * Each callback stores its argument under its own name. The callbacks that take no argument
     * store "" because ConcurrentHashMap rejects null values.
     */
    private MapLocationEvent.MapLocationListener mapListener() {
        return new MapLocationEvent.MapLocationListener() {
            @Override
            public void RequestSuccess(DeviceLocation res, String method) {
                got.put("RequestSuccess", res);
            }

            @Override
            public void RequestFail(int code, String msg) {
                got.put("RequestFail", code + " " + msg);
            }

            @Override
            public void TimeZoneSuccess(TimeZoneInfo data) {
                got.put("TimeZoneSuccess", data);
            }

            @Override
            public void TimeZoneFail(Throwable t) {
                got.put("TimeZoneFail", t);
            }

            @Override
            public void GoogleTimeZoneFail() {
                got.put("GoogleTimeZoneFail", "");
            }

            @Override
            public void responseYahooDataFail() {
                got.put("responseYahooDataFail", "");
            }

            @Override
            public void responseYahooDataSuccess(YahooWeather yahooWeather) {
                got.put("responseYahooDataSuccess", yahooWeather);
            }

            @Override
            public void responseBindDevice(Device device) {
                got.put("responseBindDevice", device);
            }

            @Override
            public void saveDeviceSuccess(Boolean b) {
                got.put("saveDeviceSuccess", b);
            }
        };
    }
}
