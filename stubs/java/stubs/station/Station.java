// Stand-in for a weather station's Wi-Fi module: the part shared by UdpStation (W001/W002, AP mode over UDP) and
// BleStation (W003, over Bluetooth LE). It answers the module's AT commands, keeps the SSID, key and server it is given
// and, once told to join the network (AT+Z; W001 when it has its key), posts a reading every period to the weather
// cloud stand-in, which files it under the station's MAC: POST <uplink>station/upload?mac=<MAC> with a DeviceWeather
// JSON body (see stubs.server.WeatherCloudServer). The host the app names in AT+NETP is kept but not looked up:
// uplink is the loopback URL of the cloud stand-in that stands for it.
// The readings come from a small simulated sensor set that follows the clock (a daily swing of temperature and light).
package stubs.station;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class Station {
    protected final String mac;
    private final String uplink;
    private final long periodMillis;
    private volatile String ssid, key, server;
    protected volatile boolean answering = true;
    private Timer reporter;

    /** mac: the module's Wi-Fi MAC (12 hex digits); uplink: cloud stand-in root URL; period between readings. */
    protected Station(String mac, String uplink, long periodMillis) {
        this.mac = mac;
        this.uplink = uplink;
        this.periodMillis = periodMillis;
    }

    public String mac() {
        return mac;
    }

    public String ssid() {
        return ssid;
    }

    public String key() {
        return key;
    }

    public String server() {
        return server;
    }

    /** A station that stops answering (false) lets the app's step time out; true resumes. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public synchronized boolean joined() {
        return reporter != null;
    }

    /** Answers one AT command (line end removed) the way the module does. */
    protected String at(String cmd) {
        int eq = cmd.indexOf('=');
        String arg = eq < 0 ? "" : cmd.substring(eq + 1);
        switch (eq < 0 ? cmd : cmd.substring(0, eq)) {
            case "AT+WSMAC":
                return "+ok=" + mac;
            case "AT+WSSSID":
                ssid = arg;
                return "+ok";
            case "AT+WSKEY": // auth,encryption,key
                String[] parts = arg.split(",", 3);
                key = parts[parts.length - 1];
                return "+ok";
            case "AT+NETP": // protocol,CLIENT,port,host
                server = arg;
                return "+ok";
            case "AT+WMODE":
                return "+ok";
            case "AT+Z":
                join();
                return "+ok";
            default:
                return "+ERR";
        }
    }

    /** Restarts onto the router it was given and reports from then on. */
    protected synchronized void join() {
        if (reporter != null) reporter.cancel();
        reporter = new Timer("station-" + mac, true);
        reporter.schedule(new TimerTask() {
            @Override
            public void run() {
                upload(reading(System.currentTimeMillis()));
            }
        }, 0, periodMillis);
    }

    public synchronized void close() {
        if (reporter != null) reporter.cancel();
        reporter = null;
    }

    private void upload(String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(uplink + "station/upload?mac=" + mac).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            System.out.println("station " + mac + ": upload failed: " + e);
        }
    }

    /** One reading of the sensors at time t: master and outdoor temperature (°F) and humidity, wind, rain, light, pressure. */
    static String reading(long t) {
        double day = 2 * Math.PI * ((t / 3600000.0) % 24) / 24;
        double sun = Math.max(0, -Math.cos(day));
        double outTemp = 60 - 12 * Math.cos(day - 0.8), pressure = 1013 + 4 * Math.sin(t / 86400000.0);
        return String.format(Locale.ROOT, "{\"weatherStatus\":%d,\"powerStatus\":0,\"wirelessStatus\":0,\"sensorDatas\":["
                        + "{\"channel\":0,\"type\":1,\"curVal\":%.1f},{\"channel\":0,\"type\":2,\"curVal\":%d},"
                        + "{\"channel\":99,\"type\":1,\"curVal\":%.1f},{\"channel\":99,\"type\":2,\"curVal\":%d},"
                        + "{\"channel\":99,\"type\":3,\"devWindVal\":{\"currWindSpeed\":%.1f,\"windDirection\":%d}},"
                        + "{\"channel\":99,\"type\":4,\"devRainfullVals\":{\"currRainfall\":0,\"hourRainfall\":0,\"dayRainfall\":0}},"
                        + "{\"channel\":99,\"type\":6,\"devLightVals\":{\"currLightIntensity\":%d,\"currUltraviolet\":%d}},"
                        + "{\"channel\":99,\"type\":7,\"curVal\":%.1f}]}",
                pressure >= 1013 ? 32 : 26, 70 + Math.sin(day), Math.round(45 + 5 * Math.cos(day)),
                outTemp, Math.round(60 + 20 * Math.cos(day)), 5 + 10 * sun, (int) (t / 60000 % 360),
                Math.round(100000 * sun), Math.round(10 * sun), pressure);
    }
}
