/*
 * Builds MPAndroidChart line and bar entry lists for a weather station's history charts and works
 * out y-axis bounds for them. Day charts join DeviceWeather records to SensorDatas by id, and then
 * to wind, rain or light detail records by sensor id, emitting one point per reading. Week and
 * month charts walk a range of day indexes from start to end and reduce each local day to one
 * extreme value. Readings are filtered by a numeric type code, user preferences read through
 * SharedPreUtils pick display units, and wind points carry an arrow icon turned by rotateBitmap.
 * The getY* methods read each entry's y value and its getShow() flag.
 */
package com.bralaren.direktwetter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DevLightVals;
import com.bralaren.direktwetter.bean.DevRainfullVals;
import com.bralaren.direktwetter.bean.DevWindVal;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.ezon.health.utils_lib.LogUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Every method is static and keeps no state; many comparisons skip readings equal to 65535 or 255,
 * and the rain and UV paths also skip -99, so those values are not plotted there.
 */
public class AvgUtil {

    public static final String zero = "00:00";
    public static final String end = "23:59;";

    /**
     * 初始化 日数据
     *
     * @param type 1,温度 2,湿度 3,风速 7,大气压强
     */
    public static ArrayList<Entry> initHistoryDayEntry(List<DeviceWeather> dwList, List<SensorDatas> svList, List<DevWindVal> windValsList, String day, int channel, int type, Context context) {
        // One Entry is emitted per matching reading, in dwList order and then svList order, with x
        // taken straight from a timestamp, so the list is sorted only if the inputs are. Pressure
        // (type 7) for the requested day comes from the DeviceWeather record itself; every other
        // record goes through the svList join, including pressure records whose day is null or
        // differs from day.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < dwList.size(); i++) {
            if (type == 7&& dwList.get(i).getDay() != null&& dwList.get(i).getDay().equals(day)) {
                String pressureType = SharedPreUtils.getString(context, "pressure unit");
                // x here is the record's getUnixTime(), while the other branches use the sensor
                // reading's getTime().
                yVals.add(new Entry(dwList.get(i).getUnixTime(), Float.valueOf(dwList.get(i).getAtmosValue(pressureType))));
            } else {
                for (int j = 0; j < svList.size(); j++) {
                    // The join is linear: each DeviceWeather scans all of svList, and for wind
                    // each match then scans all of windValsList, so the cost grows with the
                    // product of the list sizes.
                    if (dwList.get(i).getId() == svList.get(j).getDeviceWeatherId().longValue()) {
                        SensorDatas sd = svList.get(j);
                        // Only readings on the requested channel and of the requested type pass;
                        // readings of other types under the same record are skipped.
                        if (sd.getChannel() == channel && sd.getType() == type) {
                            if (type == 1) {
                                // The "TEMPERATURE_VALUE" preference defaults to true, so without
                                // a stored choice the value goes through
                                // TemperatureUtils.fahrenheitToCentigrade1; when it is false the
                                // value is only rounded by HistoryUtil.oneDecimal.
                                float curVal = Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) ? TemperatureUtils.fahrenheitToCentigrade1(context, sd.getCurVal()) :
                                        HistoryUtil.oneDecimal(sd.getCurVal());
                                yVals.add(new Entry(sd.getTime(), curVal));
                            } else if (type == 2) {
                                float curVal = sd.getCurVal();
                                yVals.add(new Entry(sd.getTime(), curVal));
                            } else if (type == 3) {


                                // A reading can match several wind records with the same sensor
                                // id, and each valid one adds its own point.
                                for (int s = 0; s < windValsList.size(); s++) {
                                    if (sd.getId().equals(windValsList.get(s).getSensorDatasId())) {
                                        DevWindVal dwv = windValsList.get(s);
                                        if (dwv != null && dwv.getCurrWindSpeed() != 65535 && dwv.getCurrWindSpeed() != 255) {
                                            float speed;
                                            // The "wind speed" preference defaults to true, which
                                            // keeps the stored speed; false runs it through
                                            // HomeUtil.kmhToMph.
                                            boolean flag = SharedPreUtils.getBoolean(context, "wind speed", true);
                                            if (flag == true) {
                                                speed = dwv.getCurrWindSpeed();
                                            } else {
                                                speed = HomeUtil.kmhToMph(dwv.getCurrWindSpeed());
                                            }
                                            // Zero speeds add no point, so calm periods show as
                                            // gaps rather than points at 0.
                                            if (speed != 0) {
                                                //设置风向
                                                float dre = dwv.getWindDirection();
                                                // The arrow resource is decoded anew for every point
                                                // because rotateBitmap recycles the bitmap it is
                                                // given; one shared decoded bitmap would be freed
                                                // after the first rotation.
                                                Bitmap old = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fx);
                                                Bitmap b = rotateBitmap(old, dre);
                                                BitmapDrawable d1 = new BitmapDrawable(context.getResources(), b);
                                                // The rotated arrow becomes the entry's icon, turned
                                                // by getWindDirection() degrees.
                                                yVals.add(new Entry(sd.getTime(), speed, d1));
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Types other than 1, 2 and 3, including pressure readings that
                                // reached this join, add a point with y 0 at the reading's time.
                                yVals.add(new Entry(sd.getTime(), 0));
                            }
                        }
                    }
                }
            }
        }

        return yVals;
    }

    /**
     * 初始化 日数据
     *
     * @param type    4,雨量 6,紫外线
     */
    public static ArrayList<BarEntry> initHistoryDayBarEntry(List<DeviceWeather> dwList, List<SensorDatas> svList, List<DevRainfullVals> rfList, List<DevLightVals> lightValList, int channel,
                                                             int type, Context context) {
        // Bar version of initHistoryDayEntry for rain (4) and UV (6): the same DeviceWeather to
        // SensorDatas join, then a scan of the rain or light list by sensor id. x is
        // TimeUnit.MILLISECONDS.toHours of the reading time, whole hours since the epoch in UTC;
        // for example a reading at 7,200,000 ms gets x = 2, and two readings in the same hour
        // share one x. Any other type returns an empty list.
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < dwList.size(); i++) {
            for (int j = 0; j < svList.size(); j++) {
                if (dwList.get(i).getId() == svList.get(j).getDeviceWeatherId().longValue()) {
                    SensorDatas sd = svList.get(j);
                    if (sd.getChannel() == channel && sd.getType() == type) {
                        if (type == 4) {
                            for (int s = 0; s < rfList.size(); s++) {
                                if (sd.getId().equals(rfList.get(s).getSensorDatasId())) {
                                    // Hourly rainfall equal to 65535, 255 or -99 is skipped before
                                    // any unit handling.
                                    if (rfList.get(s).getHourRainfall() != 65535 && rfList.get(s).getHourRainfall() != 255 && rfList.get(s).getHourRainfall() != -99) {
                                        float rain;
                                        // When the "rain volume" preference equals the text of
                                        // R.string.mmh, the value passes through
                                        // HomeUtil.inchToMmh; any other stored value keeps the raw
                                        // number.
                                        if (context.getString(R.string.mmh).equals(SharedPreUtils.getString(context, "rain volume"))) {
                                            rain = HomeUtil.inchToMmh(rfList.get(s).getHourRainfall());
                                        } else {
                                            rain = rfList.get(s).getHourRainfall();
                                        }
                                        // Hours with zero rainfall add no bar.
                                        if (rain != 0) {

                                            yVals.add(new BarEntry(TimeUnit.MILLISECONDS.toHours(sd.getTime()), rain));
                                        }
                                    }
                                }
                            }
                        } else if (type == 6) {
                            for (int u = 0; u < lightValList.size(); u++) {
                                if (sd.getId().equals(lightValList.get(u).getSensorDatasId())) {
                                    if (lightValList.get(u).getCurrUltraviolet() != 65535 && lightValList.get(u).getCurrUltraviolet() != 255 && lightValList.get(u).getCurrUltraviolet() != -99) {
                                        float uv = lightValList.get(u).getCurrUltraviolet();
                                        // Zero UV readings add no bar, as with rain.
                                        if (uv != 0) {
                                            yVals.add(new BarEntry(TimeUnit.MILLISECONDS.toHours(sd.getTime()), uv));
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        System.out.println("yVals = " + yVals);
        return yVals;
    }

    /**
     * 平均大气压
     */
    public static ArrayList<Entry> initHistoryWeekPresenter(List<DeviceWeather> dwList, long start, long end, Context context) {
        // One Entry per DeviceWeather record in list order, with x from getUnixTime() and y from
        // getAtmosAvgValue for the stored "pressure unit". A zero average is still added, flagged
        // false, so getYmax and getYmin pass over it.
        ArrayList<Entry> results = new ArrayList<Entry>();
        String pressureType = SharedPreUtils.getString(context, "pressure unit");
        for (int i = 0; i < dwList.size(); i++) {
            if (Float.valueOf(dwList.get(i).getAtmosAvgValue(pressureType)) == 0) {
                results.add(new Entry(dwList.get(i).getUnixTime(), Float.valueOf(dwList.get(i).getAtmosAvgValue(pressureType)), false));
            } else {
                results.add(new Entry(dwList.get(i).getUnixTime(), Float.valueOf(dwList.get(i).getAtmosAvgValue(pressureType)), true));
            }
        }
        return results;
    }

    /**
     * 最大值(周）-->>最大的值
     */
    public static ArrayList<Entry> initHistoryWeekMaxEntry(List<DeviceWeather> dwList, long start, long end, Boolean isCentigrade, int channel, int type) {
        // Days are whole days since the epoch and both bounds are inclusive, so start and end on
        // the same day give exactly one Entry. Every day in the range gets an Entry, and a day
        // with no valid reading gets y 0, flagged false.
        ArrayList<Entry> results = new ArrayList<Entry>();
        long first = TimeUnit.MILLISECONDS.toDays(start);
        long last = TimeUnit.MILLISECONDS.toDays(end);
        while (first <= last) {//每一天
            // -999 marks "no value yet" for both count and max; a day stays at -999 only when no
            // matching high value was found.
            int count = -999;
            float max = -999;
            for (int i = 0; i < dwList.size(); i++) {
                // getOffset(time) uses the default zone's offset at that instant, so daylight
                // saving is applied to each reading separately.
                long session = TimeUnit.MILLISECONDS.toDays(dwList.get(i).getTime() + TimeZone.getDefault().getOffset(dwList.get(i).getTime()));
                if (session == first) {//同一天
                    for (int j = 0; j < dwList.get(i).getSensorDatas().size(); j++) {//循环在同一天的值
                        SensorDatas sd = dwList.get(i).getSensorDatas().get(j);
                        // max is not reset between records of the same day, so after the last
                        // matching record it holds the day's highest valid high value across all
                        // of them.
                        if (sd.getChannel() == channel && sd.getType() == type && sd.getHihgVal() != 65535 && sd.getHihgVal() != 255 && max < sd.getHihgVal()) {
                            max = sd.getHihgVal();
                        }
                    }
                    // The conversion works on the value truncated to int: a high of 77.9 is passed
                    // to fahrenheitToCentigrade as 77, and the result is truncated again.
                    if (isCentigrade && max != -999) {
                        count = (int) TemperatureUtils.fahrenheitToCentigrade((int) max);
                    } else {
                        count = (int) max;
                    }
                    LogUtils.d(TimeUtils.millis2String(dwList.get(i).getTime(), "yyyy-MM-dd") + ":", count);
                }
            }
            // A day without data still gets a point at y 0, so the list holds one entry per day in
            // the range.
            if (count == -999) {
                results.add(new Entry(first, 0, false));
            } else {
                results.add(new Entry(first, count, true));
            }
            first = first + 1;
        }
        return results;
    }

    /**
     * 最小值(周）-->>最小的值
     */

    public static ArrayList<Entry> initHistoryWeekMinEntry(List<DeviceWeather> dwList, long start, long end, Boolean isCentigrade, int channel, int type) {
        // Mirrors initHistoryWeekMaxEntry using each reading's low value, with the seed at 999.
        // Low values are taken without the 65535 and 255 checks, and count changes only once a low
        // below 999 has been seen.
        ArrayList<Entry> results = new ArrayList<Entry>();
        long first = TimeUnit.MILLISECONDS.toDays(start);
        long last = TimeUnit.MILLISECONDS.toDays(end);
        while (first <= last) {
            int count = -999;
            float min = 999;
            for (int i = 0; i < dwList.size(); i++) {
                long session = TimeUnit.MILLISECONDS.toDays(dwList.get(i).getTime() + TimeZone.getDefault().getOffset(dwList.get(i).getTime()));
                if (session == first) {
                    for (int j = 0; j < dwList.get(i).getSensorDatas().size(); j++) {
                        SensorDatas sd = dwList.get(i).getSensorDatas().get(j);
                        if (sd.getChannel() == channel && sd.getType() == type && min > sd.getLowVal()) {
                            min = sd.getLowVal();
                        }
                    }
                    // For example, with lows of 50 and 41 on one day, min ends at 41 and count
                    // becomes 41, or fahrenheitToCentigrade(41) when isCentigrade is true.
                    if (isCentigrade && min != 999) {
                        count = (int) TemperatureUtils.fahrenheitToCentigrade((int) min);
                    } else if (min != 999) {
                        count = (int) min;
                    }
                }
            }
            if (count == -999) {
                results.add(new Entry(first, 0, false));
            } else {
                results.add(new Entry(first, count, true));
            }
            first = first + 1;
        }
        return results;
    }

    /**
     * 获取Y值得文轴的最大值
     */
    public static int getYmax(ArrayList<Entry> yVals, int type) {
        // An empty list gives 100. Otherwise max starts from the first entry whose getShow() is
        // true (0 if there is none) and is raised by any entry that is shown or non-zero. Example:
        // y values 0 (hidden), 12 and 30.7 (both shown) start at 12, rise to 30.7 and return 30,
        // because the cast truncates.
        if (yVals.size() == 0) {
            return 100;
        } else {
            float max = 0;
            for (int i = 0; i < yVals.size(); i++) {
                if (yVals.get(i).getShow()) {
                    max = yVals.get(i).getY();
                    break;
                }
            }
            Boolean isShow = false;
            for (int i = 0; i < yVals.size(); i++) {
                if (yVals.get(i).getY() != 0 || yVals.get(i).getShow()) {
                    if (yVals.get(i).getY() > max) {
                        max = yVals.get(i).getY();
                    }
                    isShow = true;
                }
            }
            // When every entry is 0 and hidden, the result falls back by type: 100 for 1 and 2,
            // 1200 for 7, and 1000 for any other type.
            if (isShow == true) {
                return (int) max;
            } else if (type == 1 || type == 2) {
                return 100;
            } else if (type == 7) {
                return 1200;
            } else {
                return 1000;
            }
        }

    }

    //最大雨量

    public static int getYmaxForBar(ArrayList<BarEntry> yVals, int type) {
        // Runs the same scan as getYmax over bar entries, but adds headroom before the cast: 10
        // normally and 20 for type 7, so a top bar of 12.5 gives (int) 22.5 = 22. When nothing is
        // shown or non-zero, types 1 and 2 give 100 and every other type gives 1000; an empty list
        // gives 100.
        if (yVals.size() == 0) {
            return 100;
        } else {
            float max = 0;
            for (int i = 0; i < yVals.size(); i++) {
                if (yVals.get(i).getShow()) {
                    max = yVals.get(i).getY();
                    break;
                }
            }
            int v = 10;
            if (type == 7) {
                v = 20;
            }
            Boolean isShow = false;
            for (int i = 0; i < yVals.size(); i++) {
                if (yVals.get(i).getY() != 0 || yVals.get(i).getShow()) {
                    if (yVals.get(i).getY() > max) {
                        max = yVals.get(i).getY();
                    }
                    isShow = true;
                }
            }
            if (isShow == true) {
                return (int) (max + v);
            } else if (type == 1 || type == 2) {
                return 100;
            } else {
                return 1000;
            }
        }
    }

    /**
     * 获取Y值得文轴的最小值
     */
    public static int getYmin(ArrayList<Entry> yVals) {
        // An empty list gives 0. min starts from the first shown entry's y (0 if none) and is
        // lowered by any shown or non-zero entry whose y, truncated to int, is below it; then 10
        // is taken off. Example: 0 hidden, 15.6 and 8.2 shown: start at 15.6, 8 < 15.6 so min
        // becomes 8.2, result (int) -1.8 = -1. If nothing qualifies, the result is 0.
        if (yVals.size() == 0) {
            return 0;
        } else {
            Boolean isShow = false;
            float min = 0;
            for (int i = 0; i < yVals.size(); i++) {
                if (yVals.get(i).getShow()) {
                    min = yVals.get(i).getY();
                    break;
                }
            }
            for (int i = 0; i < yVals.size(); i++) {
                int v = (int) yVals.get(i).getY();
                // The test uses the truncated y, so a hidden entry of 0.4 counts toward getYmax
                // but not here.
                if (v != 0 || yVals.get(i).getShow()) {
                    isShow = true;
                    if (v < min) {
                        min = yVals.get(i).getY();
                    }
                }

            }
            if (isShow) {
                return (int) (min - 10);
            } else {
                return (int) min;
            }

        }
    }

    /**
     * Follows the same steps as getYmin for bar entries; the 10 taken off can push a rain or UV
     * axis below 0, so a lowest qualifying bar of 3 gives -7.
     */
    public static int getYminForBar(ArrayList<BarEntry> yVals) {
        if (yVals.size() == 0) {
            return 0;
        } else {
            Boolean isShow = false;
            float min = 0;
            for (int i = 0; i < yVals.size(); i++) {
                if (yVals.get(i).getShow()) {
                    min = yVals.get(i).getY();
                    break;
                }
            }
            for (int i = 0; i < yVals.size(); i++) {
                int v = (int) yVals.get(i).getY();
                if (v != 0 || yVals.get(i).getShow()) {
                    isShow = true;
                    if (v < min) {
                        min = yVals.get(i).getY();
                    }
                }
            }
            if (isShow) {
                return (int) (min - 10);
            } else {
                return (int) min;
            }
        }
    }


    /**
     * 最大值(月）-->>最大的值
     */
    public static ArrayList<Entry> initHistoryMonthMaxEntry(Context context, List<SensorDatas> dwList, long start, long end, Boolean isCentigrade, int type) {
        // Unlike the week builders, a day with no valid reading, or whose extreme is 0, gets no
        // Entry, so the result can have gaps and fewer entries than days. For each day the largest
        // value is kept: wind speed for type 3 (with the direction of that reading), the current
        // value for 7, and the high value otherwise. dwList holds SensorDatas directly, with no
        // channel filter.
        ArrayList<Entry> results = new ArrayList<Entry>();
        long first = TimeUnit.MILLISECONDS.toDays(start);
        long last = TimeUnit.MILLISECONDS.toDays(end);
        while (first <= last) {
            float max = -999;
            float dir = 0;
            for (int i = 0; i < dwList.size(); i++) {
                SensorDatas SensorDatas = dwList.get(i);
                // Days are bucketed after shifting each time by the device zone's offset (8 h in
                // UTC+8), so a reading counts on its local day, while start and end are converted
                // without a shift.
                if (first == TimeUnit.MILLISECONDS.toDays(SensorDatas.getTime() + TimeZone.getDefault().getOffset(SensorDatas.getTime()))) {
                    if (type == 3) {
                        if (SensorDatas.getDevWindVal() != null && SensorDatas.getDevWindVal().getCurrWindSpeed() != 65535) {
                            // The preference is read for each matching wind reading; true keeps
                            // the stored speed, while false compares and stores speeds after
                            // HomeUtil.kmhToMph, so the kept maximum is in the displayed unit.
                            boolean flag = SharedPreUtils.getBoolean(context, "wind speed", true);

                            if (flag == true) {
                                if (max < SensorDatas.getDevWindVal().getCurrWindSpeed()) {
                                    max = SensorDatas.getDevWindVal().getCurrWindSpeed();
                                    // dir follows the reading that set the current maximum; on
                                    // ties the earlier reading wins, because the test is strict.
                                    dir = SensorDatas.getDevWindVal().getWindDirection();
                                }
                            } else {
                                if (max < HomeUtil.kmhToMph(SensorDatas.getDevWindVal().getCurrWindSpeed())) {
                                    max = HomeUtil.kmhToMph(SensorDatas.getDevWindVal().getCurrWindSpeed());
                                    dir = SensorDatas.getDevWindVal().getWindDirection();
                                }
                            }

                        }
                    } else {

                        if (type == 7) {
                            if (SensorDatas.getCurVal() != 65535 && SensorDatas.getCurVal() != 255&& max < SensorDatas.getCurVal()) {
                                max = SensorDatas.getCurVal();
                            }
                        } else {
                            if (SensorDatas.getHihgVal() != 65535 && SensorDatas.getHihgVal() != 255&& max < SensorDatas.getHihgVal()) {
                                max = SensorDatas.getHihgVal();
                            }
                        }

                    }
                }
            }
            // The conversion depends only on isCentigrade: when it is true the day's value of any
            // type goes through fahrenheitToCentigrade1, and otherwise it is rounded by
            // HistoryUtil.oneDecimal. The -999 start value is converted too, but the check below
            // drops it.
            float count;
            if (isCentigrade) {
                count = TemperatureUtils.fahrenheitToCentigrade1(context, max);
            } else {
                count = HistoryUtil.oneDecimal(max);
            }
            if (max != -999 && max != 0) {
                if (type == 3) {
                    // As in the day builder, a fresh arrow is decoded for each day because
                    // rotateBitmap recycles its input; the entry carries the icon and the raw
                    // direction.
                    Bitmap old = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fx);
                    Bitmap b = rotateBitmap(old, dir);
                    BitmapDrawable d1 = new BitmapDrawable(context.getResources(), b);
                    results.add(new Entry(first, count, d1, dir));
                } else {
                    results.add(new Entry(first, count, true));
                }

            }
            first = first + 1;
        }
        return results;
    }

    private static Bitmap rotateBitmap(Bitmap origin, float alpha) {
        // Turns origin by alpha degrees; Bitmap.createBitmap puts the rotated pixels in a new
        // bitmap sized to their bounding box, without filtering. A null origin gives null.
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can return the source bitmap itself when the transform changes nothing, as
        // with a 0 degree turn; recycling it then would free the bitmap being returned.
        if (newBM.equals(origin)) {
            return newBM;
        }
        // After a real rotation the source is recycled, so callers must not reuse the bitmap they
        // passed in.
        origin.recycle();
        return newBM;
    }

    /**
     * 最大值(月）--->>最大雨量  紫外线
     */
    public static ArrayList<BarEntry> initHistoryMonthMaxBarEntry(List<SensorDatas> dwList, Context context, long start, long end, Boolean isCentigrade, int type) {
        // Bar version of initHistoryMonthMaxEntry: type 4 keeps the day's largest daily rainfall
        // and any other type keeps the largest non-zero UV reading. Rainfall goes through
        // HomeUtil.inchToMmh when the "rain volume" preference equals R.string.mmh. Days without a
        // value, or whose maximum is 0, are left out, so x values, in days since the epoch, can
        // skip.
        ArrayList<BarEntry> results = new ArrayList<BarEntry>();
        long first = TimeUnit.MILLISECONDS.toDays(start);
        long last = TimeUnit.MILLISECONDS.toDays(end);
        while (first <= last) {
            float max = -999;
            for (int i = 0; i < dwList.size(); i++) {
                SensorDatas SensorDatas = dwList.get(i);
                if (first == TimeUnit.MILLISECONDS.toDays(SensorDatas.getTime() + TimeZone.getDefault().getOffset(SensorDatas.getTime()))) {
                    if (type == 4) {

                        if (SensorDatas.getDevRainfullVals() != null && SensorDatas.getDevRainfullVals().getDayRainfall() != 65535
                                && SensorDatas.getDevRainfullVals().getDayRainfall() != 255 && SensorDatas.getDevRainfullVals().getDayRainfall() != -99) {
                            if (context.getString(R.string.mmh).equals(SharedPreUtils.getString(context, "rain volume"))) {
                                if (max < HomeUtil.inchToMmh(SensorDatas.getDevRainfullVals().getDayRainfall())) {
                                    max = HomeUtil.inchToMmh(SensorDatas.getDevRainfullVals().getDayRainfall());
                                }
                            } else {
                                if (max < SensorDatas.getDevRainfullVals().getDayRainfall()) {
                                    max = SensorDatas.getDevRainfullVals().getDayRainfall();
                                }
                            }
                        }

                    } else {
                        if (SensorDatas.getDevLightVals() != null && SensorDatas.getDevLightVals().getCurrUltraviolet() != 65535 && SensorDatas.getDevLightVals().getCurrUltraviolet() != 255 && SensorDatas.getDevLightVals().getCurrUltraviolet() != -99 && SensorDatas.getDevLightVals().getCurrUltraviolet() != 0 && max < SensorDatas.getDevLightVals().getCurrUltraviolet()) {
                            max = SensorDatas.getDevLightVals().getCurrUltraviolet();
                        }
                    }
                }
            }
            float count;
            // With isCentigrade the maximum is cast to int before fahrenheitToCentigrade1, so 12.8
            // becomes 12; otherwise it is used as is, without the oneDecimal rounding of the line
            // builders.
            if (isCentigrade) {
                count = TemperatureUtils.fahrenheitToCentigrade1(context, (int) max);
            } else {
                count = max;
            }
            if (max != -999 && max != 0) {
                results.add(new BarEntry(first, count, true));
            }
            first = first + 1;
        }
        System.out.println(results);
        return results;
    }


    /**
     * 最小值(月）-->>最小的值
     */
    public static ArrayList<Entry> initHistoryMonthMinEntry(Context context, List<SensorDatas> dwList, long start, long end, Boolean isCentigrade, int type) {
        // Works like initHistoryMonthMaxEntry but keeps the smallest value per day, starting at
        // 999. It takes non-zero wind speeds other than 65535 for type 3 (with the matching
        // direction), the current value for 7 with no value checks, and non-zero lows for other
        // types. Days left at 999, or with a minimum of 0, get no Entry.
        ArrayList<Entry> results = new ArrayList<Entry>();
        long first = TimeUnit.MILLISECONDS.toDays(start);
        long last = TimeUnit.MILLISECONDS.toDays(end);
        while (first <= last) {
            float min = 999;
            float dir = 0;
            for (int i = 0; i < dwList.size(); i++) {
                SensorDatas SensorDatas = dwList.get(i);
                if (first == TimeUnit.MILLISECONDS.toDays(SensorDatas.getTime() + TimeZone.getDefault().getOffset(SensorDatas.getTime()))) {
                    if (type == 3) {
                        if (SensorDatas.getDevWindVal() != null && SensorDatas.getDevWindVal().getCurrWindSpeed() != 65535 && SensorDatas.getDevWindVal().getCurrWindSpeed() != 0) {
                            boolean flag = SharedPreUtils.getBoolean(context, "wind speed", true);
                            if (flag == true) {
                                if (min > SensorDatas.getDevWindVal().getCurrWindSpeed()) {
                                    min = SensorDatas.getDevWindVal().getCurrWindSpeed();
                                    dir = SensorDatas.getDevWindVal().getWindDirection();
                                }
                            } else {
                                if (min > HomeUtil.kmhToMph(SensorDatas.getDevWindVal().getCurrWindSpeed())) {
                                    min = HomeUtil.kmhToMph(SensorDatas.getDevWindVal().getCurrWindSpeed());
                                    dir = SensorDatas.getDevWindVal().getWindDirection();
                                }
                            }

                        }
                    } else {

                        if (type == 7) {
                            if (min > SensorDatas.getCurVal()) {
                                min = SensorDatas.getCurVal();
                            }
                        } else {
                            if (SensorDatas.getLowVal() != 0 && min > SensorDatas.getLowVal()) {
                                min = SensorDatas.getLowVal();
                            }
                        }

                    }
                }
            }
            float count;
            if (isCentigrade) {
                count = TemperatureUtils.fahrenheitToCentigrade1(context, min);
            } else {
                count = HistoryUtil.oneDecimal(min);
            }
            if (min != 999 && min != 0) {
                // Wind minimums get a freshly decoded, rotated arrow for the same reason as in the
                // maximum builder.
                if (type == 3) {
                    Bitmap old = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fx);
                    Bitmap b = rotateBitmap(old, dir);
                    BitmapDrawable d1 = new BitmapDrawable(context.getResources(), b);
                    results.add(new Entry(first, count, d1, dir));
                } else {
                    results.add(new Entry(first, count, true));
                }

            }
            first = first + 1;
        }
        return results;
    }

    /**
     * 最小值(月）-->>最小紫外线
     */
    public static ArrayList<BarEntry> initHistoryMonthMinBarEntry(List<SensorDatas> dwList, Context context, long start, long end, Boolean isCentigrade, int type) {
        // Only UV readings are scanned. For type 4 the loop skips every reading, min stays 999 and
        // the result is empty. For other types each day keeps its smallest UV reading that is
        // non-zero and not 65535, 255 or -99, and days with none are left out.
        ArrayList<BarEntry> results = new ArrayList<BarEntry>();
        long first = TimeUnit.MILLISECONDS.toDays(start);
        long last = TimeUnit.MILLISECONDS.toDays(end);
        while (first <= last) {
            float min = 999;
            for (int i = 0; i < dwList.size(); i++) {
                SensorDatas SensorDatas = dwList.get(i);
                if (first == TimeUnit.MILLISECONDS.toDays(SensorDatas.getTime() + TimeZone.getDefault().getOffset(SensorDatas.getTime()))) {
                    if (type != 4) {
                        if (SensorDatas.getDevLightVals() != null
                                && SensorDatas.getDevLightVals().getCurrUltraviolet() != 65535
                                && SensorDatas.getDevLightVals().getCurrUltraviolet() != 255
                                && SensorDatas.getDevLightVals().getCurrUltraviolet() != -99
                                && SensorDatas.getDevLightVals().getCurrUltraviolet() != 0
                                && min > SensorDatas.getDevLightVals().getCurrUltraviolet()) {
                            min = SensorDatas.getDevLightVals().getCurrUltraviolet();
                        }
                    }
                }
            }
            int count;
            // The value is cast to int before and after fahrenheitToCentigrade when isCentigrade
            // is true, and cast to int otherwise, so every bar height here is a whole number; a
            // minimum of 3.7 plots as 3.
            if (isCentigrade) {
                count = (int) TemperatureUtils.fahrenheitToCentigrade((int) min);
            } else {
                count = (int) min;
            }
            if (min != 999) {
                results.add(new BarEntry(first, count, true));
            }
            first = first + 1;
        }
        System.out.println("initHistoryMonthMinBarEntry yVals = " + results);
        return results;
    }


}
