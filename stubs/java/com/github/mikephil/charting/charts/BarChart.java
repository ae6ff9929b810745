// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): a bar chart: one rectangle per entry, the
// bar width in x units from BarData, rising from 0 (or the axis bottom), placeholder entries (show ==
// false) skipped; a set with one colour is drawn in it, a set with several asks getColor(index) per bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public BarData getBarData() { return mData; }

    public void setDrawBarShadow(boolean enabled) { }

    public void setDrawValueAboveBar(boolean enabled) { }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = py(Math.max(0f, getAxisLeft().getAxisMinimum()));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (!e.getShow()) continue;
                float l = px(e.getX() - half), r = px(e.getX() + half), t = py(e.getY());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColors().size() == 1 ? set.getColor() : set.getColor(i));
                canvas.drawRect(l, Math.min(t, base), r, Math.max(t, base), paint);
                if (set.getBarBorderWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(set.getBarBorderWidth() * density);
                    paint.setColor(set.getBarBorderColor());
                    canvas.drawRect(l, Math.min(t, base), r, Math.max(t, base), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(set.getValueTextSize() * density);
                    paint.setColor(set.getValueTextColor());
                    canvas.drawText(valueText(set, e, s), (l + r) / 2, t - 4 * density, paint);
                }
            }
        }
    }
}
