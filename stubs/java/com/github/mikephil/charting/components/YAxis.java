// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): a y axis (left or right), with room above
// and below the data in percent of its range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public YAxis() {
        spaceTop = 10f;
        spaceBottom = 10f;
    }

    public void setPosition(YAxisLabelPosition pos) { }

    public void setSpaceTop(float percent) { spaceTop = percent; }

    public void setSpaceBottom(float percent) { spaceBottom = percent; }
}
