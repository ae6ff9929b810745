/*
 * A chart marker that shows a highlighted entry's time and value. Candle entries use x as epoch
 * milliseconds and show the high value. For other entries, type decides the time label: 0 treats x
 * as hours and shows HH:mm, 1 treats x as days and shows the weekday from HomeUtil, and any other
 * value treats x as days and shows MM/dd. The value gets the unit stored under "rain volume" in
 * shared preferences. It uses one decimal when that unit equals the mmh string resource, and two
 * decimals otherwise.
 */
package com.bralaren.direktwetter.widget;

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

import java.util.concurrent.TimeUnit;

public class ClimateMarkerView extends MarkerView implements View.OnTouchListener{

    private TextView tvContent;
    private TextView tvTime;
    private Context context;
    private int type;
    /**
     * climateType is stored but is not read by refreshContent.
     */
    private int climateType;

    public ClimateMarkerView(Context context, int layoutResource, int type, int climateType) {
        super(context, layoutResource);
        this.context = context;
        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);
        this.type = type;
        this.climateType = climateType;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            System.out.println("ce.getX() = " + ce.getX());
            tvTime.setText(TimeUtils.millis2String((long) ce.getX(), "HH:mm"));
            tvContent.setText(String.valueOf(ce.getHigh()));
        } else {
            // The casts truncate x. With type 2, x = 3.9 is read as day 3, the same label as x =
            // 3.0.
            if (type == 0) {
                tvTime.setText(TimeUtils.millis2String(TimeUnit.HOURS.toMillis((long) e.getX()), "HH:mm"));
            } else if (type == 1) {
                tvTime.setText(HomeUtil.getWeek(context, TimeUnit.DAYS.toMillis((long) e.getX())));
            } else {
                tvTime.setText(TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) e.getX()), "MM/dd"));
            }

            // The unit is read on every highlight, so a unit change in preferences shows the next
            // time a point is selected.
            String rainVolume = SharedPreUtils.getString(context, "rain volume");
            if (context.getString(R.string.mmh).equals(rainVolume)) {
                // String.format uses the default locale and rounds half up. With the mmh unit, y =
                // 1.25 shows as 1.3. With any other unit it shows as 1.25.
                tvContent.setText(String.format("%.1f", e.getY()) + " " + rainVolume);
            } else {
                tvContent.setText(String.format("%.2f", e.getY()) + " " + rainVolume);
            }
        }

        // Texts are set first because the base call re-measures the marker to fit them.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by 1.3 times its height, so it sits
        // centred above the point.
        return new MPPointF(-(getWidth() / 2), (int) (-getHeight()* 1.3));
    }
}
