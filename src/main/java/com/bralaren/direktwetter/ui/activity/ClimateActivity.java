/*
 * Shows climate history. A device picker and a measurement-type picker choose the channel and the
 * type, and three tabs switch among day, week and month history fragments inside
 * climate_contentLayout. Each fragment is created on the first visit to its tab, kept in the
 * fragments list, and afterwards shown or hidden rather than replaced. Switching tabs or changing
 * either picker passes the current channel and type to the visible fragment through setChange.
 * channel, type and befStr are the shared selection state that both pop-up callbacks update before
 * refreshing that fragment, and position records which tab is on screen.
 */
package com.bralaren.direktwetter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseActivity;
import com.bralaren.direktwetter.base.BaseFragment;
import com.bralaren.direktwetter.bean.DeviceName;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.ui.fragment.climate.ClimateDayHistoryFragment;
import com.bralaren.direktwetter.ui.fragment.climate.ClimateMonthHistoryFragment;
import com.bralaren.direktwetter.ui.fragment.climate.ClimateWeekHistoryFragment;
import com.bralaren.direktwetter.widget.DeviceSelectPopWindow;
import com.bralaren.direktwetter.widget.TypeSelectPopWindow;
import com.ezon.health.utils_lib.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 历史数据主界面
public class ClimateActivity extends BaseActivity implements BaseFragment.FragmentManageListener, DeviceSelectPopWindow.OnCheckClickListener, TypeSelectPopWindow.OnTypeCheckClickListener {

