// Stand-in for AMap search SDK (com.amap.api:search, dropped: it queries AMap's servers with a key).
// Keyword search over the run's places file, limited to AMap's area (mainland China); the result comes on the main
// thread with AMap's success code 1000, an empty list when nothing matches.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import stubs.maps.MapHost;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;

        /** The category and city narrow nothing here: the places file has neither. */
        public Query(String query, String ctgr, String city) {
            this.query = query;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (MapHost.Place p : MapHost.search(query.query)) {
            if (MapHost.inAMapArea(p.lat, p.lng)) {
                pois.add(new PoiItem(p.id, new LatLonPoint(p.lat, p.lng), p.name, p.address, p.city));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(pois), 1000);
        });
    }
}
