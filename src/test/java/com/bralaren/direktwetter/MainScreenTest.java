package com.bralaren.direktwetter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.model.LoginModelImp;
import com.bralaren.direktwetter.model.RegisterModelImp;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.ui.activity.MainActivity;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Issue [main]: the main screen against the cloud server stand-in (J9, J10, J11, J13). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainShowsStationReadings() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        startProviders();
        Host.server();
        String mac = newMac();
        User user = login();
        upload(mac, reading(72.5f, 45));
        call("bind", user, "{\"mac\":\"" + mac + "\",\"matchingMode\":\"W003\"}");
        call("setLocation", user, "{\"lat\":52.52,\"lng\":13.405,\"country\":\"Germany\",\"city\":\"Berlin\",\"timezone\":\"Europe/Berlin\",\"itimezone\":2}");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil(() -> false, 8000);
        System.out.println(Host.visibleTexts(main));
    }

    /** Android creates the manifest's content providers (FirebaseInitProvider among them) before the app starts. */
    static void startProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
    }

    static String newMac() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
    }

    /** Registers and logs in a new account through the app's models; the login stores the User. */
    static User login() {
        Context context = RuntimeEnvironment.getApplication();
        String body = "{\"email\":\"" + UUID.randomUUID() + "@example.org\",\"pwd\":\"0123456789abcdef\"}";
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
        new RegisterModelImp(listener, context).RequestNetwork(json(body));
        assertTrue(Host.waitUntil(() -> registered[0], 10_000));
        new LoginModelImp(listener, context).RequestNetwork(json(body));
        assertTrue(Host.waitUntil(() -> DaoHadle.getUser() != null, 10_000));
        return DaoHadle.getUser();
    }

    static RequestBody json(String s) {
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

    static void call(String what, User user, String body) {
        String status = what.equals("bind")
                ? RetrofitUtil.getHttpService().bind(user.getToken(), json(body)).blockingFirst().getStatus()
                : RetrofitUtil.getHttpService().setLocation(user.getToken(), json(body)).blockingFirst().getStatus();
        assertEquals("0", status);
    }

    static String reading(float temp, float hum) {
        return "{\"weatherStatus\":32,\"powerStatus\":0,\"wirelessStatus\":0,\"sensorDatas\":["
                + "{\"channel\":0,\"type\":1,\"curVal\":" + temp + "},{\"channel\":0,\"type\":2,\"curVal\":" + hum + "},"
                + "{\"channel\":1,\"type\":1,\"curVal\":68,\"power\":1},{\"channel\":1,\"type\":2,\"curVal\":50,\"power\":1},"
                + "{\"channel\":2,\"type\":1,\"curVal\":50},{\"channel\":2,\"type\":2,\"curVal\":75},"
                + "{\"channel\":3,\"type\":1,\"curVal\":65535},{\"channel\":3,\"type\":2,\"curVal\":255},"
                + "{\"channel\":99,\"type\":1,\"curVal\":59},{\"channel\":99,\"type\":2,\"curVal\":80},"
                + "{\"channel\":99,\"type\":3,\"devWindVal\":{\"currWindSpeed\":12,\"windDirection\":180}},"
                + "{\"channel\":99,\"type\":4,\"devRainfullVals\":{\"currRainfall\":0,\"hourRainfall\":0.1,\"dayRainfall\":0.4}},"
                + "{\"channel\":99,\"type\":6,\"devLightVals\":{\"currLightIntensity\":800,\"currUltraviolet\":3}},"
                + "{\"channel\":99,\"type\":7,\"curVal\":1013}]}";
    }

    /** A station stand-in's reading, posted the way stations reach the server. */
    static void upload(String mac, String reading) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().url() + "station/upload?mac=" + mac).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(reading.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
