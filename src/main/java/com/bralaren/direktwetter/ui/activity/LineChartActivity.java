/*
 * Shows history line charts for one channel and one reading type over a day, week or month period,
 * one period at a time in contentLayout. onCreate binds the views and calls initView, which sets
 * the default channel and type before building the day fragment, so the first chart gets them. Tab
 * clicks recolour the tabs and rebuild the chosen period's fragment through setPosition. A device
 * picked in the popup updates the title and channel and is forwarded to the fragment on screen,
 * while showFragment changes the type only for fragments built afterwards.
 */
package com.bralaren.direktwetter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bralaren.direktwetter.ui.fragment.lineChart.DayHistoryFragment;
import com.bralaren.direktwetter.ui.fragment.lineChart.MonthHistoryFragment;
import com.bralaren.direktwetter.ui.fragment.lineChart.WeekHistoryFragment;
import com.bralaren.direktwetter.widget.DeviceSelectPopWindow;

import java.util.List;
import java.util.Map;

public class LineChartActivity extends BaseActivity implements BaseFragment.FragmentManageListener, DeviceSelectPopWindow.OnCheckClickListener {

    @BindView(R.id.back_image)
    ImageView backImage;

    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    @BindView(R.id.day_btn)
    TextView dayBtn;
    @BindView(R.id.day_view)
    View dayView;
    @BindView(R.id.day_rl)
    RelativeLayout dayRl;
    @BindView(R.id.week_btn)
    TextView weekBtn;

    @BindView(R.id.week_view)
    View weekView;
    @BindView(R.id.week_rl)
    RelativeLayout weekRl;
    @BindView(R.id.month_btn)
    TextView monthBtn;

    @BindView(R.id.month_view)
    View monthView;
    @BindView(R.id.month_rl)
    RelativeLayout monthRl;

