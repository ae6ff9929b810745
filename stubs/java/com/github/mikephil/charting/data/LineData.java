// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): the line series of a line chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
