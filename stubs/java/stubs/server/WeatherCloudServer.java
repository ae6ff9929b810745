// Stand-in for the weather cloud REST server that the app's net/HttpService calls (the real one is
// not available). It keeps accounts, tokens, bound stations, locations, units, alarm settings and
// the stations' readings in memory (optionally in a JSON state file) and answers in the
// ResponseData envelope {status, message, error, content}.
//
// Options (main or start(String...)):
//   --port N          HTTP port on 127.0.0.1 (0 = any free port; default 8085)
//   --places FILE     JSON {"places":[{city, country, lat, lng, timezone, forecast:{YahooWeather}}]}:
//                     forecasts (nearest place to the station, same city first) and time zones
//   --state FILE      load the state from FILE at start and save it after every change
//   --broker URL      MQTT broker (e.g. tcp://127.0.0.1:1883): each reading is published on
//                     app/weather/<mac>, QoS 1; nothing is published without it
//   --activation      new accounts stay "not active" (10002) until GET account/activate?email=...
//
// App URLs (paths are taken with or without the "V1.0/" prefix):
//   Constant.BASE_URL (or BASE_URL_TEST)  = url() + "V1.0/"
//   Constant.BAIDU_TIMEZONE_URL           = url() + "timezone/v1"
//   Constant.GOOGLE_TIMEZONE_URL          = url() + "maps/api/timezone/json"
//
// Ingestion for station stand-ins:
//   POST /station/upload?mac=<MAC>[&time=<epoch seconds, default now>][&serial=<1|2>]
//   body: one reading as the app's DeviceWeather JSON, e.g.
//     {"weatherStatus":32,"powerStatus":0,"wirelessStatus":0,"sensorDatas":[
//       {"channel":0,"type":1,"curVal":72.5},{"channel":0,"type":2,"curVal":45},
//       {"channel":99,"type":3,"devWindVal":{"currWindSpeed":12,"windDirection":180}},
//       {"channel":99,"type":4,"devRainfullVals":{"currRainfall":0,"hourRainfall":0.1,"dayRainfall":0.4}},
//       {"channel":99,"type":6,"devLightVals":{"currLightIntensity":800,"currUltraviolet":3}},
//       {"channel":99,"type":7,"curVal":1013}]}
//   (channel 0 master, 1-3 CH1-3, 99 outdoor; type 1 temperature °F, 2 humidity %, 3 wind km/h,
//   4 rain inch, 6 UV, 7 pressure hPa). The server adds id, deviceMac, unixTime, updateTime,
//   devTime, devTimezone and, when absent, the day's hihgVal/lowVal per channel and type.
//   Reply: {"status":"0","message":"success","error":"0","content":{"id":...}}.
//   A MAC is matched case-insensitively and without ':'/'-' separators.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class WeatherCloudServer {

    static class Account {
        String email, pwd, openid, nickname, acckey, fcmToken, mac;
        JsonObject location; // a place chosen before any station is bound (pairing starts on the map)
        boolean active;
        JsonObject units = JsonParser.parseString(
                "{\"timeFormat\":0,\"dateFormat\":0,\"tempUnit\":0,\"atmoUnit\":0,\"windSpeedUnit\":0,\"rainfallUnit\":0}").getAsJsonObject();
    }

    static class Station {
        String mac, owner, matchingMode;
        int serial = 2;
        long lastId;
        JsonObject location;
        JsonArray alarms = new JsonArray();
        List<JsonObject> readings = new ArrayList<>();
    }

    static class State {
        Map<String, Account> accounts = new HashMap<>();
        Map<String, String> tokens = new HashMap<>();
        Map<String, Station> stations = new HashMap<>();
    }

    private static final Set<String> POSTS = new HashSet<>(Arrays.asList("account/reg", "account/login",
            "account/resetPwd", "weather/updateFcmToken", "weather/setUnit", "weather/setLocation", "weather/bind",
            "weather/setAlarm", "station/upload"));
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static final DateTimeFormatter DEV_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Path stateFile;
    private final JsonArray places;
    private final String broker;
    private final boolean activation;
    private State state = new State();
    private MqttClient mqtt;

    private WeatherCloudServer(Map<String, String> opts) throws IOException {
        stateFile = opts.containsKey("state") ? Paths.get(opts.get("state")) : null;
        if (stateFile != null && Files.exists(stateFile)) {
            state = gson.fromJson(Files.readString(stateFile), State.class);
        }
        places = opts.containsKey("places")
                ? JsonParser.parseString(Files.readString(Paths.get(opts.get("places")))).getAsJsonObject().getAsJsonArray("places")
                : new JsonArray();
        broker = opts.get("broker");
        activation = opts.containsKey("activation");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(opts.getOrDefault("port", "8085"))), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with the options of main, e.g. start("--port", "0", "--places", "stubs/data/places.json"). */
    public static WeatherCloudServer start(String... args) throws IOException {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            String key = args[i].replaceFirst("^--", "");
            opts.put(key, key.equals("activation") ? "" : args[++i]);
        }
        return new WeatherCloudServer(opts);
    }

    public static WeatherCloudServer start(int port) throws IOException {
        return start("--port", String.valueOf(port));
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Weather cloud stand-in listening on " + start(args).url());
    }

    /** Root URL, e.g. http://127.0.0.1:8085/ (the API is under it, with or without "V1.0/"). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        http.stop(0);
        try {
            if (mqtt != null) mqtt.disconnect();
        } catch (Exception ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/(V1\\.0/)?", "");
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        JsonElement reply;
        try {
            if (POSTS.contains(path) != ex.getRequestMethod().equals("POST")) {
                code = 405;
                reply = reply("405", "method not allowed", null);
            } else {
                synchronized (this) {
                    reply = route(path, ex.getRequestHeaders().getFirst("emaxToken"), q, body);
                    if (stateFile != null && (POSTS.contains(path) || path.equals("account/removeUser") || path.equals("account/activate"))) {
                        save();
                    }
                }
                if (reply == null) {
                    code = 404;
                    reply = reply("404", "not found", null);
                }
            }
        } catch (RuntimeException e) {
            code = 400;
            reply = reply("400", "bad request: " + e, null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject reply(String status, String message, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.addProperty("error", status);
        o.add("content", content == null ? JsonNull.INSTANCE : gson.toJsonTree(content));
        return o;
    }

    private JsonObject ok(Object content) {
        return reply("0", "success", content);
    }

    private static String key(String mac) {
        return mac.toUpperCase(Locale.ROOT).replaceAll("[:-]", "");
    }

    private static double num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0;
    }

    private JsonElement route(String path, String token, Map<String, String> q, String body) {
        JsonObject in = path.equals("weather/setAlarm") || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String email = in.has("email") ? in.get("email").getAsString().trim().toLowerCase(Locale.ROOT) : null;
        Account a = email == null ? null : state.accounts.get(email);
        switch (path) {
            case "account/reg":
                if (a != null) return reply("10001", "the account is already registered", null);
                a = new Account();
                a.email = email;
                a.pwd = in.get("pwd").getAsString();
                a.active = !activation;
                a.openid = UUID.randomUUID().toString().replace("-", "");
                a.acckey = UUID.randomUUID().toString().replace("-", "");
                a.nickname = email.substring(0, Math.max(0, email.indexOf('@')));
                state.accounts.put(email, a);
                if (activation) System.out.println("activation link: " + url() + "account/activate?email=" + email);
                return ok(null);
            case "account/activate":
                a = state.accounts.get(q.getOrDefault("email", "").toLowerCase(Locale.ROOT));
                if (a == null) return reply("10006", "the account does not exist", null);
                a.active = true;
                return ok(null);
            case "account/login":
                if (a == null) return reply("10006", "the account does not exist", null);
                if (!a.active) return reply("10002", "the account is not active", null);
                if (!a.pwd.equals(in.get("pwd").getAsString())) return reply("10003", "wrong password", null);
                String newToken = UUID.randomUUID().toString().replace("-", "");
                state.tokens.put(newToken, a.email);
                JsonObject user = new JsonObject();
                user.addProperty("token", newToken);
                user.addProperty("openid", a.openid);
                user.addProperty("email", a.email);
                user.addProperty("nickname", a.nickname);
                user.addProperty("acckey", a.acckey);
                return ok(user);
            case "account/resetPwd":
                if (a == null) return reply("10006", "the account does not exist", null);
                a.pwd = in.get("pwd").getAsString();
                return ok(null);
            case "timezone/v1":
            case "maps/api/timezone/json":
                return timeZone(path.equals("timezone/v1"), q);
            case "station/upload":
                return upload(q, in);
            default:
        }
        a = token == null ? null : state.accounts.get(state.tokens.get(token));
        if (a == null) return reply("10005", "invalid token", null);
        switch (path) {
            case "account/removeUser":
                state.accounts.remove(a.email);
                state.tokens.values().removeIf(a.email::equals);
                if (a.mac != null && state.stations.containsKey(a.mac)) state.stations.get(a.mac).owner = null;
                return ok(null);
            case "weather/updateFcmToken":
                a.fcmToken = in.has("fcmtoken") ? in.get("fcmtoken").getAsString() : null;
                return ok(null);
            case "weather/setUnit":
                for (Map.Entry<String, JsonElement> e : in.entrySet()) a.units.add(e.getKey(), e.getValue());
                return ok(null);
            case "weather/getUnit":
                return ok(a.units);
            case "weather/bind":
                String mac = in.get("mac").getAsString();
                Station s = state.stations.computeIfAbsent(key(mac), k -> new Station());
                if (s.owner != null && !s.owner.equals(a.email)) return reply("1102", "the device is bound to another user", null);
                if (a.mac != null && !a.mac.equals(key(mac)) && state.stations.containsKey(a.mac)) state.stations.get(a.mac).owner = null;
                s.mac = mac;
                for (JsonObject r : s.readings) r.addProperty("deviceMac", mac);
                s.owner = a.email;
                if (s.location == null) s.location = a.location;
                if (in.has("matchingMode")) s.matchingMode = in.get("matchingMode").getAsString();
                a.mac = key(mac);
                JsonObject device = new JsonObject();
                device.addProperty("mac", s.mac);
                device.addProperty("matchingMode", s.matchingMode);
                return ok(device);
            default:
        }
        Station s = a.mac == null ? null : state.stations.get(a.mac);
        boolean own = s != null && a.email.equals(s.owner);
        if (!own && !path.equals("weather/setLocation")) return reply("1100", "no device is bound", null);
        switch (path) {
            case "weather/getBindedDevice":
                JsonObject bound = new JsonObject();
                bound.addProperty("mac", s.mac);
                bound.addProperty("serial", s.serial);
                bound.addProperty("matchingMode", s.matchingMode);
                return ok(bound);
            case "weather/setLocation":
                // The server names the place the app sends only as lat/lng: the nearest place of the places file.
                JsonObject named = in.has("city") ? null : place(num(in, "lat"), num(in, "lng"), null);
                if (named != null) {
                    in.add("country", named.get("country"));
                    in.add("city", named.get("city"));
                }
                // Before pairing (which starts on the map) the account keeps the place for the station it binds next.
                if (own) s.location = in;
                else a.location = in;
                return ok(null);
            case "weather/getLocation":
                // A station without a place has a blank location (no country/city): the app then asks for one.
                return ok(s.location == null ? new JsonObject() : s.location);
            case "weather/devData/getRealtime":
                return s.readings.isEmpty() ? reply("1003", "no data uploaded", null) : ok(s.readings.get(s.readings.size() - 1));
            case "weather/devData/getRecord":
                return record(s, q);
            case "weather/devData/getNearby":
                return nearby(s);
            case "weather/netData/getForecast":
                JsonObject place = s.location == null ? null : place(num(s.location, "lat"), num(s.location, "lng"),
                        s.location.has("city") ? s.location.get("city").getAsString() : null);
                return place == null || !place.has("forecast") ? reply("0", "no forecast for this place", null) : ok(place.get("forecast"));
            case "weather/getAlarm":
                return ok(s.alarms);
            case "weather/setAlarm":
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                    JsonObject alarm = e.getAsJsonObject();
                    for (int i = s.alarms.size() - 1; i >= 0; i--) {
                        JsonObject old = s.alarms.get(i).getAsJsonObject();
                        if (num(old, "channel") == num(alarm, "channel") && num(old, "type") == num(alarm, "type")) s.alarms.remove(i);
                    }
                    s.alarms.add(alarm);
                }
                return ok(null);
            default:
                return null;
        }
    }

    private JsonObject upload(Map<String, String> q, JsonObject r) {
        Station s = state.stations.computeIfAbsent(key(q.get("mac")), k -> new Station());
        if (s.mac == null) s.mac = q.get("mac");
        if (q.containsKey("serial")) s.serial = Integer.parseInt(q.get("serial"));
        long t = q.containsKey("time") ? Long.parseLong(q.get("time")) : System.currentTimeMillis() / 1000;
        ZoneId zone = s.location != null && s.location.has("timezone") ? ZoneId.of(s.location.get("timezone").getAsString()) : ZoneOffset.UTC;
        s.lastId = Math.max(s.lastId + 1, t * 1000);
        r.addProperty("id", s.lastId);
        r.addProperty("deviceMac", s.mac);
        r.addProperty("unixTime", t);
        r.addProperty("updateTime", TIME.format(Instant.ofEpochSecond(t).atZone(zone)));
        if (!r.has("devTime")) r.addProperty("devTime", DEV_TIME.format(Instant.ofEpochSecond(t).atZone(zone)));
        if (!r.has("devTimezone")) r.addProperty("devTimezone", zone.getRules().getOffset(Instant.ofEpochSecond(t)).getTotalSeconds() / 3600);
        if (!r.has("sensorDatas")) r.add("sensorDatas", new JsonArray());
        String day = r.get("devTime").getAsString().substring(0, 10);
        for (JsonElement e : r.getAsJsonArray("sensorDatas")) {
            JsonObject sensor = e.getAsJsonObject();
            if (sensor.has("hihgVal") || !sensor.has("curVal")) continue;
            float high = sensor.get("curVal").getAsFloat(), low = high;
            for (JsonObject old : s.readings) {
                if (!old.get("devTime").getAsString().startsWith(day)) continue;
                for (JsonElement oe : old.getAsJsonArray("sensorDatas")) {
                    JsonObject o = oe.getAsJsonObject();
                    float v = (float) num(o, "curVal");
                    if (num(o, "channel") == num(sensor, "channel") && num(o, "type") == num(sensor, "type") && o.has("curVal") && v != 65535 && v != 255) {
                        high = Math.max(high, v);
                        low = Math.min(low, v);
                    }
                }
            }
            sensor.addProperty("hihgVal", high);
            sensor.addProperty("lowVal", low);
        }
        s.readings.add(r);
        s.readings.sort(Comparator.comparingLong(o -> o.get("unixTime").getAsLong()));
        publish(s.mac, gson.toJson(r));
        JsonObject id = new JsonObject();
        id.addProperty("id", s.lastId);
        return ok(id);
    }

    private JsonObject record(Station s, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("size", "50"));
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        long start = Long.parseLong(q.getOrDefault("startTime", "0"));
        long end = Long.parseLong(q.getOrDefault("endTime", String.valueOf(Long.MAX_VALUE)));
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject r : s.readings) {
            long t = r.get("unixTime").getAsLong();
            if (t >= start && t <= end) data.add(r);
        }
        if ("DESC".equalsIgnoreCase(q.get("sortDirection"))) Collections.reverse(data);
        JsonObject result = new JsonObject();
        result.add("data", gson.toJsonTree(data.subList(Math.min(data.size(), page * size), Math.min(data.size(), (page + 1) * size))));
        return ok(result);
    }

    /** Latest outdoor (else master) temperature and humidity of a station, with its position. */
    private JsonObject spot(Station s) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", num(s.location, "lat"));
        o.addProperty("lng", num(s.location, "lng"));
        if (s.readings.isEmpty()) return o;
        for (int channel : new int[]{0, 99}) {
            for (JsonElement e : s.readings.get(s.readings.size() - 1).getAsJsonArray("sensorDatas")) {
                JsonObject sensor = e.getAsJsonObject();
                if (num(sensor, "channel") == channel && (num(sensor, "type") == 1 || num(sensor, "type") == 2)) {
                    o.addProperty(num(sensor, "type") == 1 ? "temp" : "humi", (int) num(sensor, "curVal"));
                }
            }
        }
        return o;
    }

    private JsonObject nearby(Station own) {
        JsonObject result = new JsonObject();
        if (own.location != null) {
            JsonObject self = spot(own);
            self.addProperty("mac", own.mac);
            result.add("self", self);
        }
        JsonArray others = new JsonArray();
        for (Station s : state.stations.values()) {
            // Other stations within about a degree of the own one.
            if (s != own && s.location != null && own.location != null
                    && Math.abs(num(s.location, "lat") - num(own.location, "lat")) < 1
                    && Math.abs(num(s.location, "lng") - num(own.location, "lng")) < 1) others.add(spot(s));
        }
        result.add("nearbys", others);
        return ok(result);
    }

    /** The place of the places file named city, else the nearest one; null without places. */
    private JsonObject place(double lat, double lng, String city) {
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (city != null && p.has("city") && p.get("city").getAsString().equalsIgnoreCase(city)) return p;
            double dLat = num(p, "lat") - lat, dLng = (num(p, "lng") - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < bestDist) {
                bestDist = dLat * dLat + dLng * dLng;
                best = p;
            }
        }
        return best;
    }

    /**
     * Baidu (status 0, timezone_id, raw_offset, dst_offset) or Google (status "OK", timeZoneId,
     * rawOffset, dstOffset) reply for ?location=lat,lng&timestamp=s. The zone is the one of the
     * nearest place within about 5 degrees, else the whole-hour zone of the longitude.
     */
    private JsonObject timeZone(boolean baidu, Map<String, String> q) {
        JsonObject o = new JsonObject();
        String[] loc = q.getOrDefault("location", "").split(",");
        if (loc.length != 2) {
            o.addProperty("status", baidu ? "2" : "INVALID_REQUEST");
            o.addProperty(baidu ? "message" : "errorMessage", "location must be lat,lng");
            return o;
        }
        // No API key is checked, although Google's Time Zone API requires a key parameter and
        // refuses requests without one.
        double lat = Double.parseDouble(loc[0].trim()), lng = Double.parseDouble(loc[1].trim());
        JsonObject p = place(lat, lng, null);
        ZoneId zone;
        // The zone comes from the nearest place in the places file, if it lies within 5 degrees,
        // and otherwise from the longitude alone. Google resolves the zone from real time-zone
        // boundaries instead. For example, with no place nearby, lng 116.4 gives round(7.76) = 8,
        // so Etc/GMT-8.
        if (p != null && p.has("timezone") && Math.abs(num(p, "lat") - lat) < 5 && Math.abs(num(p, "lng") - lng) < 5) {
            zone = ZoneId.of(p.get("timezone").getAsString());
        } else {
            long h = Math.round(lng / 15);
            zone = ZoneId.of(h == 0 ? "Etc/GMT" : "Etc/GMT" + (h > 0 ? "-" : "+") + Math.abs(h));
        }
        // When the timestamp parameter is missing, the current time is used instead. Google's Time
        // Zone API requires timestamp and answers INVALID_REQUEST without it.
        Instant at = Instant.ofEpochSecond(q.containsKey("timestamp") ? Long.parseLong(q.get("timestamp")) : System.currentTimeMillis() / 1000);
        ZoneRules rules = zone.getRules();
        int raw = rules.getStandardOffset(at).getTotalSeconds();
        int dst = rules.getOffset(at).getTotalSeconds() - raw;
        o.addProperty("status", baidu ? "0" : "OK");
        o.addProperty(baidu ? "timezone_id" : "timeZoneId", zone.getId());
        o.addProperty(baidu ? "raw_offset" : "rawOffset", raw);
        o.addProperty(baidu ? "dst_offset" : "dstOffset", dst);
        // The zone name here is always in English. Google's API localises timeZoneName by its
        // language parameter, which this code ignores.
        o.addProperty("timeZoneName", TimeZone.getTimeZone(zone).getDisplayName(dst != 0, TimeZone.LONG, Locale.ENGLISH));
        return o;
    }

    private void publish(String mac, String json) {
        if (broker == null) return;
        try {
            if (mqtt == null || !mqtt.isConnected()) {
                mqtt = new MqttClient(broker, "weather-cloud-stand-in-" + UUID.randomUUID(), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setConnectionTimeout(3);
                mqtt.connect(options);
            }
            mqtt.publish("app/weather/" + mac, json.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (Exception e) {
            System.err.println("MQTT publish to " + broker + " failed: " + e);
        }
    }

    private void save() {
        try {
            Files.writeString(stateFile, gson.toJson(state));
        } catch (IOException e) {
            System.err.println("cannot save " + stateFile + ": " + e);
        }
    }
}
