package com.bralaren.direktwetter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.model.LoginModelImp;
import com.bralaren.direktwetter.model.RegisterModelImp;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.google.firebase.FirebaseApp;
import com.shidian.mail.SendMailUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.processors.PublishProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubs.server.WeatherCloudServer;

/**
 * The host's part for the start and the tests: starts the stand-ins of stubs/ on loopback (the cloud server and a
 * mosquitto broker), points the app's server settings at them, and runs Robolectric's main looper while the app's
 * background work goes on in real time.
 */
public final class Host {
    private static WeatherCloudServer server;
    private static Process broker;
    private static int brokerPort;

    private Host() {
    }

    /** Starts the stand-ins once per JVM and points the app's settings at them. */
    public static synchronized WeatherCloudServer server() throws IOException {
        if (server == null) {
            brokerPort = startBroker();
            String places = "stubs/data/places.json";
            // The map stand-in (stubs.maps.MapHost) searches the same places file.
            System.setProperty("stubs.places", places);
            List<String> args = new ArrayList<>(List.of("--port", "0", "--places", places));
            if (brokerPort > 0) {
                args.add("--broker");
                args.add(brokerUrl());
            }
            server = WeatherCloudServer.start(args.toArray(new String[0]));
        }
        Constant.BASE_URL = Constant.BASE_URL_TEST = server.url() + "V1.0/";
        Constant.BAIDU_TIMEZONE_URL = server.url() + "timezone/v1";
        Constant.GOOGLE_TIMEZONE_URL = server.url() + "maps/api/timezone/json";
        Constant.MQTT_URL = Constant.MQTT_URL_TEST = BaseApplication.mqttUrl = brokerUrl();
        RetrofitUtil.setUrl(0);
        RetrofitUtil.clearRetrofitUtil();
        resetProcessState();
        // What the manifest's FirebaseInitProvider does on a device; Robolectric doesn't run it.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        return server;
    }

    /**
     * A test is a new process for the app, but static state lives on in the JVM: ButterKnife's click debounce
     * (its re-enable task dies with the old looper) and the RxBus that earlier tests' activities still observe.
     */
    private static void resetProcessState() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = RxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(RxBus.getInstance(), PublishProcessor.create().toSerialized());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON request body, as the app's models send it. */
    public static RequestBody json(String s) {
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

    /** A station MAC no other run uses. */
    public static String newMac() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
    }

    /**
     * Posts a station's reading to the started server stand-in as the station stand-ins do; query: "mac=…" and more.
     * It doesn't call server(), whose resets would cut the running app's subscriptions.
     */
    public static void upload(String query, String reading) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "station/upload?" + query).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(reading.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) throw new AssertionError("upload: HTTP " + c.getResponseCode());
        c.disconnect();
    }

    /** Registers and logs in a new account at the started server stand-in through the app's models; the login stores the User. */
    public static User newUser() {
        String account = "{\"email\":\"" + UUID.randomUUID() + "@example.org\",\"pwd\":\"0123456789abcdef\"}";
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
        new RegisterModelImp(listener, RuntimeEnvironment.getApplication()).RequestNetwork(json(account));
        if (!waitUntil(() -> registered[0], 10_000)) throw new AssertionError("not registered");
        String before = DaoHadle.getUser() == null ? null : DaoHadle.getUser().getToken();
        new LoginModelImp(listener, RuntimeEnvironment.getApplication()).RequestNetwork(json(account));
        if (!waitUntil(() -> DaoHadle.getUser() != null && !DaoHadle.getUser().getToken().equals(before), 10_000)) {
            throw new AssertionError("not logged in");
        }
        return DaoHadle.getUser();
    }

    public static String brokerUrl() {
        return "tcp://127.0.0.1:" + brokerPort;
    }

    /** A mosquitto broker on a free loopback port; 0 when mosquitto is not installed. */
    private static int startBroker() throws IOException {
        File exe = new File("/usr/sbin/mosquitto");
        if (!exe.canExecute()) return 0;
        int port = freePort();
        File conf = File.createTempFile("mosquitto", ".conf");
        Files.writeString(conf.toPath(), "listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        broker = new ProcessBuilder(exe.getPath(), "-c", conf.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
                return port;
            } catch (IOException e) {
                sleep(50);
            }
        }
        return port;
    }

    public static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Runs the main looper, advancing its clock with real time, until cond holds or the time is up. */
    public static boolean waitUntil(BooleanSupplier cond, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            sleep(50);
        }
    }

    /** Waits for the next activity the app starts, and starts it the way the system would. */
    public static Activity follow(long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started; // not e.g. a permission request
            return next[0] != null;
        }, timeoutMillis);
        if (next[0] == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(c, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into a PNG file (Robolectric's native graphics). */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Points the mail replacement at a loopback SMTP server. */
    public static void mailTo(int port) {
        SendMailUtil.host = "127.0.0.1";
        SendMailUtil.port = port;
    }
}
