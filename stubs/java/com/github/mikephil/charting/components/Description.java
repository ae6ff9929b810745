// Stand-in for the locally modified 3.0-era MPAndroidChart (not served): the chart description (the app only turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
