// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): a horizontal line at a fixed axis value
// (the app's alarm limits).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
    private final float limit;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);
    private float[] dash;

    public LimitLine(float limit) { this.limit = limit; }

    public float getLimit() { return limit; }

    public void setLineWidth(float width) { lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public void setLineColor(int color) { lineColor = color; }

    public int getLineColor() { return lineColor; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getDash() { return dash; }
}
