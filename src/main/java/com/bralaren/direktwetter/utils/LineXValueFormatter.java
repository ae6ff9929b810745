/*
 * Formats chart values as whole numbers using Math.round, so 23.5 shows as "24", 23.4 as "23" and
 * -2.5 as "-2".
 */
package com.bralaren.direktwetter.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineXValueFormatter implements IValueFormatter {

    public LineXValueFormatter(){
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The entry, dataSetIndex and viewPortHandler arguments are ignored. Only the numeric
        // value affects the label.
        return  String.valueOf(java.lang.Math.round(value));
    }
}
