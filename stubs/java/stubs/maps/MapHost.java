// Stand-in helper shared by the AMap and Google map/location/search stand-ins: what the host gives them instead of
// their vendors' services. Location fixes come from the host's LocationManager (the run sets its location); places
// (search, place details, reverse geocoding of fixes) come from the run's places file, named by the system property
// "stubs.places": the server stand-in's places JSON, {"places":[{"city", "country", "lat", "lng", ...}]}, where a
// place may also have a "name" (default: its city) and an "address" (default: "city, country"); other fields are
// the server's. A place's id is "place-" and its position in the list, from 1.
package stubs.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MapHost {
    public static final class Place {
        public final String id, name, address, city, country;
        public final double lat, lng;

        Place(String id, JsonObject p) {
            this.id = id;
            city = p.get("city").getAsString();
            country = p.get("country").getAsString();
            name = p.has("name") ? p.get("name").getAsString() : city;
            address = p.has("address") ? p.get("address").getAsString() : city + ", " + country;
            lat = p.get("lat").getAsDouble();
            lng = p.get("lng").getAsDouble();
        }
    }

    private MapHost() {
    }

    /** Every place of the run's file; none when the property is unset. */
    public static List<Place> places() {
        List<Place> places = new ArrayList<>();
        String path = System.getProperty("stubs.places");
        if (path == null) return places;
        try {
            JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("places");
            for (int i = 0; i < all.size(); i++) places.add(new Place("place-" + (i + 1), all.get(i).getAsJsonObject()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return places;
    }

    /** Places whose name or address contains the text, ignoring case. */
    public static List<Place> search(String text) {
        List<Place> found = new ArrayList<>();
        String key = text.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) return found;
        for (Place p : places()) {
            if (p.name.toLowerCase(Locale.ROOT).contains(key) || p.address.toLowerCase(Locale.ROOT).contains(key)) found.add(p);
        }
        return found;
    }

    public static Place byId(String id) {
        for (Place p : places()) if (p.id.equals(id)) return p;
        return null;
    }

    /** The place closest to the point (plain degree distance, longitude scaled by latitude); null without places. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : places()) {
            double dx = (p.lng - lng) * Math.cos(Math.toRadians(lat)), dy = p.lat - lat;
            if (dx * dx + dy * dy < bestD) {
                bestD = dx * dx + dy * dy;
                best = p;
            }
        }
        return best;
    }

    /** AMap's map and POI data cover mainland China: its bounding box, 18.15-53.56 N, 73.5-135.09 E. */
    public static boolean inAMapArea(double lat, double lng) {
        return lat >= 18.15 && lat <= 53.56 && lng >= 73.5 && lng <= 135.09;
    }

    /** The newest last-known fix of the host's providers, or null. */
    public static Location lastLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    /** Fixes from every enabled provider but the passive one, delivered on the main thread. */
    public static void requestUpdates(Context context, long intervalMs, LocationListener listener) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                lm.requestLocationUpdates(provider, intervalMs, 0f, listener, Looper.getMainLooper());
            }
        }
    }

    /**
     * Shows a marker's info window centred on the map's view (a map shows one at a time) and returns what closes it;
     * the map views draw nothing else.
     */
    public static Runnable openInfoWindow(FrameLayout mapView, View window) {
        if (mapView == null || window == null) return () -> { };
        if (window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
        mapView.removeAllViews();
        mapView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return () -> mapView.removeView(window);
    }

    public static void removeUpdates(Context context, LocationListener listener) {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
    }
}
