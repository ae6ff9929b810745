/*
 * Supplies the map with one info-window view for markers, filling it with the marker's title as
 * temperature text and its snippet as humidity text. The temperature unit is chosen from a stored
 * preference, and the same inflated view is reused for every marker.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.SharedPreUtils;

public class AMapInfoWindowAdapter implements AMap.InfoWindowAdapter {
	private View mWindow;
    private Context context;
	public AMapInfoWindowAdapter(Context context){
        this.context=context;
        mWindow =  LayoutInflater.from(context).inflate(R.layout.home_marker,null);
	}

	@Override
	public View getInfoWindow(Marker marker) {
        // Inflates again only if the view is missing; otherwise the constructor's view is
        // rewritten on each call.
        if(mWindow ==null) {
			mWindow = LayoutInflater.from(context).inflate(R.layout.home_marker, null);
		}
        TextView tem_value= (TextView) mWindow.findViewById(R.id.temperature_tv);
        TextView tem_unit= (TextView) mWindow.findViewById(R.id.temperature_unit);
        // The preference defaults to true when unset, so Celsius is shown unless false has been
        // stored.
        if (Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE",true))){
            tem_unit.setText(context.getString(R.string.centigrade));
        }else{
            tem_unit.setText(context.getString(R.string.Fahrenheit));
        }
        TextView hum_value= (TextView) mWindow.findViewById(R.id.humidity_tv);
		tem_value.setText(marker.getTitle());
		hum_value.setText(marker.getSnippet());
	    return mWindow;
	}


	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

}
