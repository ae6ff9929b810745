// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): the bar series of a bar chart and the bar
// width in x units.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public void setBarWidth(float width) { barWidth = width; }

    public float getBarWidth() { return barWidth; }
}
