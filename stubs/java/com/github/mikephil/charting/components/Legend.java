// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): the chart legend. The stand-in charts draw
// no legend; the layout settings are accepted and ignored.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public void setVerticalAlignment(LegendVerticalAlignment a) { }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { }

    public void setOrientation(LegendOrientation o) { }

    public void setDrawInside(boolean inside) { }

    public void setForm(LegendForm form) { }

    public void setFormSize(float size) { }

    public void setXEntrySpace(float space) { }
}
