/*
 * Bar data set that picks each bar's color from its y value.
 */
package com.bralaren.direktwetter.bean;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class MyBarDataSet extends BarDataSet {
    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Picks one of five colors depending on the bar's value range. */
    @Override
    public int getColor(int index) {
        System.out.println(getEntryForIndex(index));
        // Upper bounds are inclusive: y of 2 or less takes color 0, then 5, 8 and 10 mark colors 1
        // to 3, and anything above 10 takes color 4, so y 6 gets color 2; mColors needs five
        // entries for every branch to work.
        if (getEntryForIndex(index).getY()<=2){
            return mColors.get(0);
        }else if (getEntryForIndex(index).getY()<=5){
            return mColors.get(1);
        } else if (getEntryForIndex(index).getY()<=8){
            return mColors.get(2);
        } else if (getEntryForIndex(index).getY()<=10){
            return mColors.get(3);
        } else {
            return mColors.get(4);
        }

    }
}
