package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bralaren.direktwetter.ui.activity.MapActivity;
import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.ui.activity.SplashActivity;
import com.ezon.health.utils_lib.EncryptComUtils;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J16 (set the station's location on MapActivity) and J12 (Main's map with the own and nearby stations). */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static final String PWD = "secret12";
    private String url;

    @Before
    public void setUp() throws IOException {
        System.setProperty("stubs.places", "stubs/data/places.json");
        url = Host.server().url();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // The system runs the manifest's FirebaseInitProvider at process start; Robolectric only on use.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bralaren.direktwetter.firebaseinitprovider");
    }

    @Test
    public void stationWithoutLocationIsPlacedThroughTheSearch() throws Exception {
        String email = "map-google@example.com";
        account(email, "AA:BB:CC:00:16:01");
        hostAt(52.0, 13.0);
        Activity main = signIn(email);
        Activity map = Host.follow(10_000);
        System.out.println("after main: " + map + " toast " + ShadowToast.getTextOfLatestToast());
        assertTrue(map instanceof MapActivity);
        Host.waitUntil(() -> false, 1000);
        EditText search = map.findViewById(R.id.search_et);
        search.setText("Berl");
        RecyclerView list = map.findViewById(R.id.address_list);
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        System.out.println("texts " + Host.visibleTexts(map));
        list.getChildAt(0).performClick();
        Host.waitUntil(() -> false, 500);
        map.findViewById(R.id.setting).performClick();
        Activity next = Host.follow(10_000);
        System.out.println("next " + next + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("server " + get("V1.0/weather/getLocation", token));
        Host.waitUntil(() -> false, 3000);
        System.out.println("texts " + Host.visibleTexts(next));
    }

    @Test
    public void amap() throws Exception {
        String email = "map-amap@example.com";
        account(email, "AA:BB:CC:00:16:02");
        hostAt(22.6, 114.1);
        BaseApplication.getApplication().getDaoSession().getUserDao().insertOrReplace(new User(1L, token, "o", email, "n", "k"));
        Activity map = Robolectric.buildActivity(MapActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("ACTION", "1").putExtra("TYPE", 1)).setup().get();
        Host.waitUntil(() -> false, 1000);
        System.out.println("amap frag " + map.getFragmentManager().findFragmentById(R.id.amap_map) + " google " + map.getFragmentManager().findFragmentById(R.id.google_map));
        EditText search = map.findViewById(R.id.search_et);
        search.setText("Xyz");
        RecyclerView list = map.findViewById(R.id.address_list);
        Host.waitUntil(() -> false, 500);
        System.out.println("count " + list.getAdapter().getItemCount());
        search.setText("Shen");
        Host.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        System.out.println("texts " + Host.visibleTexts(map));
        list.getChildAt(0).performClick();
        Host.waitUntil(() -> false, 500);
        map.findViewById(R.id.setting).performClick();
        Host.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        System.out.println("next " + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("server " + get("V1.0/weather/getLocation", token));
        System.out.println("texts " + Host.visibleTexts(map));
    }

    private String token;

    private void hostAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** An account whose station is already bound (the pairing's outcome); returns the token. */
    private String account(String email, String mac) throws IOException {
        String pwd = EncryptComUtils.encryptMD5ToString(PWD + "YOUR_MD5_KEY");
        post("V1.0/account/reg", null, "{\"email\":\"" + email + "\",\"pwd\":\"" + pwd + "\"}");
        token = post("V1.0/account/login", null, "{\"email\":\"" + email + "\",\"pwd\":\"" + pwd + "\"}")
                .getAsJsonObject("content").get("token").getAsString();
        post("V1.0/weather/bind", token, "{\"mac\":\"" + mac + "\",\"matchingMode\":\"W003\"}");
        return token;
    }

    /** The app from its launcher: the login screen, the account typed in; returns the screen after login. */
    private Activity signIn(String email) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity login = Host.follow(10_000);
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(PWD);
        login.findViewById(R.id.submit_btn).performClick();
        return Host.follow(10_000);
    }

    private JsonObject post(String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("emaxToken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject get(String path, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setRequestProperty("emaxToken", token);
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
