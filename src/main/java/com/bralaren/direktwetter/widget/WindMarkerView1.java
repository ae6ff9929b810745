/*
 * Chart marker that shows two entries at once. refreshContent2 receives the highlighted entries,
 * formats the first entry's x as a day, and writes a direction, speed and unit line for each of
 * the first two entries. The type passed to the constructor selects a weekday label when it is 1
 * and a month-day label for any other value.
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WindMarkerView1 extends MarkerView implements View.OnTouchListener {

    private int type;
    private Context context;
    private TextView tvWindTime;
    private TextView tvWind;
    private TextView tvWind2;

    public WindMarkerView1(Context context, int layoutResource, int type) {
        super(context, layoutResource);
        this.context = context;
        tvWindTime = (TextView) findViewById(R.id.wind_time_tv);
        tvWind = (TextView) findViewById(R.id.wind_tv);
        tvWind2 = (TextView) findViewById(R.id.wind2_tv);
        this.type = type;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Sets no text itself; the labels are filled only in refreshContent2.
        super.refreshContent(e, highlight);
    }

    @Override
    public void refreshContent2(List<Entry> list) {
        if (type == 1) {
            // Here x counts days, which are converted to epoch milliseconds; an x of 2 becomes
            // 172800000 ms.
            tvWindTime.setText(HomeUtil.getWeek(context, TimeUnit.DAYS.toMillis((long) list.get(0).getX())));
        } else {
            tvWindTime.setText(TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) list.get(0).getX()), "MM-dd"));
        }
        String unit;
        if( SharedPreUtils.getBoolean(context,"wind speed",true))
            unit =  context.getString(R.string.KPH);
        else
            unit =  context.getString(R.string.MPH);
        // The list must hold at least two entries whose data are non-null Floats giving degrees; a
        // shorter list throws on get(1), and null or other data throw on the cast. Direction names
        // come from HomeUtil.getDirection.
        tvWind.setText(HomeUtil.getDirection((float) list.get(0).getData(),context) + " " + list.get(0).getY() + " " + unit);
        tvWind2.setText(HomeUtil.getDirection((float) list.get(1).getData(),context) + " " + list.get(1).getY() + " " + unit);
        super.refreshContent2(list);
    }


    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - 50);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
