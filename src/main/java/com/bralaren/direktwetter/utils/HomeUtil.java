/*
 * Static helpers that turn raw weather-station values into display text and resources. Several
 * temperature methods read the TEMPERATURE_VALUE preference, which defaults to true. When it is
 * true they format through TemperatureUtils. When it is false they show the raw number, and
 * getTempValueUnit then labels it Fahrenheit. The four static id arrays are read only by
 * getBackGroundImage, through weatherList. Other helpers group sensor records by channel into
 * detail pages, map compass degrees to labels, and supply channel names, alarm defaults, weekday
 * names and resource ids.
 */
package com.bralaren.direktwetter.utils;

import android.content.Context;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceName;
import com.bralaren.direktwetter.bean.DeviceWeatherDetailData;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeUtil {

    /**
     * The id arrays are tested in getBackGroundImage in the order sunshine, rain, overcast, snow.
     * An id found in an earlier array wins.
     */
    private static int[] sunshine = {25, 31, 32, 33, 34, 36, 3200};
    private static int[] overcast = {0, 1, 2, 17, 19, 20, 21, 22, 23, 24, 26, 27, 28, 29, 30, 44};
    private static int[] rain = {3, 4, 5, 6, 8, 9, 10, 11, 12, 18, 35, 37, 38, 39, 40, 45, 47};
    private static int[] snow = {7, 13, 14, 15, 16, 41, 42, 43, 46};

    /**
     * Picks a 16-point compass label from degrees and appends the value. For example, 200 falls in
     * 191.26 to 213.75, so the result is the SSW text followed by "(200')". Because the argument
     * is an int, 11 is below 11.26 and 349 is above 348.75, and both get the N label.
     */
    public static String getDirection(int current, Context context) {
        String mDirection = "";
        if (current >= 11.26 && current <= 33.75) {
            mDirection = context.getString(R.string.NNE);
        } else if (current >= 33.76 && current <= 56.25) {
            mDirection = context.getString(R.string.NE);
        } else if (current >= 56.26 && current <= 78.75) {
            mDirection = context.getString(R.string.ENE);
        } else if (current >= 78.76 && current <= 101.25) {
            mDirection = context.getString(R.string.E);
        } else if (current >= 101.26 && current <= 123.75) {
            mDirection = context.getString(R.string.ESE);
        } else if (current >= 123.76 && current <= 146.25) {
            mDirection = context.getString(R.string.SE);
        } else if (current >= 146.26 && current <= 168.75) {
            mDirection = context.getString(R.string.SSE);
        } else if (current >= 168.76 && current <= 191.25) {
            mDirection = context.getString(R.string.S);
        } else if (current >= 191.26 && current <= 213.75) {
            mDirection = context.getString(R.string.SSW);
        } else if (current >= 213.76 && current <= 236.25) {
            mDirection = context.getString(R.string.SW);
        } else if (current >= 236.26 && current <= 258.75) {
            mDirection = context.getString(R.string.WSW);
        } else if (current >= 258.76 && current <= 281.25) {
            mDirection = context.getString(R.string.W);
        } else if (current >= 281.26 && current <= 303.75) {
            mDirection = context.getString(R.string.WNW);
        } else if (current >= 303.76 && current <= 326.25) {
            mDirection = context.getString(R.string.NW);
        } else if (current >= 326.26 && current <= 348.75) {
            mDirection = context.getString(R.string.NNW);
        } else {
            mDirection = context.getString(R.string.N);
        }
        // Only this int overload appends the degree value. The float overload returns the bare
        // label.
        mDirection = mDirection+"("+current+"')";
        return mDirection;
    }

    /**
     * Uses the same ranges as the int overload but returns only the label. Any value outside every
     * range, including negatives and values from 348.76 upward, reaches the final else and gets N.
     */
    public static String getDirection(float current, Context context) {
        String mDirection = "";
        if (current >= 11.26 && current <= 33.75) {
            mDirection = context.getString(R.string.NNE);
        } else if (current >= 33.76 && current <= 56.25) {
            mDirection = context.getString(R.string.NE);
        } else if (current >= 56.26 && current <= 78.75) {
            mDirection = context.getString(R.string.ENE);
        } else if (current >= 78.76 && current <= 101.25) {
            mDirection = context.getString(R.string.E);
        } else if (current >= 101.26 && current <= 123.75) {
            mDirection = context.getString(R.string.ESE);
        } else if (current >= 123.76 && current <= 146.25) {
            mDirection = context.getString(R.string.SE);
        } else if (current >= 146.26 && current <= 168.75) {
            mDirection = context.getString(R.string.SSE);
        } else if (current >= 168.76 && current <= 191.25) {
            mDirection = context.getString(R.string.S);
        } else if (current >= 191.26 && current <= 213.75) {
            mDirection = context.getString(R.string.SSW);
        } else if (current >= 213.76 && current <= 236.25) {
            mDirection = context.getString(R.string.SW);
        } else if (current >= 236.26 && current <= 258.75) {
            mDirection = context.getString(R.string.WSW);
        } else if (current >= 258.76 && current <= 281.25) {
            mDirection = context.getString(R.string.W);
        } else if (current >= 281.26 && current <= 303.75) {
            mDirection = context.getString(R.string.WNW);
        } else if (current >= 303.76 && current <= 326.25) {
            mDirection = context.getString(R.string.NW);
        } else if (current >= 326.26 && current <= 348.75) {
            mDirection = context.getString(R.string.NNW);
        } else {
            mDirection = context.getString(R.string.N);
        }
        return mDirection;
    }
    /**
     * Builds one DeviceWeatherDetailData for each channel from 1 up to the channel of the last
     * list element. That element must therefore carry the highest channel. Entries of type 1 set
     * the temperature and entries of type 2 set the humidity. For channels [1,1,2,2], two pages
     * are built. A channel in the range with no entries still gets an empty page. Channel 0 is
     * never collected because i starts at 1.
     */
    public static List<DeviceWeatherDetailData> getPageData(List<SensorDatas> list) {
        List<DeviceWeatherDetailData> pageDatas = new ArrayList<>();
        if (null != list) {
            for (long i = 1; i <= list.get(list.size() - 1).getChannel(); i++) {
                DeviceWeatherDetailData data = new DeviceWeatherDetailData();
                for (int j = 0; j < list.size(); j++) {
                    if (i == list.get(j).getChannel()) {
                        if (1 == list.get(j).getType()) {
                            // If one channel has several records of the same type, the later one
                            // overwrites the earlier one.
                            data.setTemperatureData(list.get(j));
                        }
                        if (2 == list.get(j).getType()) {
                            data.setHumidityData(list.get(j));
                        }
                    }
                }
                pageDatas.add(data);
            }

        }
        return pageDatas;
    }

    /**
     * 获取温度值
     *
     */
    public static String getTempValue(float tem, Context context) {
        // The reading is truncated to an int before conversion, so 72.9 is treated as 72. With the
        // preference false, it is shown as "72".
        if (Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true))) {
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade((int) tem));
        } else {
            return String.valueOf((int)tem);
        }
    }

    public static String getTempValue1(float tem, Context context) {
        if (Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true))) {
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(context, (float) tem));
        } else {
            BigDecimal b = new BigDecimal(Float.toString(tem));
            // ROUND_FLOOR rounds toward negative infinity: 72.36 gives 72.3 and -3.45 gives -3.5.
            // Building the decimal from Float.toString keeps the printed digits rather than the
            // binary expansion.
            float f1 = b.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
            return String.valueOf(f1);
        }
    }
    public static String getTempValue2(float tem, Context context) {
        if (Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true))) {
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade2((float) tem));
        } else {
            BigDecimal b = new BigDecimal(Float.toString(tem));
            float f1 = b.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
            return String.valueOf(f1);
        }
    }
    public static String getTempValue3(float tem, Context context) {
        if (Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true))) {
            // Unlike getTempValue, the conversion here gets the untruncated float and the context.
            // Only the raw branch truncates.
            return String.valueOf(TemperatureUtils.fahrenheitToCentigrade4(context, (float) tem));
        } else {
            return String.valueOf((int)tem);
        }
    }

    public static float kmhToMph(float temp){
        // Multiplies by 0.6214 and floors to one decimal, so 10 km/h gives 6.214 and then 6.2.
        double temp1 = temp*6214*1.0/10000;
        BigDecimal be = new BigDecimal(temp1);
        return  be.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
    }
    public static float inchToMmh(float temp){
        // Floors to one decimal after multiplying by 25.4, so 0.5 gives 12.7. 0.1f gives about
        // 2.5400000378 and floors to 2.5.
        double temp1 = temp*25.4;
        BigDecimal be = BigDecimal.valueOf(temp1);
        return  be.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
    }

    /**
     * 获取温度值
     *
     */
    public static String getTempValueUnit(float tem, Context context) {
        if (Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true))) {
            // The true branch labels the value in centigrade, which shows that the preference
            // selects Celsius display.
            return TemperatureUtils.fahrenheitToCentigrade((int) tem) + context.getString(R.string.centigrade);
        } else {
            return (int)tem + context.getString(R.string.Fahrenheit);
        }
    }


    /**
     * 获取温度值
     *
     */
    public static String getTempValue(float temMax, float temMin, Context context) {
        String max;
        String min;
        if (Boolean.valueOf(SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true))) {
            max = String.valueOf(TemperatureUtils.fahrenheitToCentigrade4(context, (int) temMax));
            min = String.valueOf(TemperatureUtils.fahrenheitToCentigrade4(context, (int) temMin));
        } else {
            max = String.valueOf((int)temMax);
            min = String.valueOf((int)temMin);
        }
        // The maximum comes first: with the preference false, 75.9 and 60.2 give "75°~60°".
        String tem = max + "°~" + min + "°";
        return tem;
    }


    /**
     * Ids in neither list fall back to the cloudy image, the same one used for overcast.
     */
    public static int getBackGroundImage(int id) {
        if (weatherList(sunshine, id)) {
            return R.drawable.bg_main_snow_final;
        } else if (weatherList(rain, id)) {
            return R.mipmap.rain_final;
        } else if (weatherList(overcast, id)) {
            return R.mipmap.cloudy_final;
        } else if (weatherList(snow, id)) {
            return R.drawable.bg_main_snow_final;
        } else {
            return R.mipmap.cloudy_final;
        }
    }

    /**
     * Scans the whole array without stopping early and returns true if any element equals the
     * target. An empty array gives false.
     */
    public static boolean weatherList(int[] arr, int targetValue) {
        boolean result = false;
        for (int s : arr) {
            if (s == targetValue) {
                result = true;
            }
        }
        return result;
    }

    public static int getResource(String pVariableName, Context context) {
            // getIdentifier returns 0 when no mipmap of that name exists in the app's package.
            return context.getResources().getIdentifier(pVariableName, "mipmap", context.getPackageName());

    }

    /**
     * 获取通道名称
     */
    public static String getDeviceName(int temp, Context context) {
        // If any stored name exists, only stored names are searched and the built-in defaults
        // below are skipped. An unmatched channel then gets "".
        List<DeviceName> deviceNames = DaoHadle.getDeviceName(context);
        if (deviceNames.size() > 0) {
            for (int i = 0; i < deviceNames.size(); i++) {
                if (deviceNames.get(i).getChanel() == temp) {
                    return deviceNames.get(i).getName();
                }
            }
        } else {
            // Defaults exist only for channels 0, 1, 2, 3 and 99. Any other channel returns "".
            if (temp == 0) {
                return context.getString(R.string.defualt_master_name);
            }
            if (temp == 1) {
                return context.getString(R.string.defualt_ch1);
            }
            if (temp == 2) {
                return context.getString(R.string.defualt_ch2);
            }
            if (temp == 3) {
                return context.getString(R.string.defualt_ch3);
            }
            if (temp == 99) {
                return context.getString(R.string.defualt_outdoor);
            }
        }
        return "";
    }

    public static String getAlarmMode(int mode, Context context) {
        switch (mode) {
            case 1:
                return context.getString(R.string.temperature_remind);
            case 2:
                return context.getString(R.string.humidity_remind);
            case 3:
                return context.getString(R.string.wind_speed_remind);
            case 4:
                return context.getString(R.string.rainvolume_remind);
            // Unknown modes get the temperature label, the same as mode 1.
            default:
                return context.getString(R.string.temperature_remind);
        }
    }

    public static void setDefault(DeviceAlarm deviceAlarm,int mode, Context context) {
        // Only mode 1 chooses limits by preference and channel. Every other mode gets 95 and 20.
        if (mode == 1) {
            Boolean tempVale = SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true);
            if (tempVale) {
                if (deviceAlarm.getChannel() == 0) {
                    deviceAlarm.setAlarmHighVal(50);
                    deviceAlarm.setAlarmLowVal(0);
                } else {
                    deviceAlarm.setAlarmHighVal(122);
                    deviceAlarm.setAlarmLowVal(32);
                }
            } else {
                if (deviceAlarm.getChannel() == 0) {
                    deviceAlarm.setAlarmHighVal(122);
                    deviceAlarm.setAlarmLowVal(32);
                } else {
                    deviceAlarm.setAlarmHighVal(168);
                    deviceAlarm.setAlarmLowVal(-40);
                }
            }
        } else {
            deviceAlarm.setAlarmHighVal(95);
            deviceAlarm.setAlarmLowVal(20);
        }
    }

    public static String getScanModelId(String modelId) {
        // The input must contain "type_id=", or reading index 1 throws. The second split uses the
        // regex "and|And" and keeps the text before the first match. For example, "x
        // type_id=W100andy" gives "W100".
        String[] modelArr = modelId.split("type_id=");
        String model = modelArr[1].split("and|And")[0];
        return model;
    }

    public static String getWeek(Context context, long timestamp) {
        String week;
        // The index is read as 1 for Sunday through 7 for Saturday. Any other value also gives
        // Sunday.
        switch (TimeUtils.getWeekIndex(timestamp)) {
            case 1:
                week = context.getApplicationContext().getString(R.string.sunday);
                break;
            case 2:
                week = context.getApplicationContext().getString(R.string.monday);
                break;
            case 3:
                week = context.getApplicationContext().getString(R.string.tuesday);
                break;
            case 4:
                week = context.getApplicationContext().getString(R.string.wednesday);
                break;
            case 5:
                week = context.getApplicationContext().getString(R.string.thursday);
                break;
            case 6:
                week = context.getApplicationContext().getString(R.string.friday);
                break;
            case 7:
                week = context.getApplicationContext().getString(R.string.saturday);
                break;
            default:
                week = context.getApplicationContext().getString(R.string.sunday);

        }
        return week;
    }

}
