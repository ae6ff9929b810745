// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): one point of a data set. Written from the
// app's callers: x/y, optional icon and data, and the fork's "show" flag (false marks a placeholder point that
// holds a place in the series but is no reading; plain entries are readings).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    private float x;
    private float y;
    private Object data;
    private Drawable icon;
    private boolean show = true;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, boolean show) {
        this(x, y);
        this.show = show;
    }

    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        this.icon = icon;
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        this(x, y, icon);
        this.data = data;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public void setY(float y) { this.y = y; }

    public Object getData() { return data; }

    public Drawable getIcon() { return icon; }

    public boolean getShow() { return show; }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y + (show ? "" : " (hidden)");
    }
}
