/*
 * Chart value formatter that shows each bar or point label with exactly two decimal places.
 */
package com.bralaren.direktwetter.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class FloatXValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Pattern "0.00" always prints two decimals, so 12 shows as "12.00" and 0.5 as "0.50",
        // with the default locale's decimal separator.
        DecimalFormat mFormat = new DecimalFormat("0.00");
        String strings = mFormat.format(value);
        return strings;
    }
}
