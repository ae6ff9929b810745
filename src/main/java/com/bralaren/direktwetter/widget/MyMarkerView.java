/*
 * Chart marker that, when a data point is highlighted, shows the entry's x value as a timestamp
 * and its y value as a reading with a unit, then places itself above the point. The time format
 * follows dateType and the value format follows climateType, both fixed at construction. Units are
 * read from shared preferences on each redraw.
 */
package com.bralaren.direktwetter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView implements OnTouchListener {

    private TextView tvContent, tvTime;
    private Context context;

    /**
     * Format selectors read in refreshContent. dateType 1 or 2 picks a special time format, and
     * any other value gives month/day plus time. climateType 2 is percent, 7 is pressure, and any
     * other value is temperature.
     */
    private int climateType, dateType;

    public MyMarkerView(Context context, int layoutResource, int climateType, int dateType) {
        super(context, layoutResource);
        this.context = context;
        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);

        this.climateType = climateType;
        this.dateType = dateType;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (dateType == 1) {

            // The x value is treated as epoch milliseconds, so the float is cast to long before
            // formatting.
            tvTime.setText(TimeUtils.millis2String((long) e.getX(), "HH:mm"));
        } else if (dateType == 2) {
            tvTime.setText(HomeUtil.getWeek(context, (long) e.getX()) + "  " + TimeUtils.millis2String((long) e.getX(), "HH:mm"));
        } else {
            tvTime.setText(TimeUtils.millis2String((long) e.getX(), "MM/dd") + "  " + TimeUtils.millis2String((long) e.getX(), "HH:mm"));

        }
        if (climateType == 2) {
            // The cast truncates rather than rounds, so a y of 23.7 shows as "23%".
            tvContent.setText(((int) e.getY()) + "%");
        } else if (climateType == 7) {
            // PressureUnitPopWindow writes this same key when its selection is confirmed.
            String pressureUnit = SharedPreUtils.getString(context, "pressure unit");
            tvContent.setText(((int) e.getY()) + " " + pressureUnit);
        } else {
            // A missing preference defaults to true, so Celsius is shown unless the setting was
            // stored as false.
            String temperatureUnit = (boolean) SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true) ? context.getString(R.string.centigrade) : context.getString(R.string.Fahrenheit);
            tvContent.setText(e.getY() + " " + temperatureUnit);
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the point. A 200 by 80 marker gets offset (-100, -80). Integer division drops the
        // half pixel of an odd width.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed.
        return false;
    }
}
