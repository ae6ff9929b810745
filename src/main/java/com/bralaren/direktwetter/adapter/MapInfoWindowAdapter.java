/*
 * Supplies a custom Google Maps info window that shows a marker's title as temperature and its
 * snippet as humidity. The unit label is chosen from the stored TEMPERATURE_VALUE preference. A
 * single home_marker view is inflated up front and then refilled and returned on every
 * getInfoWindow call.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;
    private View mWindow;

    public MapInfoWindowAdapter(Context context) {
        this.context = context;
        mWindow = LayoutInflater.from(context).inflate(R.layout.home_marker, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (mWindow == null) {
            mWindow = LayoutInflater.from(context).inflate(R.layout.home_marker, null);
        }
        TextView temperatureTv = mWindow.findViewById(R.id.temperature_tv);
        TextView temperatureUnitTv = mWindow.findViewById(R.id.temperature_unit);
        // The preference defaults to true, so the centigrade label shows until a choice has been
        // stored.
        boolean isCentigrade = SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true);
        if (isCentigrade) {
            temperatureUnitTv.setText(context.getString(R.string.centigrade));
        }else {
            temperatureUnitTv.setText(context.getString(R.string.Fahrenheit));
        }
        TextView humidityTv = mWindow.findViewById(R.id.humidity_tv);
        temperatureTv.setText(marker.getTitle());
        humidityTv.setText(marker.getSnippet());
        return mWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map uses getInfoContents only when getInfoWindow returns null, which never happens
        // here, so this null has no effect.
        return null;
    }
}
