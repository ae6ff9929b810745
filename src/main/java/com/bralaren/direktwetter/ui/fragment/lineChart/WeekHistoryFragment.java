/*
 * Shows one channel's climate history as a horizontally paging chart list, where radio buttons
 * switch between temperature (1), humidity (2) and pressure (3). The channel and type arrive in
 * the arguments Bundle and are read in onCreate. initView then builds a ClimateWeekHistoryAdapter
 * and presets the checked button. setChange is the one path that pushes a channel/type pair into
 * the adapter and refreshes the unit label, so the views must be bound and the adapter created
 * before it runs. Each type change is reported to the host through FragmentManageListener, and the
 * adapter calls scrollToLeft and scrollToRight to page the list.
 */
package com.bralaren.direktwetter.ui.fragment.lineChart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.ClimateWeekHistoryAdapter;
import com.bralaren.direktwetter.base.BaseFragment;
import com.bralaren.direktwetter.widget.HorizonSlideRecycleView;
import com.ezon.health.utils_lib.SharedPreUtils;

public class WeekHistoryFragment extends BaseFragment implements ClimateWeekHistoryAdapter.ScrollListener {

    /**
     * Bundle keys shared by newInstance and onCreate, so both sides must use the same strings.
     */
    private static final String CHANNEL = "channel";
    private static final String TYPE = "type";
    private int channel;
    /**
     * Selected measurement: 1 temperature, 2 humidity, 3 pressure, matching the radio buttons; the
     * listener in initView rewrites it.
     */
    private int type;
    private ClimateWeekHistoryAdapter adapter;
    /**
     * Host set in onAttach, which throws unless the context implements FragmentManageListener, so
     * this is non-null once attached.
     */
    private BaseFragment.FragmentManageListener mListener;
    /**
     * Last unit text chosen by setChange; it keeps its previous value when type is outside 1 to 3.
     */
    private String unit;

    /**
     * Replaced on every onCreateView and released in onDestroyView, so the bound views are only
     * usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.chart_list)
    HorizonSlideRecycleView chartList;
    @BindView(R.id.temperature_btn)
    RadioButton temperatureBtn;
    @BindView(R.id.humidity_btn)
    RadioButton humidityBtn;
    @BindView(R.id.pressure_btn)
    RadioButton pressureBtn;
    @BindView(R.id.select_type)
    RadioGroup selectType;
    @BindView(R.id.current_unit)
    TextView currentUnit;

    public WeekHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Channel and type go into the arguments rather than fields, so the framework restores them
     * when it recreates the fragment.
     */
    public static WeekHistoryFragment newInstance(int channel, int type) {
        WeekHistoryFragment fragment = new WeekHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(CHANNEL, channel);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_history;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, channel and type stay 0, which matches no case in initView's switch,
        // so no button starts checked.
        if (getArguments() != null) {
            channel = getArguments().getInt(CHANNEL);
            type = getArguments().getInt(TYPE);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which reads chartList and the radio buttons.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // reverseLayout true places adapter position 0 at the right edge, with higher positions
        // further left.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, true);
        chartList.setLayoutManager(mLayoutManager);
        chartList.smoothScrollBy(0, 0);
        chartList.setSnapEnabled(true);
        // The adapter gets the current time as its reference point and this fragment as its
        // ScrollListener.
        adapter = new ClimateWeekHistoryAdapter(mContext, System.currentTimeMillis(), channel, type, this);
        chartList.setAdapter(adapter);

        // Must follow adapter creation, because setChange calls adapter.setData.
        setChange(channel, type);
        // Buttons are checked before the listener below is attached, so this start-up selection
        // never triggers showFragment.
        switch (type) {
            case 1:
                temperatureBtn.setChecked(true);
                break;
            case 2:
                humidityBtn.setChecked(true);
                break;
            case 3:
                pressureBtn.setChecked(true);
                break;
        }

        // Maps the checked button to a type, reloads adapter and unit, then reports the type as
        // text, e.g. pressure gives showFragment("3"); an unmatched id still reaches showFragment
        // with the old type.
        selectType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.temperature_btn:
                    type = 1;
                    setChange(channel, type);
                    break;
                case R.id.humidity_btn:
                    type = 2;
                    setChange(channel, type);
                    break;
                case R.id.pressure_btn:
                    type = 3;
                    setChange(channel, type);
                    break;
            }
            mListener.showFragment(String.valueOf(type));
        });
    }

    /**
     * Stores both values, reloads the adapter and rewrites the unit label; it needs the created
     * view, since adapter and currentUnit are used directly.
     */
    public void setChange(int channel, int type) {
        this.channel = channel;
        this.type = type;
        // The climate adapters number pressure 7, where this screen's radio buttons give 3.
        adapter.setData(channel, type == 3 ? 7 : type);
        if (type == 1) {
            // The preference defaults to true, so the Celsius string is shown until the setting is
            // saved as false.
            if (Boolean.valueOf(SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true))) {
                unit = mContext.getString(R.string.centigrade);
            } else {
                unit = mContext.getString(R.string.Fahrenheit);
            }
        } else if (type == 2) {
            unit = "%";
        } else if (type == 3) {
            // The pressure unit is read as stored text, falling back to the hPa string resource.
            unit = SharedPreUtils.getString(mContext, "pressure unit", getString(R.string.hpa));
        }
        // The label is the Unit string, a colon and the unit, e.g. type 2 ends in ":%".
        currentUnit.setText(mContext.getString(R.string.Unit) + ":" + unit);
    }

    /**
     * Changes only the channel, keeping the type last picked by the user.
     */
    public void setChange(int channel) {
        setChange(channel, this.type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragment.FragmentManageListener) {
            mListener = (BaseFragment.FragmentManageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; calling unbind twice on one Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void scrollToLeft() {
        // Pages back by one full list width; e.g. a list 1080 pixels wide gives
        // smoothScrollBy(-1080, 0).
        chartList.smoothScrollBy(-chartList.getWidth(), 0);
    }

    @Override
    public void scrollToRight() {
        // Same paging as scrollToLeft with a positive offset.
        chartList.smoothScrollBy(chartList.getWidth(), 0);
    }
}
