package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceName;
import com.bralaren.direktwetter.bean.DeviceWeatherDetailData;
import com.bralaren.direktwetter.bean.SingletonAlarm;
import com.bralaren.direktwetter.ui.activity.RemindActivity;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.utils.TemperatureUtils;
import com.ezon.health.utils_lib.SharedPreUtils;

import java.util.List;

/**
 * Builds at most three ViewPager pages, each showing one device's temperature, humidity, comfort
 * rating and alarm icon from a DeviceWeatherDetailData entry. instantiateItem inflates
 * subset_view_page_item and fills it from mDatas, the stored unit preference and the alarms in
 * SingletonAlarm. It also wires a tap on the warning area to open RemindActivity. The two list
 * setters call notifyDataSetChanged, which together with getItemPosition makes the pager rebuild
 * every page. The weather code and nameList are read only when a page is tapped.
 */
public class ViewPageAdapter extends PagerAdapter {

    private Context mContext;
    private List<DeviceWeatherDetailData> mDatas;
    private List<DeviceName> nameList;
    private int mWeatherCode;
    /**
     * Counts the pages that still need to be marked as changed after the last
     * notifyDataSetChanged; getItemPosition counts it down.
     */
    private int mChildCount = 0;

    public ViewPageAdapter(Context context, List<DeviceWeatherDetailData> datas, List<DeviceName> nameList) {
        mContext = context;
        this.nameList = nameList;
        mDatas = datas;
    }

    public void setNameList(List<DeviceName> nameList) {
        this.nameList = nameList;
        notifyDataSetChanged();
    }

