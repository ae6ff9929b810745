/*
 * A chart marker that, on each highlight, writes the entry's time as HH:mm and its value into
 * tvTime and tvContent, then is drawn centred above the point. For candle entries, x is read as
 * epoch milliseconds and the high value is shown. For other entries, x counts hours and is
 * converted to milliseconds, and y is shown truncated to an integer.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.concurrent.TimeUnit;

public class ClimateIntegerMarkerView extends MarkerView implements View.OnTouchListener{

    private TextView tvContent;
    private TextView tvTime;

    public ClimateIntegerMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so this listener consumes no touches.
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
            // The casts drop fractions. For example, x = 14.7 becomes hour 14, or 50,400,000 ms,
            // and y = 21.9 is shown as 21.
            tvTime.setText(TimeUtils.millis2String(TimeUnit.HOURS.toMillis((long) e.getX()), "HH:mm"));
            tvContent.setText(String.valueOf((int) e.getY()));
        }

        // The texts are set before this call because the base refreshContent measures and lays out
        // the marker, and the marker's size then depends on the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset centres the marker horizontally and lifts it 1.3 times its height above the
        // point. A 100 × 40 marker is moved 50 left and 52 up.
        return new MPPointF(-(getWidth() / 2), (int) (-getHeight()* 1.3));
    }
}
