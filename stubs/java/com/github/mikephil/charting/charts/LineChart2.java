// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): the fork's second line chart class, which
// the app uses for the pressure series; here it is drawn like LineChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart2 extends LineChart {
    public LineChart2(Context context) { super(context); }

    public LineChart2(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart2(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
