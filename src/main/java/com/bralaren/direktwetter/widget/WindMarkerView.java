/*
 * Chart marker that shows a highlighted entry's clock time plus a line with compass direction,
 * speed and unit, drawn above the touched point. The chart passes the entry to refreshContent,
 * which formats x as a time, picks the unit label from the stored "wind speed" flag and maps the
 * entry's integer data to a compass label through getDirection; getOffset then positions the
 * marker.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class WindMarkerView extends MarkerView implements View.OnTouchListener {

    private TextView tvWindTime;
    private TextView tvWindDirection;
    private Context context;

    public WindMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;
        tvWindTime = (TextView) findViewById(R.id.wind_time_tv);
        tvWindDirection = (TextView) findViewById(R.id.wind_direction_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The x value is treated as epoch milliseconds, truncated to a long, and formatted as
        // hours and minutes.
        tvWindTime.setText(TimeUtils.millis2String((long) e.getX(), "HH:mm"));
        String unit;
        // A true flag selects the KPH label and false the MPH label; WindSpeendUnitPopWindow
        // stores true for its first wheel item and false for its second.
        if( SharedPreUtils.getBoolean(context,"wind speed",true))
            unit =  context.getString(R.string.KPH);
        else
            unit =  context.getString(R.string.MPH);
        // Entry data, when present, must be an Integer holding degrees, otherwise the cast throws;
        // an entry without data is labelled as 0 degrees, which getDirection maps to N.
        if (e.getData() != null) {
            tvWindDirection.setText(getDirection((Integer) e.getData(), context) + " " + e.getY() + " " + unit);
        } else {
            tvWindDirection.setText(getDirection(0, context) + " " + e.getY() + " " + unit);
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point and raises it by its own height plus 50
        // pixels, so a 200 by 80 view gets the offset (-100, -130).
        return new MPPointF(-(getWidth() / 2), -getHeight() - 50);
    }

    /**
     * Maps degrees to one of 16 labels in 22.5 degree sectors. Because direction is an int, the
     * gaps between bounds such as 33.75 and 33.76 contain no values, so 12 to 33 give NNE and 34
     * to 56 give NE. Values matching no branch, which are 0 to 11, 349 and above, or negative,
     * return N; 350 gives N and 45 gives NE.
     */
    private String getDirection(int direction, Context context) {
        if (direction >= 11.26 && direction <= 33.75) {
            return context.getString(R.string.NNE);
        } else if (direction >= 33.76 && direction <= 56.25) {
            return context.getString(R.string.NE);
        } else if (direction >= 56.26 && direction <= 78.75) {
            return context.getString(R.string.ENE);
        } else if (direction >= 78.76 && direction <= 101.25) {
            return context.getString(R.string.E);
        } else if (direction >= 101.26 && direction <= 123.75) {
            return context.getString(R.string.ESE);
        } else if (direction >= 123.76 && direction <= 146.25) {
            return context.getString(R.string.SE);
        } else if (direction >= 146.26 && direction <= 168.75) {
            return context.getString(R.string.SSE);
        } else if (direction >= 168.76 && direction <= 191.25) {
            return context.getString(R.string.S);
        } else if (direction >= 191.26 && direction <= 213.75) {
            return context.getString(R.string.SSW);
        } else if (direction >= 213.76 && direction <= 236.25) {
            return context.getString(R.string.SW);
        } else if (direction >= 236.26 && direction <= 258.75) {
            return context.getString(R.string.WSW);
        } else if (direction >= 258.76 && direction <= 281.25) {
            return context.getString(R.string.W);
        } else if (direction >= 281.26 && direction <= 303.75) {
            return context.getString(R.string.WNW);
        } else if (direction >= 303.76 && direction <= 326.25) {
            return context.getString(R.string.NW);
        } else if (direction >= 326.26 && direction <= 348.75) {
            return context.getString(R.string.NNW);
        }
        return context.getString(R.string.N);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
