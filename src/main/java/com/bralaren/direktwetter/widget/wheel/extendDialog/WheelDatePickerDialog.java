/*
 * Year, month and day picker made of three wheels that keep the day range valid for the selected
 * year and month. Years run from now minus yearsBefore to now plus yearsAfter. When maxYear is
 * selected, the month wheel stops at the current month, and in that month the day wheel stops at
 * today's day. Scroll-end listeners on the year and month wheels swap the adapters of the wheels
 * below them. submitClick converts the three positions into a date, clamps the day to the month's
 * length and passes the date to the listener.
 */
package com.bralaren.direktwetter.widget.wheel.extendDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.utils.DateUtils;
import com.bralaren.direktwetter.widget.wheel.OnWheelScrollListener;
import com.bralaren.direktwetter.widget.wheel.WheelView;
import com.bralaren.direktwetter.widget.wheel.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期时间选择框
 * 年 月 日选择框，具体某年某月
 */
public class WheelDatePickerDialog extends BaseWheelDialog {
    private WheelView yearWheelView;
    private WheelView monthWheelView;
    private WheelView dayWheelView;
    /**
     * Maps month numbers 1 to 12 to a day adapter. The February entry is replaced on every year
     * change.
     */
    private Map<Integer, NumericWheelAdapter> monthDaysMap;
    private NumericWheelAdapter adapter29;
    private NumericWheelAdapter adapter30;
    private NumericWheelAdapter adapter31;
    private NumericWheelAdapter adapterMonth;
    private NumericWheelAdapter adapterLastMonth;
    /**
     * adapterLastMonth and adapterLastDay are built from today's date and cap the month and day
     * wheels whenever maxYear is selected.
     */
    private NumericWheelAdapter adapterLastDay;
    private LinearLayout layout;
    private WheelDatePickerDialogListener listener;
    private int minYear;
    private int maxYear;
    private int currYear;
    private int currMonth;
    private String dayStr = "日";
    private String monthStr = "月";
    private String yearStr = "年";
    /**
     * True while the month wheel uses adapterLastMonth, so that moving away from maxYear restores
     * the full month adapter exactly once.
     */
    private boolean isSetLast = false;

    public WheelDatePickerDialog(Context context, int yearsBefore) {
        this(context, yearsBefore, 0);
    }

    public WheelDatePickerDialog(Context context, int yearsBefore, int yearsAfter) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(R.layout.layout_wheel_date, null);

        // Without the Chinese suffixes, the formats reduce to "%d" and show plain numbers.
        if (!DateUtils.isZHLanguage()) {
            dayStr = "";
            monthStr = "";
            yearStr = "";
        }

        // With the Chinese suffix, the value 5 is formatted by "%d日" as "5日".
        adapter29 = new NumericWheelAdapter(context, 1, 29, "%d" + dayStr);
        adapter30 = new NumericWheelAdapter(context, 1, 30, "%d" + dayStr);
        adapter31 = new NumericWheelAdapter(context, 1, 31, "%d" + dayStr);


        monthDaysMap = new HashMap<Integer, NumericWheelAdapter>();
        monthDaysMap.put(1, adapter31);
        monthDaysMap.put(2, adapter29);
        monthDaysMap.put(3, adapter31);
        monthDaysMap.put(4, adapter30);
        monthDaysMap.put(5, adapter31);
        monthDaysMap.put(6, adapter30);
        monthDaysMap.put(7, adapter31);
        monthDaysMap.put(8, adapter31);
        monthDaysMap.put(9, adapter30);
        monthDaysMap.put(10, adapter31);
        monthDaysMap.put(11, adapter30);
        monthDaysMap.put(12, adapter31);


        yearWheelView = (WheelView) layout.findViewById(R.id.year);
        Calendar c = Calendar.getInstance();

        currYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
        currMonth = c.get(Calendar.MONTH) + 1;
        int currDay = c.get(Calendar.DAY_OF_MONTH);

        adapterLastMonth = new NumericWheelAdapter(context, 1, currMonth, "%d" + monthStr);
        adapterLastDay = new NumericWheelAdapter(context, 1, currDay, "%d" + dayStr);

        // With yearsBefore 5 and yearsAfter 0, the year wheel has six items: index 0 is five years
        // back and index 5 is the current year.
        minYear = currYear - yearsBefore;
        maxYear = currYear + yearsAfter;


