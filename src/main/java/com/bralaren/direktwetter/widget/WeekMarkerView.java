/*
 * Fills the chart marker shown over a highlighted point with a date line and a high and a low
 * reading. refreshContent2 gets a list of entries, reads the first as the high and the second as
 * the low, and formats them by the dateType and climateType fixed at construction. getOffset
 * places the marker centered above the point.
 */
package com.bralaren.direktwetter.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
public class WeekMarkerView extends MarkerView implements View.OnTouchListener {
    private TextView tvTime;
    private TextView tvHigh;
    private TextView tvLow;
    private Context context;
    /**
     * 1 shows the weekday name; any other value shows month and day.
     */
    private int dateType;
    /**
     * 1 shows temperatures with a unit, 2 shows percentages, and any other value shows labelled
     * integers.
     */
    private int climateType;

    public WeekMarkerView(Context context, int layoutResource, int type, int climateType) {
        super(context, layoutResource);

        this.context = context;

        tvTime = findViewById(R.id.tvTime);
        tvHigh = findViewById(R.id.tvContentHigh);
        tvLow = findViewById(R.id.tvContentLow);

        this.dateType = type;
        this.climateType = climateType;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if(e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public void refreshContent2(List<Entry> es) {
        if (dateType == 1) {
            // The x value counts days since the epoch; TimeUnit converts it to milliseconds, so an
            // x of 2 becomes 172800000.
            tvTime.setText(HomeUtil.getWeek(context, TimeUnit.DAYS.toMillis((long) es.get(0).getX())));
        } else {
            tvTime.setText(TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) es.get(0).getX()), "MM/dd"));
        }
        if (climateType == 1) {
            String unit;
            // The unit label follows the preference the unit picker writes, defaulting to Celsius;
            // values keep one decimal in the default locale's number format.
            Boolean b = SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true);
            if (b) {
                unit = context.getString(R.string.centigrade);
            } else {
                unit = context.getString(R.string.Fahrenheit);
            }
            tvHigh.setText(String.format("%.1f", (es.get(0).getY())) + " " + unit);
            tvLow.setText(String.format("%.1f", (es.get(1).getY())) + " " + unit);
        } else if (climateType == 2) {
            // The int cast truncates toward zero, so 45.9 shows as 45.
            tvHigh.setText(String.valueOf((int) es.get(0).getY()) + "%");
            tvLow.setText(String.valueOf((int) es.get(1).getY()) + "%");
        } else {
            tvHigh.setText("MAX:" + String.valueOf((int) es.get(0).getY()));
            tvLow.setText("MIN:" + String.valueOf((int) es.get(1).getY()));
        }
        super.refreshContent2(es);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the marker width and up by its full height plus 50 pixels.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 50);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves each touch event for other handlers.
        return false;
    }
}