    public void setmDatas(List<DeviceWeatherDetailData> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        //这个方法用来告诉PagerAdapter数据是什么发生改变。
        // 由于我们这里的示例返回都是 POSITION_NONE，每次数据刷新都会重新加载所有的View
        //P_N表示数据已经改变，总是会让pager重新初始化每一个页面，这样就可以达到刷新的目的。
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super .getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // This must be set before super.notifyDataSetChanged, because that call is what triggers
        // the getItemPosition queries.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the page count at three: five entries still give three pages. A null list also
        // gives three pages, which instantiateItem leaves unfilled.
        if (mDatas != null && mDatas.size() < 3) return mDatas.size();
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is also its key object, so identity comparison is enough to match a view
        // to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout itemlayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.subset_view_page_item, null);
        TextView temperatureTv = itemlayout.findViewById(R.id.temperature_tv);
        TextView temperatureUnitTv = itemlayout.findViewById(R.id.temperature_unit);
        TextView humidityTv = itemlayout.findViewById(R.id.humidity_tv);
        TextView comfortTv = itemlayout.findViewById(R.id.comfort_level_tv);
        ImageView comfortIv = itemlayout.findViewById(R.id.comfort_level_iv);
        ImageView warnIv = itemlayout.findViewById(R.id.warn_iv);
        RelativeLayout masterWarnRl = itemlayout.findViewById(R.id.master_warn_rl);
        itemlayout.setId(View.generateViewId());
        if (mDatas != null && mDatas.size() > 0)
        {
            // position is always below mDatas.size() here, because getCount returns the list size
            // whenever it is under three.
            DeviceWeatherDetailData deviceWeatherDetailData = mDatas.get(position);
            if (deviceWeatherDetailData != null) {
                boolean isCentigrade = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
                String centigrade = isCentigrade? mContext.getString(R.string.centigrade) : mContext.getString(R.string.Fahrenheit);
                if (deviceWeatherDetailData.getTemperatureData() !=null)
                {
                    // A current value of 65535 is skipped, leaving the temperature text as the
                    // layout defines it; 255 is skipped the same way for humidity below.
                    if (deviceWeatherDetailData.getTemperatureData().getCurVal()!=65535)
                    {
                        temperatureTv.setText(HomeUtil.getTempValue2(deviceWeatherDetailData.getTemperatureData().getCurVal(), mContext));
                    }
                    temperatureUnitTv.setText("°");
                    if (deviceWeatherDetailData.getHumidityData() != null && deviceWeatherDetailData.getHumidityData().getCurVal() != 255) {
                        // Humidity is rounded to a whole number, so 55.6 shows as 56. It is filled
                        // only when temperature data also exists.
                        humidityTv.setText(String.valueOf(Math.round(deviceWeatherDetailData.getHumidityData().getCurVal())  ));
                    }
                }

                // Comfort is decided in order. Humidity under 40 shows the desiccation text, and
                // humidity of 70 or more, other than 255, shows the moist text. Next, if the
                // temperature, cast to int and passed through fahrenheitToCentigrade, falls
                // between 20 and 25 inclusive, the page reads as comfortable; otherwise it shows
                // no status. For example, humidity 50 with a converted 22 is comfortable.
                if (deviceWeatherDetailData.getHumidityData() != null && deviceWeatherDetailData.getTemperatureData() != null) {

                    if (deviceWeatherDetailData.getHumidityData().getCurVal() < 40 ) {
                        comfortIv.setImageResource(R.mipmap.icon_general);
                        comfortTv.setText(mContext.getString(R.string.desiccation));
                    } else if (deviceWeatherDetailData.getHumidityData().getCurVal() >= 70 && deviceWeatherDetailData.getHumidityData().getCurVal()!=255) {
                        comfortIv.setImageResource(R.mipmap.icon_uncomfortable);
                        comfortTv.setText(mContext.getString(R.string.moist));
                    } else if (TemperatureUtils.fahrenheitToCentigrade((int) deviceWeatherDetailData.getTemperatureData().getCurVal()) >= 20 && TemperatureUtils.fahrenheitToCentigrade((int) deviceWeatherDetailData.getTemperatureData().getCurVal()) <= 25) {
                        comfortIv.setImageResource(R.mipmap.icon_comfortable);
                        comfortTv.setText(mContext.getString(R.string.comfort));
                    } else {
                        comfortIv.setImageResource(R.mipmap.icon_general);
                        comfortTv.setText(mContext.getString(R.string.no_status));
                    }
                } else {
                    comfortIv.setImageResource(R.mipmap.icon_general);
                    comfortTv.setText(mContext.getString(R.string.no_status));
                }
                // The listener captures this page's position and data. nameList must have an entry
                // at that index when tapped, and CHANNEL and WEATHER_CODE are added only when
                // temperature data exists.
                masterWarnRl.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, RemindActivity.class);
                    intent.putExtra("title", nameList.get(position).getName());
                    if (deviceWeatherDetailData.getTemperatureData() !=null) {
                        intent.putExtra("CHANNEL", deviceWeatherDetailData.getTemperatureData().getChannel().intValue());
                        intent.putExtra("WEATHER_CODE", mWeatherCode);
                    }
                    mContext.startActivity(intent);
                });
                // An alarm whose channel matches this page's temperature channel, or its humidity
                // channel when there is no temperature data, and whose mode is non-zero, switches
                // the warning icon to baojing2. If nothing matches, the layout's default icon
                // stays.
                List<DeviceAlarm> deviceAlarms = SingletonAlarm.getInstance().getDeviceAlarms();
                if (deviceAlarms != null) {
                    for (int i = 0; i< deviceAlarms.size(); i++) {
                        if (deviceWeatherDetailData.getTemperatureData() !=null)
                        {
                            if (deviceAlarms.get(i).getChannel() == deviceWeatherDetailData.getTemperatureData().getChannel().longValue()) {
                                if (SingletonAlarm.getInstance().getDeviceAlarms().get(i).getAlarmMode() != 0) {
                                    warnIv.setImageResource(R.mipmap.baojing2);
                                }
                            }
                        } else {
                            if (deviceWeatherDetailData.getHumidityData() !=null) {
                                if (deviceAlarms.get(i).getChannel() == deviceWeatherDetailData.getHumidityData().getChannel().longValue()) {
                                    if (SingletonAlarm.getInstance().getDeviceAlarms().get(i).getAlarmMode() != 0) {
                                        warnIv.setImageResource(R.mipmap.baojing2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The page is added to the container and returned as its own key, which isViewFromObject
        // relies on.
        container.addView(itemlayout);
        return itemlayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added; the object is the LinearLayout returned
        // there.
        container.removeView((LinearLayout) object);
    }

    /**
     * The value is read when a warning area is tapped, not when a page is built, so an update also
     * reaches pages already shown.
     */
    public void  setmWeatherCode(int weatherCode) {
        mWeatherCode = weatherCode;
    }
}
