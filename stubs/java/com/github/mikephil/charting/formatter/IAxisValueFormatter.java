// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): formats an axis label (the app gives lambdas).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