    /**
     * Tab identifiers used by setPosition and held in position.
     */
    public static final int TAG_DAY = 0;
    public static final int TAG_WEEK = 1;
    public static final int TAG_MONTH = 2;
    @BindView(R.id.climate_left_rl)
    RelativeLayout climateLeftRl;
    @BindView(R.id.climate_device_title)
    TextView climateDeviceTitle;
    @BindView(R.id.climate_type_title)
    TextView climateTypeTitle;
    @BindView(R.id.climate_right_rl)
    LinearLayout climateRightRl;
    @BindView(R.id.climate_day_tv)
    TextView climateDayTv;
    @BindView(R.id.climate_day_rl)
    RelativeLayout climateDayRl;
    @BindView(R.id.climate_day_view)
    View climateDayView;
    @BindView(R.id.climate_week_tv)
    TextView climateWeekTv;
    @BindView(R.id.climate_week_rl)
    RelativeLayout climateWeekRl;
    @BindView(R.id.climate_week_view)
    View climateWeekView;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.climate_month_tv)
    TextView climateMonthTv;
    @BindView(R.id.climate_month_rl)
    RelativeLayout climateMonthRl;
    @BindView(R.id.climate_month_view)
    View climateMonthView;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;


    /**
     * Key of the chosen entry in the type pop-up, from "1" to "6". It is passed to selectDevice
     * and, as the previous key, to setNotifyDataChange.
     */
    private String befStr;

    /**
     * Holds only fragments that have already been created and added; hideOthersFragment walks this
     * list to hide all but one.
     */
    private List<BaseFragment> fragments;
    private int position;
    private ClimateDayHistoryFragment climateDayFragment;
    private ClimateWeekHistoryFragment climateWeekFragment;
    private ClimateMonthHistoryFragment climateMonthFragment;

    /**
     * Measurement code handed to the fragments; it starts at 1, the value of TEMP.
     */
    private int type;

    private int deleteIndex = 0;

    /**
     * Localized type names in a fixed order; onCheck turns a picked name into type by taking its
     * index plus one.
     */
    private String[] types;

    /**
     * Channel values; channel starts at 0, the same as MAIN, and otherwise comes from
     * DeviceName.getChanel.
     */
    public static final int MAIN = 0;
    public static final int OUTDOOR = 99;
    public static final int CH1 = 1;
    public static final int CH2 = 2;
    public static final int CH3 = 3;

    /**
     * Codes stored in type. onTypeCheck maps pop-up keys "1" to "4" to the same numbers, "5" to
     * ULTRAVIOLETRAYS (6) and "6" to PRESENTER (7).
     */
    public static final int TEMP = 1;
    public static final int HUMIDITY = 2;
    public static final int AIRVOLUME = 3;
    public static final int RIANFALL = 4;
    public static final int ULTRAVIOLETRAYS = 6;
    public static final int NOISE = 5;
    public static final int PRESENTER = 7;
    FragmentManager fragmentManager;
    DeviceSelectPopWindow deviceSelectPopWindow;
    TypeSelectPopWindow typeSelectPopWindow;
    List<String> typeList;
    private int channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding happens before initView because initView uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_climate;
    }

    private void initView() {
        // A stored factory_url of 0 hides the factory module row; any other value shows it,
        // including -1 when nothing is stored.
        if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        types = new String[]{getString(R.string.temperature),
                getString(R.string.humidity),
                getString(R.string.airvolume),
                getString(R.string.rainvolume),
                getString(R.string.rays),
                getString(R.string.noise),
                getString(R.string.pressure)};
        fragmentManager = getSupportFragmentManager();
        type = 1;
        channel = 0;
        fragments = new ArrayList<>();
        // After the activity is recreated, the fragment manager may still hold day, week or month
        // fragments from before, while the fields that point to them are null. They are removed
        // here, so setPosition adds fresh ones instead of a second copy under the same tag.
        FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
        for (String tag : new String[]{"dayFragment", "weekFragment", "monthFragment"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) {
                restoredTransaction.remove(restored);
            }
        }
        // This removal is committed before setPosition commits its add, and fragment transactions
        // run in commit order.
        restoredTransaction.commit();
        setPosition(TAG_DAY);

        //设备名称
        List<DeviceName> climateDeviceName = DaoHadle.getClimateDeviceName(this);
        deviceSelectPopWindow = new DeviceSelectPopWindow(this, this, climateDeviceName);
        // With no stored device names the title falls back to the Master string, while channel
        // stays 0.
        if (climateDeviceName.size() > 0) {
            climateDeviceTitle.setText(climateDeviceName.get(0).getName());
        } else {
            climateDeviceTitle.setText(getString(R.string.Master));
        }

        //类型
        typeList = DaoHadle.getClimateType(this);
        typeSelectPopWindow = new TypeSelectPopWindow(this, this, typeList);
        // Temperature, key "1", is preselected to match type = 1.
        befStr = "1";
        typeSelectPopWindow.selectDevice(channel, befStr);
        typeSelectPopWindow.notifyData();
        climateTypeTitle.setText(getString(R.string.temperature));
    }

    /**
     * The first visit to a tab creates its fragment with the current channel and type and adds it
     * under its tag. Later visits call setChange first, so a fragment that was hidden while the
     * selection changed catches up, and then show it.
     */
    private void setPosition(int position) {
        this.position = position;
        switch (position) {
            case TAG_DAY:
                if (climateDayFragment == null) {
                    climateDayFragment = ClimateDayHistoryFragment.newInstance(channel, type);
                    fragments.add(climateDayFragment);
                    hideOthersFragment(climateDayFragment, R.id.climate_contentLayout, "dayFragment", true);
                } else {
                    climateDayFragment.setChange(channel, type);
                    hideOthersFragment(climateDayFragment, R.id.climate_contentLayout, "dayFragment", false);
                }
                break;
            case TAG_WEEK:
                if (climateWeekFragment == null) {
                    climateWeekFragment = ClimateWeekHistoryFragment.newInstance(channel, type);
                    fragments.add(climateWeekFragment);
                    hideOthersFragment(climateWeekFragment, R.id.climate_contentLayout, "weekFragment", true);
                } else {
                    climateWeekFragment.setChange(channel, type);
                    hideOthersFragment(climateWeekFragment, R.id.climate_contentLayout, "weekFragment", false);
                }
                break;
            case TAG_MONTH:
                if (climateMonthFragment == null) {
                    climateMonthFragment = ClimateMonthHistoryFragment.newInstance(channel, type);
                    fragments.add(climateMonthFragment);
                    hideOthersFragment(climateMonthFragment, R.id.climate_contentLayout, "monthFragment", true);
                } else {
                    climateMonthFragment.setChange(channel, type);
                    hideOthersFragment(climateMonthFragment, R.id.climate_contentLayout, "monthFragment", false);
                }
                break;
        }
    }

    /**
     * When isInit is true the fragment is added in the same transaction that hides the rest. It
     * must already be in fragments for the loop to show it, and callers add it just before the
     * call. Example: the first visit to week adds week, shows week and hides day.
     */
    private void hideOthersFragment(BaseFragment showfFagment, int layoutId, String tag, Boolean isInit) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isInit) {
            fragmentTransaction.add(layoutId, showfFagment, tag);
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (showfFagment == fragments.get(i)) {
                fragmentTransaction.show(fragments.get(i));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void showFragment(String sub) {

    }

    @Override
    public void budleParam(Map<String, String> params) {

    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when no resource id is found.
     */
    private int getBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    @OnClick({R.id.climate_left_rl, R.id.climate_right_rl, R.id.climate_day_rl, R.id.climate_week_rl, R.id.climate_month_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.climate_left_rl:
                // Pop-ups open at the tapped view's left edge, below its bottom by the status-bar
                // height plus 20 pixels.
                deviceSelectPopWindow.showPopupWindow(view, view.getLeft(), view.getBottom() + getBarHeight() + 20);
                break;
            case R.id.climate_right_rl:
                typeSelectPopWindow.showPopupWindow(view, view.getLeft(), view.getBottom() + getBarHeight() + 20);
                break;
            case R.id.climate_day_rl:
                // Each tab case switches the fragment, then paints the chosen tab's text and
                // underline white and the other two tabs grey.
                setPosition(TAG_DAY);
                climateDayTv.setTextColor(getResources().getColor(R.color.white));
                climateDayView.setBackgroundColor(getResources().getColor(R.color.white));
                climateWeekTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateWeekView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateMonthTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateMonthView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                break;
            case R.id.climate_week_rl:
                setPosition(TAG_WEEK);
                climateDayTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateDayView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateWeekTv.setTextColor(getResources().getColor(R.color.white));
                climateWeekView.setBackgroundColor(getResources().getColor(R.color.white));
                climateMonthTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateMonthView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                break;
            case R.id.climate_month_rl:
                setPosition(TAG_MONTH);
                climateDayTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateDayView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateWeekTv.setTextColor(getResources().getColor(R.color.font_6b));
                climateWeekView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                climateMonthTv.setTextColor(getResources().getColor(R.color.white));
                climateMonthView.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onCheck(Object object) {
        // The class is compared exactly, so only a DeviceName or a String is handled. Any other
        // object skips straight to refreshing the pop-up and the fragment with the selection
        // unchanged.
        if (object.getClass() == DeviceName.class) {
            climateDeviceTitle.setText(((DeviceName) object).getName());
            // Picking a device resets the type to temperature, and the type pop-up is rebuilt
            // below for the new channel with key "1" marked.
            channel = ((DeviceName) object).getChanel();
            type = TEMP;
            befStr = "1";
            climateTypeTitle.setText(getString(R.string.temperature));
        } else if (object.getClass() == String.class) {
            climateTypeTitle.setText(object.toString());
            // Matches the picked name against types, and the index plus one becomes type; for
            // example, humidity at index 1 gives 2. If nothing matches, type keeps its old value,
            // and befStr is left unchanged on this path.
            for (int i = 0; i < types.length; i++) {
                if (object.toString().equals(types[i])) {
                    type = i + 1;
                }
            }
        }
        System.out.println("befStr = " + befStr);
        // Refreshes the type pop-up for the current channel with befStr marked.
        typeSelectPopWindow.selectDevice(channel, befStr);
        typeSelectPopWindow.notifyData();
        // The fragment for position always exists here, because position is set only by
        // setPosition, which creates the fragment for that tab.
        switch (position) {
            case TAG_DAY:
                climateDayFragment.setChange(channel, type);
                break;
            case TAG_WEEK:
                climateWeekFragment.setChange(channel, type);
                break;
            case TAG_MONTH:
                climateMonthFragment.setChange(channel, type);
                break;
        }
    }

    @Override
    public void onTypeCheck(int pos, Object object) {
        System.out.println("index = " + pos + "object = " + object.toString());
        // Each key sets the title, gives the pop-up the old and new key, then stores type and the
        // new befStr. setNotifyDataChange runs before befStr is overwritten so that it still
        // receives the previous key. An unknown key changes nothing but still refreshes the
        // fragment.
        if ("1".equals(object.toString())) {
            climateTypeTitle.setText(getString(R.string.temperature));
            typeSelectPopWindow.setNotifyDataChange(befStr, "1");
            type = TEMP;
            befStr = "1";
        } else if ("2".equals(object.toString())) {
            climateTypeTitle.setText(getString(R.string.humidity));
            typeSelectPopWindow.setNotifyDataChange(befStr, "2");
            type = HUMIDITY;
            befStr = "2";
        } else if ("3".equals(object.toString())) {
            climateTypeTitle.setText(getString(R.string.airvolume));
            typeSelectPopWindow.setNotifyDataChange(befStr, "3");
            type = AIRVOLUME;
            befStr = "3";
        } else if ("4".equals(object.toString())) {
            climateTypeTitle.setText(getString(R.string.rainvolume));
            typeSelectPopWindow.setNotifyDataChange(befStr, "4");
            type = RIANFALL;
            befStr = "4";
        } else if ("5".equals(object.toString())) {
            climateTypeTitle.setText(getString(R.string.rays));
            typeSelectPopWindow.setNotifyDataChange(befStr, "5");
            type = ULTRAVIOLETRAYS;
            befStr = "5";
        } else if ("6".equals(object.toString())) {
            climateTypeTitle.setText(getString(R.string.pressure));
            typeSelectPopWindow.setNotifyDataChange(befStr, "6");
            type = PRESENTER;
            befStr = "6";
        }
        // Only the visible tab's fragment gets the new selection; the others pick it up through
        // setChange the next time setPosition shows them.
        switch (position) {
            case TAG_DAY:
                climateDayFragment.setChange(channel, type);
                break;
            case TAG_WEEK:
                climateWeekFragment.setChange(channel, type);
                break;
            case TAG_MONTH:
                climateMonthFragment.setChange(channel, type);
                break;
        }
    }
}
