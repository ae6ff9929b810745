// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): base of the chart views. Not a renderer:
// it holds what the app gives it (data, axes with their limit lines, marker, no-data text) and draws it
// plainly: axis labels through the app's formatters, limit lines as horizontal lines, the series through
// drawData of the subclass, the marker at the highlighted point, and the no-data text when no data is set.
// Zoom, drag, animation, legend and description are settings only. A tap highlights the nearest point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds data, axes, marker and highlight, and draws them with fixed margins and evenly spaced
 * labels, but without the animation, zoom, drag, legend, description or grid lines that
 * MPAndroidChart renders.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private MarkerView marker;
    private Highlight highlight;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    /** Recomputes the axis ranges from the data (where the app set none) and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null && mData.getEntryCount() > 0) {
            xAxis.calculate(mData.getXMin(), mData.getXMax());
            axisLeft.calculate(mData.getYMin(), mData.getYMax());
            axisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public MarkerView getMarker() { return marker; }

    public Highlight getHighlighted() { return highlight; }

    public void setNoDataText(String text) { noDataText = text; }

    public String getNoDataText() { return noDataText; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void fitScreen() { viewPortHandler.fitScreen(); }

    /**
     * Redraws at once with the final values, where MPAndroidChart animates the y values over the
     * given duration.
     */
    public void animateY(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    /**
     * Ignored here, like the other zoom and drag setters below, unlike MPAndroidChart, which
     * honours them.
     */
    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setScaleXEnabled(boolean enabled) { }

    public void setScaleYEnabled(boolean enabled) { }

    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    public void setDrawBorders(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { }

    public void setMaxVisibleValueCount(int count) { }

    /**
     * Highlights the entry of the given data set nearest to x and refreshes the marker with it (and, with
     * several data sets, with the entry of each set nearest to that x).
     */
    public void highlightValue(float x, int dataSetIndex) {
        highlight = null;
        Entry e = mData == null || dataSetIndex >= mData.getDataSetCount() ? null
                : mData.getDataSetByIndex(dataSetIndex).getEntryForXValue(x);
        if (e != null) {
            highlight = new Highlight(e.getX(), e.getY(), dataSetIndex);
            if (marker != null) {
                marker.refreshContent(e, highlight);
                if (mData.getDataSetCount() > 1) {
                    List<Entry> entries = new ArrayList<>();
                    for (DataSet<? extends Entry> set : mData.getDataSets()) {
                        Entry se = set.getEntryForXValue(e.getX());
                        if (se != null) entries.add(se);
                    }
                    marker.refreshContent2(entries);
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return false;
        // Any finger lift, even at the end of a drag, highlights the entry of data set 0 nearest
        // the touch x, while MPAndroidChart takes taps through its gesture listener and picks the
        // nearest entry across all sets.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(xAxis.getAxisMinimum() + (event.getX() - left()) / (right() - left())
                    * (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()), 0);
        }
        return true;
    }

    /**
     * Lays out no children, unlike MPAndroidChart, which lays each child over the whole chart.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    /**
     * Fixed margins in dp, while MPAndroidChart computes its offsets from label sizes and the
     * legend.
     */
    protected float left() { return 40 * density; }

    protected float right() { return Math.max(left() + 1, getWidth() - 10 * density); }

    protected float top() { return 10 * density; }

    protected float bottom() { return Math.max(top() + 1, getHeight() - 20 * density); }

    /** Pixel x of an x value on the x axis range. */
    protected float px(float x) {
        float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
        return left() + (max == min ? 0.5f : (x - min) / (max - min)) * (right() - left());
    }

    /** Pixel y of a y value on the left axis range. */
    protected float py(float y) {
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
        return bottom() - (max == min ? 0.5f : (y - min) / (max - min)) * (bottom() - top());
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setPathEffect(null);
        if (mData == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // Only the left axis gets labels and limit lines here, and x labels always sit along the
        // bottom, while MPAndroidChart also draws the right axis and x limit lines and follows the
        // axis position.
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) drawLabels(canvas, xAxis, true);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) drawLabels(canvas, axisLeft, false);
        for (LimitLine l : axisLeft.getLimitLines()) {
            paint.setColor(l.getLineColor());
            paint.setStrokeWidth(l.getLineWidth() * density);
            paint.setPathEffect(l.getDash() == null ? null : new DashPathEffect(
                    new float[]{l.getDash()[0] * density, l.getDash()[1] * density}, l.getDash()[2]));
            canvas.drawLine(left(), py(l.getLimit()), right(), py(l.getLimit()), paint);
        }
        paint.setPathEffect(null);
        drawData(canvas);
        if (highlight != null && marker != null) marker.draw(canvas, px(highlight.getX()), py(highlight.getY()));
    }

    private void drawLabels(Canvas canvas, AxisBase axis, boolean isX) {
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize() * density);
        paint.setTextAlign(isX ? Paint.Align.CENTER : Paint.Align.RIGHT);
        int n = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < n; i++) {
            float v = axis.getAxisMinimum() + i * (axis.getAxisMaximum() - axis.getAxisMinimum()) / (n - 1);
            String text = axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(v, axis)
                    : new DecimalFormat("0.#").format(v);
            if (isX) canvas.drawText(text, px(v), getHeight() - 5 * density, paint);
            else canvas.drawText(text, left() - 4 * density, py(v), paint);
        }
    }

    /** Value text of an entry through its set's formatter. */
    protected String valueText(DataSet<?> set, Entry e, int setIndex) {
        return set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, viewPortHandler)
                : new DecimalFormat("0.0").format(e.getY());
    }
}
