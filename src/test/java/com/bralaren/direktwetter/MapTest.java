/*
 * Drives the app from SplashActivity against a local HTTP server and checks where a station's
 * place ends up. Each test first builds server state over raw HttpURLConnection calls: account
 * registers, logs in and binds a MAC, post and upload send JSON, and location reads getLocation
 * back. hostAt then fakes the host's GPS fix. A fix near Shenzhen leads to the AMap fragment and
 * the fixes in Europe lead to the Google one. The UI is driven through signIn, search and choose,
 * each started screen is taken with Host.follow, and the stored place is read back over HTTP.
 */
package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.ui.activity.MainActivity;
import com.bralaren.direktwetter.ui.activity.MapActivity;
import com.bralaren.direktwetter.ui.activity.MineDeviceActivity;
import com.bralaren.direktwetter.ui.activity.SplashActivity;
import com.ezon.health.utils_lib.EncryptComUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Setting or changing the station's location on MapActivity (AMap inside China, Google elsewhere) and Main's map
 * (with the own and a nearby station), from the app's start against the server stand-in; places come from the run's
 * places file (Berlin, New York, Shenzhen).
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static final String PWD = "secret12";
    /**
     * Base address of the server from Host.server(); request paths such as V1.0/account/login are
     * appended to it with no separator.
     */
    private String url;

    @Before
    public void setUp() throws IOException {
        // Runs before every test, so each test gets its server and url afresh.
        url = Host.server().url();
        // Granted up front so the map screens can read the faked fix without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /** Outside China: Main sends a station without a place to the map; a search picks Berlin; Done stores it. */
    @Test
    public void stationWithoutPlaceIsPlacedThroughTheGoogleSearch() throws Exception {
        // The account gets a bound MAC but no place, which is what sends the app on from Main to
        // MapActivity after sign-in.
        String email = unique("map-berlin"), token = account(email, Host.newMac());
        hostAt(52.40, 13.10);
        signIn(email);
        Activity map = Host.follow(10_000);
        assertEquals("no location → MapActivity", MapActivity.class, map.getClass());
        assertNotNull("Google map outside China", map.getFragmentManager().findFragmentById(R.id.google_map));

        // A search with no match never fills the list, so the wait inside search runs its full 3 s
        // and the count comes back 0.
        assertEquals("no match → empty list", 0, search(map, "Atlantis"));
        assertEquals(1, search(map, "Berl"));
        Activity main = choose(map, "Berlin");

        // Done stored the whole place from the search result, time zone included; it is read back
        // over HTTP with the account's token.
        JsonObject stored = location(token);
        assertEquals(52.52, stored.get("lat").getAsDouble(), 1e-6);
        assertEquals(13.405, stored.get("lng").getAsDouble(), 1e-6);
        assertEquals("Europe/Berlin", stored.get("timezone").getAsString());
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(Host.waitUntil(() -> Host.visibleTexts(main).contains("Berlin"), 10_000));
        // Today's 52 °F to 68 °F shows in Celsius here: (52 − 32) × 5 / 9 ≈ 11.1 is shown as 11,
        // and (68 − 32) × 5 / 9 is exactly 20.
        assertTrue("Berlin's forecast, 52-68 °F today",
                Host.waitUntil(() -> Host.visibleTexts(main).contains("11°~20°"), 10_000));
    }

    /**
     * Inside China: the AMap path through to the stored place; reopened from My device the map centres on it, and
     * Done with a failed time-zone answer still stores lat/lng.
     */
    @Test
    public void insideChinaTheAMapPathStoresThePlace() throws Exception {
        String email = unique("map-shenzhen"), token = account(email, Host.newMac());
        // A fix near Shenzhen places the host inside China, which brings up the AMap fragment
        // instead of the Google one.
        hostAt(22.60, 114.10);
        signIn(email);
        Activity map = Host.follow(10_000);
        assertNotNull("AMap inside China", map.getFragmentManager().findFragmentById(R.id.amap_map));
        assertEquals(1, search(map, "Shen"));
        Activity main = choose(map, "Shenzhen");

        JsonObject stored = location(token);
        assertEquals(22.5431, stored.get("lat").getAsDouble(), 1e-6);
        assertEquals("Asia/Shanghai", stored.get("timezone").getAsString());
        assertEquals(8, stored.get("itimezone").getAsInt());
        assertTrue(Host.waitUntil(() -> Host.visibleTexts(main).contains("Shenzhen"), 10_000));

        ((NavigationView) main.findViewById(R.id.nvLeft)).getMenu().performIdentifierAction(R.id.menu_my_device, 0);
        // The drawer's My device entry opens MineDeviceActivity, and its location row opens the
        // map again for the stored place.
        Activity mine = Host.follow(10_000);
        assertEquals(MineDeviceActivity.class, mine.getClass());
        mine.findViewById(R.id.device_location_rl).performClick();
        Activity again = Host.follow(10_000);
        assertTrue("centred on the stored place", Host.waitUntil(() -> {
            Fragment amap = again.getFragmentManager().findFragmentById(R.id.amap_map);
            // Exact equality: the wait ends only once the AMap camera target's latitude is the
            // stored 22.5431 itself, and gives up after 5 s.
            return amap != null && ((com.amap.api.maps.MapFragment) amap).getMap().getCameraPosition().target.latitude == 22.5431;
        }, 5_000));

        // Points the time-zone lookup at a free local port, so that request fails while Done still
        // has to store the coordinates.
        Constant.BAIDU_TIMEZONE_URL = "http://127.0.0.1:" + Host.freePort() + "/timezone/v1";
        again.findViewById(R.id.setting).performClick();
        assertEquals(MainActivity.class, Host.follow(10_000).getClass());
        assertEquals(22.5431, location(token).get("lat").getAsDouble(), 1e-6);
        assertFalse("a failed time-zone answer stores lat/lng only", location(token).has("timezone"));
    }

    /**
     * Main's map binds the own station (a marker without window, as the app draws it) and a station another
     * account placed close by, whose info window shows its reading; the map centres on them.
     */
    @Test
    public void mainMapShowsOwnAndNearbyStation() throws Exception {
        String email = unique("map-own"), ownMac = Host.newMac(), otherMac = Host.newMac();
        // Places the own station by lat and lng only, with no city or time zone, using the token
        // that account returns.
        post("V1.0/weather/setLocation", account(email, ownMac), "{\"lat\":48.137,\"lng\":11.575}");
        upload(ownMac, 70, 50);
        // The neighbour is a second account whose station sits 0.015° north and 0.026° east of the
        // own one.
        post("V1.0/weather/setLocation", account(unique("map-neighbour"), otherMac), "{\"lat\":48.152,\"lng\":11.601}");
        upload(otherMac, 61, 37);
        // The fix lies between the two stations, near the own one.
        hostAt(48.14, 11.58);

        Activity main = signIn(email);
        View map = main.findViewById(R.id.google_map);
        // Only the neighbour's marker has an info window, so once it is drawn the first
        // humidity_tv in the map's views is the neighbour's; the wait allows 10 s.
        assertTrue(Host.waitUntil(() -> map.findViewById(R.id.humidity_tv) != null, 10_000));
        assertEquals("61.0", ((TextView) map.findViewById(R.id.temperature_tv)).getText().toString());
        assertEquals("37", ((TextView) map.findViewById(R.id.humidity_tv)).getText().toString());
        // A one-element array lets the map callback pass the camera target out of the lambda.
        com.google.android.gms.maps.model.LatLng[] camera = new com.google.android.gms.maps.model.LatLng[1];
        ((com.google.android.gms.maps.MapFragment) main.getFragmentManager().findFragmentById(R.id.google_map))
                .getMapAsync(m -> camera[0] = m.getCameraPosition().target);
        assertTrue(Host.waitUntil(() -> camera[0] != null, 2_000));
        // The 0.05 tolerance accepts a centre anywhere near the fix at 48.14, which covers both
        // stations at 48.137 and 48.152.
        assertEquals(48.14, camera[0].latitude, 0.05);
    }

    /** Types into the map's search field; the number of places listed. */
    private static int search(Activity map, String text) {
        ((EditText) map.findViewById(R.id.search_et)).setText(text);
        RecyclerView list = map.findViewById(R.id.address_list);
        // Waits up to 3 s for an adapter with items and laid-out rows; the outcome is ignored, so
        // a search that lists nothing still returns, with 0 when no adapter was set.
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 3_000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the listed place, then "Done"; returns the screen that follows. */
    private static Activity choose(Activity map, String place) {
        RecyclerView list = map.findViewById(R.id.address_list);
        // Only the first row is checked and tapped, so callers search with a text that lists the
        // wanted place first.
        View row = list.getChildAt(0);
        assertEquals(place, ((TextView) row.findViewById(R.id.primary_address)).getText().toString());
        row.performClick();
        // The condition never holds, so this only pauses 300 ms between the tap on the row and the
        // tap on Done.
        Host.waitUntil(() -> false, 300);
        map.findViewById(R.id.setting).performClick();
        return Host.follow(10_000);
    }

    private static String unique(String name) {
        // The first eight characters of a random UUID give each run a new email address.
        return name + "-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    private static void hostAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Installs a current GPS last-known location in Robolectric's LocationManager shadow; it
        // is the only fix these tests give the app.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The app from its launcher, logged in through the login screen; returns Main. */
    private static Activity signIn(String email) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no stored user, Splash goes on to the login screen, which Host.follow returns.
        Activity login = Host.follow(10_000);
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(PWD);
        login.findViewById(R.id.submit_btn).performClick();
        return Host.follow(10_000);
    }

    /** An account with its station bound (what registration and pairing leave on the server); returns its token. */
    private String account(String email, String mac) throws IOException {
        // The server receives the MD5 form of PWD with a fixed suffix appended, while signIn types
        // the plain PWD into the login screen.
        String pwd = EncryptComUtils.encryptMD5ToString(PWD + "YOUR_MD5_KEY");
        String user = "{\"email\":\"" + email + "\",\"pwd\":\"" + pwd + "\"}";
        post("V1.0/account/reg", null, user);
        // The session token sits under content.token in the login answer, and bind and later
        // requests send it as emaxToken.
        String token = post("V1.0/account/login", null, user).getAsJsonObject("content").get("token").getAsString();
        // matchingMode W003 binds the MAC the way the pairing does.
        post("V1.0/weather/bind", token, "{\"mac\":\"" + mac + "\",\"matchingMode\":\"W003\"}");
        return token;
    }

    private void upload(String mac, int temperature, int humidity) throws IOException {
        // Station uploads go to station/upload with the MAC in the query and no token, and only
        // channel 0's temperature and humidity are sent.
        post("station/upload?mac=" + mac, null, "{\"weatherStatus\":32,\"sensorDatas\":[{\"channel\":0,\"type\":1,\"curVal\":"
                + temperature + "},{\"channel\":0,\"type\":2,\"curVal\":" + humidity + "}]}");
    }

    private JsonObject location(String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "V1.0/weather/getLocation").openConnection();
            // getLocation is a plain GET authorised by the emaxToken header; the place sits under
            // content.
            c.setRequestProperty("emaxToken", token);
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("content");
        } catch (IOException e) {
            // Rethrown unchecked, so callers need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    private JsonObject post(String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Registration and login pass null and send no token header.
        if (token != null) c.setRequestProperty("emaxToken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused request fails the test with
        // an IOException rather than returning a body.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
