// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): an axis: range (set by the app or taken
// from the data), label count and formatter, limit lines. Line/grid styling is accepted and ignored.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLabels = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private IAxisValueFormatter valueFormatter;
    private boolean customMin;
    private boolean customMax;
    private float axisMinimum;
    private float axisMaximum;
    /** Extra room below/above the data range in percent of it (y axes only). */
    protected float spaceBottom;
    protected float spaceTop;

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawAxisLine(boolean enabled) { }

    public void setDrawGridLines(boolean enabled) { }

    public void setGridColor(int color) { }

    public void setAxisLineColor(int color) { }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setGranularity(float granularity) { }

    public void setLabelCount(int count) { labelCount = count; }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }

    public void addLimitLine(LimitLine l) { limitLines.add(l); }

    public List<LimitLine> getLimitLines() { return limitLines; }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() { return axisMinimum; }

    public float getAxisMaximum() { return axisMaximum; }

    /** Takes the range from the data where the app set no bound of its own. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin;
        float max = customMax ? axisMaximum : dataMax;
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        float range = Math.abs(max - min);
        if (!customMin) axisMinimum = min - range / 100f * spaceBottom;
        if (!customMax) axisMaximum = max + range / 100f * spaceTop;
    }
}
