/*
 * Computes the top of the Y axis for rain and UV bar charts. It takes the largest plotted value
 * and raises it to a minimum so that small values still get a readable scale.
 */
package com.bralaren.direktwetter.utils;

import android.content.Context;

import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class ClimateUtil {

    /**
     * max starts from the first entry whose show flag is set. The scan then skips entries that are
     * both zero and hidden and takes the largest remaining Y. The minimum is 30 when the stored
     * "rain volume" preference equals the mm/h string and 2 otherwise. For example, with mm/h a
     * peak of 25 gives 30 and a peak of 45 gives 45.
     */
    public static float getRainMax(Context context, ArrayList<BarEntry> floatList) {
        float max = 0;
        boolean isSetY=false;
        for (int i = 0; i < floatList.size(); i++) {
            if (floatList.get(i).getShow()){
                max = floatList.get(i).getY();
                break;
            }
        }
        for (int i = 0; i < floatList.size(); i++) {
            float valY=floatList.get(i).getY();
            if (valY==0&&!floatList.get(i).getShow()){
                continue;
            }else {
                if (valY>max){
                    max=floatList.get(i).getY();
                }
                isSetY=true;
            }
        }
        if (context.getString(R.string.mmh).equals(SharedPreUtils.getString(context, "rain volume"))) {
            // isSetY stays false for an empty list or one where every entry is zero and hidden,
            // and then the minimum is used.
            if (!(isSetY&&max>30)){
                max=30;
            }
        } else {
            if (!(isSetY&&max>2)){
                max=2;
            }
        }
        return max;
    }

    public static float getUVLevelMax(ArrayList<BarEntry> floatList) {
        float max = 0;
        boolean isSetY=false;
        for (int i = 0; i < floatList.size(); i++) {
            if (floatList.get(i).getShow()){
                max = floatList.get(i).getY();
                break;
            }
        }
        for (int i = 0; i < floatList.size(); i++) {
            float valY=floatList.get(i).getY();
            if (valY==0&&!floatList.get(i).getShow()){
                continue;
            }else {
                if (valY>max){
                    max=floatList.get(i).getY();
                }
                isSetY=true;
            }
        }
        // Same scan as getRainMax, with a fixed minimum of 12: a peak of 9 gives 12 and a peak of
        // 14 gives 14.
        if (!(isSetY&&max>12)){
            max=12;
        }
        return max;
    }
}