        yearWheelView.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear, "%d" + yearStr));
        yearWheelView.setCyclic(false);
        yearWheelView.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Passes the item index, not the year; yearWheelViewChanged adds minYear to get
                // the year.
                yearWheelViewChanged(wheel.getCurrentItem());
                checkNeedScrollSubmit();
            }

        });
        monthWheelView = (WheelView) layout.findViewById(R.id.month);
        adapterMonth = new NumericWheelAdapter(context, 1, 12, "%d" + monthStr);
        monthWheelView.setViewAdapter(adapterMonth);
        monthWheelView.setCyclic(true);
        monthWheelView.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Month items start at index 0, so adding 1 gives the month number that
                // monthDaysMap and currMonth use.
                monthWheelViewChanged(wheel.getCurrentItem() + 1);
                checkNeedScrollSubmit();
            }


        });

        dayWheelView = (WheelView) layout.findViewById(R.id.day);
        dayWheelView.setViewAdapter(adapter31);
        dayWheelView.setCyclic(true);

        dayWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The day wheel affects no other wheel, so no adapter swap is needed here.
                checkNeedScrollSubmit();
            }


        });

        loadView(layout);
    }

    /**
     * In scroll-submit mode, every scroll stop reports the current date at once.
     */
    private void checkNeedScrollSubmit() {
        if (isScrollSubmit) {
            submitClick();
        }
    }

    /**
     * If maxYear is selected and newMonth equals the current month, the day wheel stops at today's
     * day. Otherwise the day wheel uses the map entry, for example 30 days for month 4.
     */
    private void monthWheelViewChanged(int newMonth) {
        if (yearWheelView.getCurrentItem() + minYear == maxYear
                && newMonth == currMonth) {
            dayWheelView.setViewAdapter(adapterLastDay);
        } else {
            if (monthDaysMap.containsKey(newMonth))
                dayWheelView.setViewAdapter(monthDaysMap.get(newMonth));
        }
    }

    /**
     * newYear is an index. A new February adapter is built from DateUtils.getMonthLastDay for year
     * minYear plus newYear, and the month wheel is capped or restored depending on whether that
     * year is maxYear.
     */
    private void yearWheelViewChanged(int newYear) {

        monthDaysMap.put(2, new NumericWheelAdapter(context, 1, DateUtils.getMonthLastDay(minYear + newYear, 2), "%d" + dayStr));

        if (newYear + minYear == maxYear) {
            monthWheelView.setViewAdapter(adapterLastMonth);
            if (monthWheelView.getCurrentItem() + 1 == currMonth) {
                dayWheelView.setViewAdapter(adapterLastDay);
            }
            isSetLast = true;
        } else {
            if (isSetLast) {
                isSetLast = false;
                monthWheelView.setViewAdapter(adapterMonth);
                monthWheelViewChanged(monthWheelView.getCurrentItem() + 1);
            }
        }

        // Applies the February adapter built above, or today's cap in maxYear, when the month
        // wheel is already on February.
        if (yearWheelView.getCurrentItem() + minYear == maxYear
                && 2 == currMonth && monthWheelView.getCurrentItem() + 1 == 2) {
            dayWheelView.setViewAdapter(adapterLastDay);
        } else {
            if (monthDaysMap.containsKey(2) && monthWheelView.getCurrentItem() + 1 == 2)
                dayWheelView.setViewAdapter(monthDaysMap.get(2));
        }

    }


    public WheelDatePickerDialog setListener(WheelDatePickerDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sets the year first because it can swap the month adapter, then the month because it swaps
     * the day adapter, then the day. Each value becomes an index, for example month 3 becomes item
     * 2.
     */
    public WheelDatePickerDialog setValue(int year, int month, int day) {
        yearWheelView.setCurrentItem(year - minYear);
        yearWheelViewChanged(year - minYear);

        monthWheelView.setCurrentItem(month - 1);
        monthWheelViewChanged(month);

        dayWheelView.setCurrentItem(day - 1);
        return this;
    }


    @Override
    protected void cancelClick() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    @Override
    protected void submitClick() {
        if (listener != null) {
            int year = yearWheelView.getCurrentItem() + minYear;
            int month = monthWheelView.getCurrentItem() + 1;
            int day = dayWheelView.getCurrentItem() + 1;

            // A day past the end of February, for example 30, drops to February's last day for
            // that year.
            if (month == 2 && day > DateUtils.getMonthLastDay(year, 2)) {
                day = DateUtils.getMonthLastDay(year, 2);
            }
            // In months with 30 days, a day of 31 becomes 30.
            if (month == 4 || month == 6 || month == 9 || month == 11) {
                if (day == 31) {
                    day = 30;
                }
            }

            listener.OnSelected(year, month, day);
        }
    }

    public interface WheelDatePickerDialogListener {
        void OnSelected(int year, int month, int day);

        void OnCancel();
    }
}
