// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): one bar; same flag as Entry.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, boolean show) {
        super(x, y, show);
    }
}
