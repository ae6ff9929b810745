// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): a line series. setValueOffset(true) and
// setShowMaxAndMin(true) are the fork's additions: value texts go below the points, and only the maximum and
// minimum points get a value text.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private final List<Integer> circleColors = new ArrayList<>();
    private float circleRadius = 8f;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private boolean valueOffset;
    private boolean showMaxAndMin;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void setCircleColors(int... colors) {
        circleColors.clear();
        for (int c : colors) circleColors.add(c);
    }

    public int getCircleColor(int index) { return circleColors.get(index % circleColors.size()); }

    /**
     * The radius is kept as given, with no dp-to-pixel conversion and no refusal of radii below 1,
     * both of which MPAndroidChart applies.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }

    public float getCircleRadius() { return circleRadius; }

    /**
     * Ignored here, while MPAndroidChart stores the hole radius.
     */
    public void setCircleHoleRadius(float radius) { }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setFillColor(int color) { fillColor = color; }

    public int getFillColor() { return fillColor; }

    /**
     * Both highlight-indicator setters ignore their flag, while MPAndroidChart keeps them.
     */
    public void setDrawVerticalHighlightIndicator(boolean enabled) { }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }

    public void setValueOffset(boolean offset) { valueOffset = offset; }

    public boolean isValueOffset() { return valueOffset; }

    public void setShowMaxAndMin(boolean show) { showMaxAndMin = show; }

    public boolean isShowMaxAndMin() { return showMaxAndMin; }
}
