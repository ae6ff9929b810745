// Replacement for the private com.ezon.health utils_lib: TimeUtils, written from its callers
// (DaoHadle, the Climate*HistoryAdapters, HomeUtil, MainActivity, DataDownloadActivity, the marker
// views). All arithmetic is in the device's time zone and locale; weeks start on the locale's first
// day of the week.
package com.ezon.health.utils_lib;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** -1 when time does not match pattern. */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /** Re-formats time from one pattern to another; time is returned unchanged if it does not parse. */
    public static String stringToString(String time, String fromPattern, String toPattern) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /** "12 seconds ago", "5 minutes ago", "3 hours ago" within a day, date and time beyond that. */
    public static String getFriendlyTimeSpanByNow(long millis, Context context) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - millis) < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.SECOND_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    public static int getWeekOfYear(long millis) {
        return calendar(millis).get(Calendar.WEEK_OF_YEAR);
    }

    /** 1 = Sunday … 7 = Saturday. */
    public static int getWeekIndex(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_WEEK);
    }

    /** The day's name, e.g. "Monday". */
    public static String getWeek(long millis) {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(millis));
    }

    /** 00:00:00.000 of the first day of the week holding millis. */
    public static long getFirstOfWeek(long millis) {
        Calendar c = startOfDay(millis);
        int back = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c.getTimeInMillis();
    }

    /** 23:59:59.999 of the last day of the week holding millis. */
    public static long getLastOfWeek(long millis) {
        Calendar c = calendar(getFirstOfWeek(millis));
        c.add(Calendar.DAY_OF_MONTH, 7);
        return c.getTimeInMillis() - 1;
    }

    /** 00:00:00.000 of the first day of the month monthOffset months from the one holding millis. */
    public static long getMonthStartDay(long millis, int monthOffset) {
        Calendar c = startOfDay(millis);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthOffset);
        return c.getTimeInMillis();
    }

    /** 23:59:59.999 of the last day of the month holding millis. */
    public static long getMonthEndTime(long millis) {
        Calendar c = calendar(getMonthStartDay(millis, 1));
        return c.getTimeInMillis() - 1;
    }

    /** Number of days (28 to 31) of the month holding millis. */
    public static int getMonthMaxDay(long millis) {
        return calendar(millis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = calendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
