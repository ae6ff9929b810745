/*
 * Static helpers that convert between date or time strings, Calendar objects and epoch
 * milliseconds using SimpleDateFormat, and that read the app's UI language from BaseApplication.
 * Each call builds its own formatter, so no format state is shared between calls. The Calendar
 * parsers fall back to the current time when the input does not match.
 */
package com.bralaren.direktwetter.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralaren.direktwetter.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间字符串格式化工具类
 *
 */
public final class DateUtils {

    /**
     * 默认日期格式字符串
     */
    private static final String DEFAULT_DATE_TEMPLATE = "yyyy-MM-dd";

    /**
     * 默认时间格式字符串
     */
    private static final String HOURS_MITUNE = "HH:mm";

    /**
     * Private constructor, so the class holds only static helpers and cannot be instantiated.
     */
    private DateUtils() {
    }

    /**
     * 将 Calendar 对象格式化为 dateTemplate 规定的格式，并返回。
     *
     * @param calendar     需要格式化的 Calendar 对象，非空
     * @param locale       本地化语言
     * @param dateTemplate 格式化时间时应是日期格式，非空
     * @return 规定格式的 Calendar 字符串。
     */
    public static String formatDate(@NonNull Calendar calendar,
                                    @NonNull Locale locale,
                                    @NonNull String dateTemplate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTemplate, locale);
        Date time = calendar.getTime();
        return simpleDateFormat.format(time);
    }

    /**
     * 将日期字符串转换为 Calendar 对象，使用默认日期转换字符串 {@link #DEFAULT_DATE_TEMPLATE}。
     *
     * @param date 格式为 {@link #DEFAULT_DATE_TEMPLATE} 的日期字符串，如果不符合字符串格式，
     *             值为当前时间；可为空表示当前日期字符串。
     * @return 一个 Calendar 对象，不为空。
     */
    public static Calendar parseDateString(@Nullable String date) {
        Locale locale = Locale.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_DATE_TEMPLATE, locale);
        Calendar calendar = Calendar.getInstance(locale);
        // null becomes an empty string, which fails to parse, so the fallback to the current time
        // applies.
        if (date == null) {
            date = "";
        }
        try {
            Date parsed = simpleDateFormat.parse(date);
            calendar.setTime(parsed);
        } catch (ParseException e) {
            // 日期字符串不符合要求时，设置当前日期
            calendar.setTime(new Date(System.currentTimeMillis()));
        }
        return calendar;
    }

    /**
     * 将时间字符串转换为 Calendar 对象，使用默认时间转换字符串 {@link #HOURS_MITUNE}。
     *
     * @param time 格式为 {@link #HOURS_MITUNE} 的时间字符串，如果不符合字符串格式，
     *             值为当前时间；可为空表示当前日期字符串。
     * @return 一个 Calendar 对象，不为空。
     */
    public static Calendar parseTimeString(@Nullable String time) {
        Locale locale = Locale.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(HOURS_MITUNE, locale);
        Calendar calendar = Calendar.getInstance(locale);
        if (time == null) {
            time = "";
        }
        try {
            // Only hours and minutes are parsed, so the resulting Calendar lies on the formatter's
            // default day of 1 January 1970 in the default time zone, not on today.
            Date parsed = simpleDateFormat.parse(time);
            calendar.setTime(parsed);
        } catch (ParseException e) {
            // 时间字符串不符合要求时，设置当前时间
            calendar.setTime(new Date(System.currentTimeMillis()));
        }
        return calendar;
    }

    /**
     * Uses the default locale. When parsing fails, the stack trace is printed and the method
     * returns the current time, because date was initialised to now.
     */
    public static long getStringToDate(String data, String dateTemplate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateTemplate);
        Date date = new Date();
        try {
            date = dateFormat.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 获取某年某月最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getMonthLastDay(int year, int month) {
        // month is 1-based here, so 1 is subtracted. Rolling day 1 back by one wraps to the last
        // day of the same month without changing the month: a leap-year February gives 29 and
        // April gives 30.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 获取当前日期3月后日期
     *
     * @param nowTime
     * @param dateTemplate
     * @return
     */
    public static long getThreeMonthAfterOfYear(String nowTime, String dateTemplate) {
        // If parsing throws, the three months are never added and the current time is returned.
        // Calendar.add clamps the day of the month, so the 30th of November becomes the last day
        // of February.
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateTemplate);
            calendar.setTime(sdf.parse(nowTime));
            calendar.add(Calendar.MONTH, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar.getTime().getTime();
    }



    /**
     * Compares only the language code of the application's configuration locale, so "zh" in any
     * region returns true and "en" returns false.
     */
    public static boolean isZHLanguage()
    {
        String   locale   =   BaseApplication.getApplication().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        if   (locale.startsWith("zh"))   {
            return   true;
        }
        return   false;
    }

    /**
     * Returns the bare language code, such as "en", without region.
     */
    public static String getLanguage(){
        String   locale   =   BaseApplication.getApplication().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        return locale;
    }

}
