// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): a line chart: one polyline per data set
// through its shown entries (placeholder entries with show == false are skipped), optional circles and
// value texts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each set as straight segments 1 dp wide with circles of half the set's circle radius,
 * where MPAndroidChart uses the set's line width, draw mode and full circle radius.
 */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                if (!e.getShow()) continue;
                if (first) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(set.getValueTextSize() * density);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (!e.getShow()) continue;
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density / 2, paint);
                }
                if (set.isDrawValuesEnabled() && (!set.isShowMaxAndMin()
                        || e.getY() == set.getYMax() || e.getY() == set.getYMin())) {
                    paint.setColor(set.getValueTextColor());
                    float dy = set.isValueOffset() ? set.getValueTextSize() * density + 4 * density : -4 * density;
                    canvas.drawText(valueText(set, e, s), px(e.getX()), py(e.getY()) + dy, paint);
                }
            }
        }
    }
}