    @BindView(R.id.tab_rl)
    RelativeLayout tabRl;
    @BindView(R.id.device_title)
    TextView deviceTitle;
    @BindView(R.id.triangle_iv)
    ImageView triangleIv;
    @BindView(R.id.right_rl)
    RelativeLayout rightRl;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.match_view)
    View matchView;


    private FragmentManager fragmentManager;

    //day,week,month
    public static final int TAG_DAY = 0;
    public static final int TAG_WEEK = 1;
    public static final int TAG_MONTH = 2;

    /**
     * Channel values (MASTER to CH3) and reading-type values (TEMP to PRESENTER) overlap
     * numerically, e.g. CH1 and TEMP are both 1, and each goes to newInstance as its own argument,
     * so swapping them still compiles.
     */
    public static final int MASTER = 0;
    public static final int CH1 = 1;
    public static final int CH2 = 2;
    public static final int CH3 = 3;
    public static final int TEMP = 1;
    public static final int HUMIDITY = 2;
    public static final int PRESENTER = 3;
    private DeviceSelectPopWindow deviceSelectPopWindow;
    private DayHistoryFragment dayFragment;
    private WeekHistoryFragment weekFragment;
    private MonthHistoryFragment monthFragment;
    /**
     * Tab constant of the period on screen; onCheck reads it to pick which fragment gets the new
     * channel.
     */
    private int position;


    /**
     * Captured into each fragment when setPosition creates it; MASTER and TEMP until onCheck or
     * showFragment change them.
     */
    private int type, channel;


    @Override
    protected int getActivityRId() {
        return R.layout.activity_line_chart;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        // These must be set before setPosition(TAG_DAY), because newInstance reads them at that
        // moment.
        channel = MASTER;
        type = TEMP;
        setPosition(TAG_DAY);
        List<DeviceName> deviceNames = DaoHadle.getDeviceName(LineChartActivity.this);
        deviceSelectPopWindow = new DeviceSelectPopWindow(LineChartActivity.this, this, deviceNames);
        // An empty device list leaves the popup with no entries and the title on the default
        // master name string.
        if (deviceNames.size() > 0) {
            deviceTitle.setText(deviceNames.get(0).getName());
        } else {
            deviceTitle.setText(getString(R.string.defualt_master_name));
        }
    }


    @OnClick({R.id.day_rl, R.id.week_rl, R.id.month_rl, R.id.right_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // A click rebuilds the fragment even when that tab is already shown, then paints the
            // chosen tab white and the other two grey.
            case R.id.day_rl:
                setPosition(TAG_DAY);
                dayBtn.setTextColor(getResources().getColor(R.color.white));
                dayView.setBackgroundColor(getResources().getColor(R.color.white));
                weekBtn.setTextColor(getResources().getColor(R.color.font_6b));
                weekView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                monthBtn.setTextColor(getResources().getColor(R.color.font_6b));
                monthView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                break;
            case R.id.week_rl:
                setPosition(TAG_WEEK);
                dayBtn.setTextColor(getResources().getColor(R.color.font_6b));
                dayView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                weekBtn.setTextColor(getResources().getColor(R.color.white));
                weekView.setBackgroundColor(getResources().getColor(R.color.white));
                monthBtn.setTextColor(getResources().getColor(R.color.font_6b));
                monthView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                break;
            case R.id.month_rl:
                setPosition(TAG_MONTH);
                dayBtn.setTextColor(getResources().getColor(R.color.font_6b));
                dayView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                weekBtn.setTextColor(getResources().getColor(R.color.font_6b));
                weekView.setBackgroundColor(getResources().getColor(R.color.color_grey_525464));
                monthBtn.setTextColor(getResources().getColor(R.color.white));
                monthView.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.right_rl:
                // Passes the clicked view's left edge and a y value 20 pixels below its bottom.
                deviceSelectPopWindow.showPopupWindow(view, view.getLeft(), view.getBottom() + 20);
                break;
        }
    }


    /**
     * 切换Fragment的方法
     */
    private void setPosition(int pposition) {
        // Each call builds a fresh fragment from the current channel and type instead of reusing
        // an earlier one; the removals and the replace run in this single transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        position = pposition;
        // 先隐藏所有的Fragment，然后在按需进行显示
        hideFragment(transaction);
        // A value outside the three tab constants queues only the removals, leaving contentLayout
        // empty.
        switch (position) {
            case TAG_DAY:
                dayFragment = DayHistoryFragment.newInstance(channel, type);
                transaction.replace(R.id.contentLayout, dayFragment, "dayFragment");
                break;
            case TAG_WEEK:
                weekFragment = WeekHistoryFragment.newInstance(channel, type);
                transaction.replace(R.id.contentLayout, weekFragment, "weekFragment");
                break;
            case TAG_MONTH:
                monthFragment = MonthHistoryFragment.newInstance(channel, type);
                transaction.replace(R.id.contentLayout, monthFragment, "monthFragment");
                break;
        }
        // The change goes through even after the activity has saved its state, but such a change
        // can be missing when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏不在显示Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Each field still points at the last instance built for its period, attached or not, and
        // every non-null one is queued for removal.
        if (dayFragment != null) {
            transaction.remove(dayFragment);
        }
        if (weekFragment != null) {
            transaction.remove(weekFragment);
        }
        if (monthFragment != null) {
            transaction.remove(monthFragment);
        }
    }


    @Override
    public void budleParam(Map<String, String> map) {

    }

    @Override
    public void showFragment(String type) {
        // A non-numeric string throws NumberFormatException.
        this.type = Integer.parseInt(type);

    }

    @Override
    public void onCheck(Object channel) {
        // The popup hands back an Object; anything other than a DeviceName throws
        // ClassCastException here.
        deviceTitle.setText(((DeviceName) channel).getName());
        this.channel = ((DeviceName) channel).getChanel();
        // The period on screen takes the channel now; the other tabs get it when setPosition builds them.
        switch (position) {
            // The field for position is non-null, since setPosition built that fragment when the
            // tab became current.
            case TAG_DAY:
                dayFragment.setChange(this.channel);
                break;
            case TAG_WEEK:
                weekFragment.setChange(this.channel);
                break;
            case TAG_MONTH:
                monthFragment.setChange(this.channel);
                break;
        }
    }
}
