// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): holds the chart's zoom/drag matrix. The
// plain drawing of the stand-in charts always shows the whole axis range and does not apply it.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return matrixTouch;
    }

    public Matrix getMatrixTouch() { return matrixTouch; }

    public void fitScreen() { matrixTouch.reset(); }
}
