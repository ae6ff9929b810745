/*
 * Shows a horizontally paged chart list of monthly climate history for one channel and one
 * measurement type, plus a label for that type's unit. Channel and type travel through the
 * argument Bundle from newInstance to onCreate. onCreateView binds the views and runs initView,
 * which creates a ClimateMonthHistoryAdapter and applies setChange. The adapter drives page moves
 * through scrollToLeft and scrollToRight, each one list width. When the list stops, stopScroll
 * turns scrolling and touch off again.
 */
package com.bralaren.direktwetter.ui.fragment.climate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.ClimateMonthHistoryAdapter;
import com.bralaren.direktwetter.base.BaseFragment;
import com.bralaren.direktwetter.widget.HorizonSlideRecycleView;
import com.bralaren.direktwetter.widget.ScrollLinearLayoutManager;
import com.bralaren.direktwetter.widget.TouchLinearLayout;
import com.ezon.health.utils_lib.SharedPreUtils;

public class ClimateMonthHistoryFragment extends BaseFragment implements ClimateMonthHistoryAdapter.ScrollListener, HorizonSlideRecycleView.StopScrollListener {
    /**
     * Assigned in onAttach; a host that does not implement FragmentManageListener makes onAttach
     * throw a RuntimeException.
     */
    private FragmentManageListener mListener;
    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can null the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.climate_chart_list)
    HorizonSlideRecycleView climateChartList;
    @BindView(R.id.climate_current_unit)
    TextView currentUnit;
    @BindView(R.id.ll_touch)
    TouchLinearLayout llTouch;

    private static final String CHANNEL = "channel";
    private static final String TYPE = "type";
    /**
     * Remain 0 if no arguments were set; setChange replaces them.
     */
    private int channel;
    private int type;
    private ClimateMonthHistoryAdapter adapter;
    private ScrollLinearLayoutManager linearLayoutManager;
    private String unit;

    public ClimateMonthHistoryFragment() {
    }

    /**
     * Stores channel and type as fragment arguments, which survive recreation and are read in
     * onCreate.
     */
    public static ClimateMonthHistoryFragment newInstance(int channel, int type) {
        ClimateMonthHistoryFragment fragment = new ClimateMonthHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(CHANNEL, channel);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initView sees the channel and type from the arguments.
        if (getArguments() != null) {
            channel = getArguments().getInt(CHANNEL);
            type = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views must be bound before initView touches climateChartList and currentUnit.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // HORIZONTAL and true follow LinearLayoutManager's order of orientation and reverse
        // layout.
        linearLayoutManager = new ScrollLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
        climateChartList.setLayoutManager(linearLayoutManager);
        climateChartList.smoothScrollBy(0, 0);
        climateChartList.setSnapEnabled(true);
        // stopScroll on this fragment receives the list's scroll-end notice.
        climateChartList.setStopScrollListener(this);
        // The current time in milliseconds and this fragment as ScrollListener go to the adapter,
        // which calls back to move pages.
        adapter = new ClimateMonthHistoryAdapter(mContext, System.currentTimeMillis(), channel, type, this);
        climateChartList.setAdapter(adapter);
        setChange(channel, type);
    }

    /**
     * Sends channel and type to the adapter, then chooses the unit text; it needs the adapter and
     * currentUnit from initView. Here the else branch covers type 7 and every other value. It
     * reads "pressure unit" with the hpa string as default, so type 0 from a fragment without
     * arguments shows hPa text unless a pressure unit is saved.
     */
    public void setChange(int channel, int type) {
        this.channel = channel;
        this.type = type;
        adapter.setData(channel, type);
        if (type == 1) {
            boolean isCentigrade = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
            if (isCentigrade) {
                unit = mContext.getString(R.string.centigrade);
            } else {
                unit = mContext.getString(R.string.Fahrenheit);
            }
        } else if (type == 2) {
            unit = "%";
        } else if (type == 3) {
            boolean isKm = SharedPreUtils.getBoolean(mContext, "wind speed", true);
            if (isKm) {
                unit = "km/h";
            } else {
                unit = "mph";
            }
        } else if (type == 4) {
            // The rain unit comes straight from the stored string.
            String rainVolume = SharedPreUtils.getString(mContext, "rain volume");
            unit = rainVolume;
        } else if (type == 5) {
            unit = "";
        } else if (type == 6) {
            unit = "";
        } else {
            String pressureUnit = SharedPreUtils.getString(mContext, "pressure unit", getString(R.string.hpa));
            unit = pressureUnit;
        }

        currentUnit.setText(unit);
    }

    /**
     * Keeps the current type and changes only the channel; for example, setChange(2) with type 4
     * becomes setChange(2, 4).
     */
    public void setChange(int channel) {
        setChange(channel, type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentManageListener) {
            mListener = (FragmentManageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls climateChartList, currentUnit and llTouch; later setChange or scroll
        // callbacks would use null views.
        unbinder.unbind();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * Same layout as the day and week fragments, which must hold the three bound ids.
     */
    @Override
    protected int fragmentRid() {
        return R.layout.fragment_climate_history;
    }

    /**
     * Adapter callback that allows scrolling and touch, then moves one list width left; a
     * 720-pixel list gives smoothScrollBy(-720, 0).
     */
    @Override
    public void scrollToLeft() {
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        climateChartList.smoothScrollBy(-climateChartList.getWidth(), 0);
    }

    /**
     * Like scrollToLeft but moves right by the width, for example smoothScrollBy(720, 0).
     */
    @Override
    public void scrollToRight() {
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        climateChartList.smoothScrollBy(climateChartList.getWidth(), 0);
    }

    /**
     * Invoked by climateChartList at scroll end; it disables scrolling and touch until the adapter
     * asks for the next move.
     */
    @Override
    public void stopScroll() {
        linearLayoutManager.setCanScroll(false);
        llTouch.setCanTouch(false);
    }
}
