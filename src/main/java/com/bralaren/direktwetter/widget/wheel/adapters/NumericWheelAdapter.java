package com.bralaren.direktwetter.widget.wheel.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.bralaren.direktwetter.R;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * With the default minimum of 0, this gives ten items, 0 to 9.
     */
    public static final int DEFAULT_MAX_VALUE = 9;

    // Default min value
    private static final int DEFAULT_MIN_VALUE = 0;



    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;
    /**
     * 当值的位数 小于2位的时候补0
     */
    private boolean isNeedAddZero;

    /**
     * Constructor
     *
     * @param context  the current context
     */
    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Passing a null format makes values render with Integer.toString.
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     *  @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.isNeedAddZero = false;

        // Every constructor overrides the base default text colour with R.color.black.
        setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format   the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format,boolean isNeedAddZero) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.isNeedAddZero = isNeedAddZero;

        setTextColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Indices map linearly from minValue; with minValue 1, index 4 shows 5.
            int value = minValue + index;
            // The format must take one int argument; for example "%d日" with 5 gives "5日".
            String text = !TextUtils.isEmpty(format) ? String.format(format, value) : Integer.toString(value);

            // The zero is prefixed after formatting, so "%d日" with 5 becomes "05日".
            if(isNeedAddZero && value < 10)
                text = "0" + text;
            return text;
        }
        return null;
    }

    /**
     * For an index out of range this returns 1, which cannot be told apart from a real value of 1.
     */
    public int getItemValue(int index){
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 1;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 1..31 gives 31 items. If maxValue is below minValue, the
        // count is zero or less and no index is in range.
        return maxValue - minValue + 1;
    }

    /**
     * 获取当前选择器可选区间的最小值
     * @return int
     */
    public int getMinValue() {
        return minValue;
    }

    /**
     * 获取当前选择器可选区间的最大值
     * @return int
     */
    public int getMaxValue() {
        return maxValue;
    }
}
