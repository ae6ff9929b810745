// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): a bar series (border settings kept for the
// plain drawing).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private int barBorderColor = Color.BLACK;
    private float barBorderWidth;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setBarBorderColor(int color) { barBorderColor = color; }

    public int getBarBorderColor() { return barBorderColor; }

    public void setBarBorderWidth(float width) { barBorderWidth = width; }

    public float getBarBorderWidth() { return barBorderWidth; }
}
