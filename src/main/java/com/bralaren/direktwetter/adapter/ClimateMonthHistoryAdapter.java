/*
 * Feeds an endless RecyclerView of monthly climate charts. Each page is one calendar month, whose
 * start comes from a fixed time and the negated position. Each page holds two line charts and a
 * bar chart, and the type code makes exactly one of them visible. onBindViewHolder picks the chart
 * and marker, then calls getMonthLine or getPreLine. These query the month's readings from
 * DaoHadle, set axes and build data sets in an Rx map step, and hand the result to the chart in
 * onNext. All pages share the channel, type and matching alarm, which setData changes before
 * redrawing every page. The arrow buttons forward taps to a ScrollListener.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.MyBarDataSet;
import com.bralaren.direktwetter.bean.SingletonAlarm;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.utils.AvgUtil;
import com.bralaren.direktwetter.utils.ClimateUtil;
import com.bralaren.direktwetter.utils.DateUtils;
import com.bralaren.direktwetter.utils.DoubleXValueFormatter;
import com.bralaren.direktwetter.utils.FloatXValueFormatter;
import com.bralaren.direktwetter.utils.LineXValueFormatter;
import com.bralaren.direktwetter.widget.ClimateMarkerView;
import com.bralaren.direktwetter.widget.MyMarkerView;
import com.bralaren.direktwetter.widget.WeekMarkerView;
import com.bralaren.direktwetter.widget.WindMarkerView1;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.ezon.health.utils_lib.ToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.LineChart2;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnClickListener itself, so one instance serves the two arrow buttons of every page.
 */
public class ClimateMonthHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The anchor from which every page's month is derived; nothing in this class changes it after
     * construction.
     */
    private long time;
    private int channel;
    /**
     * Chart kind code. Types 1, 2 and 3 use mLineChart, 7 uses mLineChart2, and 4 or any other
     * value uses mBarChart.
     */
    private int type;
    /**
     * The alarm for the current channel and type, or null. When it is present and its mode is
     * nonzero, getMonthLine draws its limits on the line chart.
     */
    private DeviceAlarm deviceAlarm;
    private ClimateMonthHistoryAdapter.ScrollListener listener;

    public ClimateMonthHistoryAdapter(Context context, long time, int channel, int type, ClimateMonthHistoryAdapter.ScrollListener listener) {
        this.mContext = context;
        this.time = time;
        this.channel = channel;
        this.type = type;
        this.listener = listener;
        // The alarm is chosen here, before any page binds, because getMonthLine reads it during
        // binding.
        setAlarm();

    }

    /**
     * Scans the shared alarm list for an entry with the same channel and type. Later matches
     * overwrite earlier ones, so when there are duplicates the last one wins, and with no match
     * the field ends up null. If the list itself is null, the method returns before clearing
     * anything, so the alarm stored earlier is kept.
     */
    private void setAlarm() {
        List<DeviceAlarm> deviceAlarms = SingletonAlarm.getInstance().getDeviceAlarms();
        if (null == deviceAlarms) {
            return;
        }
        deviceAlarm = null;
        for (int i = 0; i < deviceAlarms.size(); i++) {
            if (channel == deviceAlarms.get(i).getChannel() && type == deviceAlarms.get(i).getType()) {
                deviceAlarm = deviceAlarms.get(i);

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.climate_item, parent, false);
        DayChartViewHolder holder = new DayChartViewHolder(view, mContext);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These holders are never put back in the recycled pool. Each page therefore keeps its own
        // charts and its own highSet and lowSet, at the cost of a fresh inflation for every page
        // shown.
        holder.setIsRecyclable(false);
        DayChartViewHolder dayChartViewHolder = (DayChartViewHolder) holder;

        // Position 0 maps to the month of time, and the negated position is passed as the month
        // offset. The end time is derived from that start, and the pair bounds both the query and
        // the x axis.
        long monthStart = TimeUtils.getMonthStartDay(time, -position);
        long monthEnd = TimeUtils.getMonthEndTime(monthStart);
        dayChartViewHolder.dateTv.setText(TimeUtils.millis2String(monthStart, "yyyy - MM"));
        // Every page registers the same adapter on both buttons; onClick tells them apart by view
        // id.
        dayChartViewHolder.leftScrollBtn.setOnClickListener(this);
        dayChartViewHolder.rightScrollBtn.setOnClickListener(this);
        MyMarkerView mvInfo;
        ClimateMarkerView monthMarkerView;
        WeekMarkerView weekMarkerView;
        // Each branch shows one chart, hides the other two, attaches a marker that is bounded by
        // that chart, and starts the data load. Types 1 and 2 get a WeekMarkerView and 3 gets a
        // WindMarkerView1. Type 7 gets a MyMarkerView, 4 gets a ClimateMarkerView, and any other
        // type gets a WeekMarkerView on the bar chart.
        switch (type) {
            case 1:
            case 2:
            case 3:
                if (type == 3) {
                    WindMarkerView1 windMarkerView1 = new WindMarkerView1(mContext, R.layout.view_wind_marker1, 2);
                    windMarkerView1.setChartView(dayChartViewHolder.mLineChart);  // For bounds control
                    dayChartViewHolder.mLineChart.setMarker(windMarkerView1);
                } else {
                    WeekMarkerView monthMarkerView1 = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 2, type);
                    monthMarkerView1.setChartView(dayChartViewHolder.mLineChart);  // For bounds control
                    dayChartViewHolder.mLineChart.setMarker(monthMarkerView1);
                }

                dayChartViewHolder.mLineChart.setVisibility(View.VISIBLE);
                dayChartViewHolder.mLineChart2.setVisibility(View.GONE);
                dayChartViewHolder.mBarChart.setVisibility(View.GONE);

                // Passing the holder's own pre-styled sets lets the first load fill them instead
                // of building unstyled new ones.
                getMonthLine(dayChartViewHolder.mLineChart, mContext, monthStart, monthEnd, channel, type,dayChartViewHolder.highSet,dayChartViewHolder.lowSet);
                break;
            case 7:
                dayChartViewHolder.mLineChart.setVisibility(View.GONE);
                dayChartViewHolder.mLineChart2.setVisibility(View.VISIBLE);
                dayChartViewHolder.mBarChart.setVisibility(View.GONE);

                 mvInfo = new MyMarkerView(mContext, R.layout.custom_marker_view, type, 3);
                mvInfo.setChartView(dayChartViewHolder.mLineChart2);  // For bounds control
                dayChartViewHolder.mLineChart2.setMarker(mvInfo);

                // This is the only path that draws on mLineChart2, and its x axis is in
                // milliseconds rather than day indices.
                getPreLine(dayChartViewHolder.mLineChart2, mContext, monthStart, monthEnd, channel, type);
                break;
            case 4:
            default:
                dayChartViewHolder.mLineChart.setVisibility(View.GONE);
                dayChartViewHolder.mLineChart2.setVisibility(View.GONE);
                dayChartViewHolder.mBarChart.setVisibility(View.VISIBLE);
                // 当前日雨量和紫外线的
                if (type == 4) {
                    monthMarkerView = new ClimateMarkerView(mContext, R.layout.custom_marker_view, 2, type);
                    monthMarkerView.setChartView(dayChartViewHolder.mBarChart);  // For bounds control
                    dayChartViewHolder.mBarChart.setMarker(monthMarkerView);
                } else {
                    weekMarkerView = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 2, type);
                    weekMarkerView.setChartView(dayChartViewHolder.mBarChart);  // For bounds control
                    dayChartViewHolder. mBarChart.setMarker(weekMarkerView);
                }
                // The bar overload scales for rain when the type is 4 and by UV level for any
                // other type that reaches it.
                getMonthLine(dayChartViewHolder.mBarChart, mContext, monthStart, monthEnd, channel, type);
                break;
        }
    }

    /**
     * Loads a month of readings and draws two series on a line chart: the max entries and the min
     * entries built by AvgUtil. The y bounds are padded by 2 and widened to include any alarm
     * limits. The list query runs when this method is called. Every axis and data-set change
     * happens inside map, and onNext then installs the data, animates and redraws.
     */
    public void getMonthLine(LineChart mChart, Context mContext, long beginTime, long lastTime, int channel, int type, LineDataSet highSet, LineDataSet lowSet) {
        // The query runs here, on the calling thread, because Observable.just takes an already
        // computed value. The mapping below runs on the main thread, since it changes the chart.
        List list = DaoHadle.getMontheather(beginTime, lastTime, channel, type);

        Observable.just(list).subscribeOn(AndroidSchedulers.mainThread()).map(new Function<List, LineData>() {

            @Override
            public LineData apply(List lists) throws Exception {
                // The temperature preference, which defaults to true when unset, is passed on only
                // for type 1. For every other type, tempbol is forced to false before the AvgUtil
                // calls.
                Boolean tempbol = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
                if (tempbol && type != 1) {
                    tempbol = false;
                }
                ArrayList<Entry> yVals1 = AvgUtil.initHistoryMonthMaxEntry(mContext, lists, beginTime, lastTime, tempbol, type);
                ArrayList<Entry> yVals2 = AvgUtil.initHistoryMonthMinEntry(mContext, lists, beginTime, lastTime, tempbol, type);

                YAxis axisRight = mChart.getAxisRight();
                YAxis axisLeft = mChart.getAxisLeft();
                // Two forced labels mark only the two ends of the axis. The 50 percent space above
                // and below keeps the lines away from the chart edges when no alarm fixes the
                // bounds.
                axisLeft.setLabelCount(2, true);
                axisLeft.setSpaceTop(50);
                axisLeft.setSpaceBottom(50);
                axisRight.setSpaceTop(50);
                axisRight.setSpaceBottom(50);



                // The x axis is in whole local days since the epoch, not milliseconds, as AvgUtil
                // places the readings. toDays truncates, so any time within a day maps to that
                // day's index.
                long monthMaxDay = TimeUnit.MILLISECONDS.toDays(beginTime + TimeZone.getDefault().getOffset(beginTime));
                long monthMinDay = TimeUnit.MILLISECONDS.toDays(lastTime + TimeZone.getDefault().getOffset(lastTime));
                XAxis xAxis = mChart.getXAxis();
                // The axis runs from the day index of beginTime to that of lastTime. For example,
                // if beginTime plus the local offset is 19,000 days and 5 hours in milliseconds,
                // toDays gives 19,000. A 30-day month whose lastTime falls on its last day then
                // ends at index 19,029.
                xAxis.setAxisMaximum(monthMinDay);
                xAxis.setAxisMinimum(monthMaxDay);

                // One forced label per day of the month puts a label on each whole day index. For
                // a 30-day month the axis spans 29 units, so 30 labels fall 29/29 = 1 apart. A
                // getMonthMaxDay result outside 28 to 31 leaves the previous label count in place.
                if (TimeUtils.getMonthMaxDay(beginTime) == 28) {
                    xAxis.setLabelCount(28, true);
                } else if (TimeUtils.getMonthMaxDay(beginTime) == 29) {
                    xAxis.setLabelCount(29, true);
                } else if (TimeUtils.getMonthMaxDay(beginTime) == 30) {
                    xAxis.setLabelCount(30, true);
                } else if (TimeUtils.getMonthMaxDay(beginTime) == 31) {
                    xAxis.setLabelCount(31, true);
                }
                // Replaces the blank formatter set in the holder constructor. Only days divisible
                // by 5 get a label, so a 31-day month shows 5, 10, 15, 20, 25 and 30. A value that
                // fails to format or parse yields an empty label.
                xAxis.setValueFormatter((value, axis) -> {
                    int day = 0;
                    try {
                        // Noon UTC of the day index falls on that same date in the local zone.
                        String date = TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) value) + TimeUnit.HOURS.toMillis(12), "dd");
                        day = Integer.parseInt(date);
                        if (day % 5 == 0) {
                            return day + "";
                        }
                    } catch (Exception e) {
                        return "";
                    }
                    return "";
                });

                // Alarm lines need three things: an alarm, at least one row from the query, and a
                // nonzero alarm mode.
                if (null != deviceAlarm && list.size() > 0) {

                    if (deviceAlarm.getAlarmMode() != 0) {
                        LimitLine ll1 = new LimitLine(deviceAlarm.getHight(mContext, type));
                        ll1.setLineWidth(0.8f);

                        ll1.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));

                        // The top bound is 2 above the larger of the alarm high and the largest
                        // max entry. For example, a high of 30 against a data peak of 27 gives 32,
                        // while a peak of 33 gives 35.
                        if (deviceAlarm.getHight(mContext, type) > AvgUtil.getYmax(yVals1, type)) {
                            axisRight.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2);
                            axisLeft.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2);
                        } else {
                            axisLeft.setAxisMaximum(AvgUtil.getYmax(yVals1, type) + 2);
                            axisRight.setAxisMaximum(AvgUtil.getYmax(yVals1, type) + 2);
                        }
                        ll1.enableDashedLine(2f, 2f, 2f);
                        // Limit lines go on the left axis only, and the right axis receives the
                        // same bounds so that the two scales agree.
                        axisLeft.addLimitLine(ll1);

                        // Types 3 and 7 add no low line and keep their earlier bottom bound. For
                        // the other types, the bottom becomes 2 below the smaller of the alarm low
                        // and the smallest min entry. For example, a low of 5 against a data
                        // minimum of 8 gives 3.
                        if (type != 3) {
                            LimitLine ll12 = new LimitLine(deviceAlarm.getLow(mContext, type));
                            ll12.setLineWidth(0.8f);
                            ll12.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));
                            ll12.enableDashedLine(2f, 2f, 2f);
                            if (type != 7) {
                                axisLeft.addLimitLine(ll12);
                            if (deviceAlarm.getLow(mContext, type) < AvgUtil.getYmin(yVals2)) {
                                axisLeft.setAxisMinimum(deviceAlarm.getLow(mContext, type) - 2);
                                axisRight.setAxisMinimum(deviceAlarm.getLow(mContext, type)- 2);
                            } else {
                                axisLeft.setAxisMinimum(AvgUtil.getYmin(yVals2) - 2);
                                axisRight.setAxisMinimum(AvgUtil.getYmin(yVals2)- 2);
                            }
                            }

                        }

                    }

                }
                // For type 3, the bottom is pinned at 0 whenever both series have entries,
                // regardless of what the alarm branch did.
                if(type == 3){
                    if (yVals1.size() > 0 && yVals2.size() > 0) {
                        axisLeft.setAxisMinimum(0);
                        axisRight.setAxisMinimum(0);
                    }
                }

                LineDataSet set1;
                LineDataSet set2;

                // When the chart already holds data, its first two sets are refilled in place, and
                // the notify calls make the chart recompute its ranges. On a first load, the
                // holder's highSet and lowSet take the entries instead, keeping their colours,
                // circles and bezier mode.
                if (mChart.getData() != null &&
                        ((LineData) mChart.getData()).getDataSetCount() > 0) {
                    set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
                    set1.setValues(yVals1);
                    set2 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(1);
                    set2.setValues(yVals2);
                    ((LineData) mChart.getData()).notifyDataChanged();
                    mChart.notifyDataSetChanged();
                } else {
                    set1 = highSet;
                    set1.setValues(yVals1);
                    set2 = lowSet;
                    set2.setValues(yVals2);
                }

                // Types 1 and 3 format values with DoubleXValueFormatter. Every other type except
                // 7 uses LineXValueFormatter, and type 7 keeps whatever formatter its sets already
                // have.
                if (type != 7) {
                    if (type == 1) {
                        set1.setValueFormatter(new DoubleXValueFormatter());
                        set2.setValueFormatter(new DoubleXValueFormatter());
                    } else if (type == 3) {
                        set1.setValueFormatter(new DoubleXValueFormatter());
                        set2.setValueFormatter(new DoubleXValueFormatter());
                    } else {
                        set1.setValueFormatter(new LineXValueFormatter());
                        set2.setValueFormatter(new LineXValueFormatter());
                    }
                }

                // A fresh LineData receives only the non-empty series, so a month without entries
                // yields a LineData holding no sets.
                LineData data = new LineData();
                if (yVals1.size() > 0) {
                    data.addDataSet(set1);
                }
                if (yVals2.size() > 0) {
                    data.addDataSet(set2);
                }
                return data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LineData>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull LineData lineData) {
                // Runs after map. The no-data text and colour are set before setData, and the
                // 2-second y animation replays on every bind.
                mChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
                mChart.setNoDataText(mContext.getString(R.string.No_chart_data_available));
                mChart.setDrawBorders(false);
                mChart.setData(lineData);
                mChart.animateY(2000);
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An exception anywhere in map, for example in AvgUtil or an axis call, ends the
                // stream, and only its message is shown as a toast. The chart keeps whatever it
                // displayed before.
                ToastUtil.show(e.getMessage(), mContext);
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Loads a month of readings into the bar chart, with the y axis running from 0 to a ceiling
     * chosen by ClimateUtil. Type 4 draws one series. Other types add a second series from the min
     * entries and share a five-colour palette. The x axis uses the same local day indices and
     * every-fifth-day labels as the line version.
     */
    public void getMonthLine(BarChart mChart, Context mContext, long beginTime, long lastTime, int channel, int type) {
        List list = DaoHadle.getMontheather(beginTime, lastTime, channel, type);
        Observable.just(list).subscribeOn(AndroidSchedulers.mainThread()).map(new Function<List, BarData>() {
            @Override
            public BarData apply(List lists) throws Exception {
                // As in the line version, tempbol can be true only for type 1. No type that
                // onBindViewHolder sends here is 1, so those calls always pass false.
                Boolean tempbol = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
                if (tempbol && type != 1) {
                    tempbol = false;
                }
                ArrayList<BarEntry> yVals1 = AvgUtil.initHistoryMonthMaxBarEntry(lists, mContext, beginTime, lastTime, tempbol, type);
                ArrayList<BarEntry> yVals2 = AvgUtil.initHistoryMonthMinBarEntry(lists, mContext, beginTime, lastTime, tempbol, type);
                YAxis axisRight = mChart.getAxisRight();
                YAxis axisLeft = mChart.getAxisLeft();
                axisLeft.setLabelCount(2, true);
                // Both axes get the same fixed range with 0 at the bottom, so the bars start at
                // the axis line and the two forced labels read 0 and the ceiling.
                if (type == 4) {
                    axisRight.setAxisMaximum(ClimateUtil.getRainMax(mContext, yVals1));
                    axisRight.setAxisMinimum(0);
                    axisLeft.setAxisMaximum(ClimateUtil.getRainMax(mContext, yVals1));
                    axisLeft.setAxisMinimum(0);
                } else {
                    axisRight.setAxisMaximum(ClimateUtil.getUVLevelMax(yVals1));
                    axisRight.setAxisMinimum(0);
                    axisLeft.setAxisMaximum(ClimateUtil.getUVLevelMax(yVals1));
                    axisLeft.setAxisMinimum(0);
                }


                mChart.getXAxis().setAxisMinimum(TimeUnit.MILLISECONDS.toDays(beginTime + TimeZone.getDefault().getOffset(beginTime)));
                mChart.getXAxis().setAxisMaximum(TimeUnit.MILLISECONDS.toDays(lastTime + TimeZone.getDefault().getOffset(lastTime)));


                if (TimeUtils.getMonthMaxDay(beginTime) == 28) {
                    mChart.getXAxis().setLabelCount(28, true);
                } else if (TimeUtils.getMonthMaxDay(beginTime) == 29) {
                    mChart.getXAxis().setLabelCount(29, true);
                } else if (TimeUtils.getMonthMaxDay(beginTime) == 30) {
                    mChart.getXAxis().setLabelCount(30, true);
                } else if (TimeUtils.getMonthMaxDay(beginTime) == 31) {
                    mChart.getXAxis().setLabelCount(31, true);
                }
                // Replaces the constructor's every-third-day formatter on each load, so bar pages
                // end up labelled every fifth day.
                mChart.getXAxis().setValueFormatter((value, axis) -> {
                    int day = 0;
                    try {
                        // Noon UTC of the day index falls on that same date in the local zone.
                        String date = TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) value) + TimeUnit.HOURS.toMillis(12), "dd");
                        day = Integer.parseInt(date);
                        if (day % 5 == 0) {
                            return day + "";
                        }
                    } catch (Exception e) {
                        return "";
                    }
                    return "";
                });


                MyBarDataSet set1;
                MyBarDataSet set2 = null;

                // Existing data is refilled in place. For type 4 only set 0 is updated; for other
                // types sets 0 and 1 are updated. No notify is needed here because onNext calls
                // notifyDataSetChanged after setData.
                if (mChart.getData() != null &&
                        ((BarData) mChart.getData()).getDataSetCount() > 0) {
                    if (type == 4) {
                        set1 = (MyBarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
                        set1.setValues(yVals1);

                    } else {
                        set1 = (MyBarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
                        set1.setValues(yVals1);
                        set2 = (MyBarDataSet) mChart.getBarData().getDataSetByIndex(1);
                        set2.setValues(yVals2);

                    }
                } else {
                    // For rain, the value formatter depends on the stored rain unit.
                    // DoubleXValueFormatter is used when that unit equals the R.string.mmh text,
                    // and FloatXValueFormatter for any other stored value.
                    if (type == 4) {
                        // create a dataset and give it a type
                        set1 = new MyBarDataSet(yVals1, "");

                        if (mContext.getString(R.string.mmh).equals(SharedPreUtils.getString(mContext, "rain volume"))) {
                            set1.setValueFormatter(new DoubleXValueFormatter());
                        } else {
                            set1.setValueFormatter(new FloatXValueFormatter());
                        }

                    } else {
                        set1 = new MyBarDataSet(yVals1, "");
                        set2 = new MyBarDataSet(yVals2, "");
                        set2.setValueFormatter(new LineXValueFormatter());
                        // MPAndroidChart repeats a colour list by entry index, so these five
                        // colours cycle across the bars. Both series share the palette.
                        set1.setColors(ContextCompat.getColor(mContext, R.color.color_63e), ContextCompat.getColor(mContext, R.color.color_low),
                                ContextCompat.getColor(mContext, R.color.btn_confirm_color), ContextCompat.getColor(mContext, R.color.color_purple), ContextCompat.getColor(mContext, R.color.red_41));
                        set2.setColors(ContextCompat.getColor(mContext, R.color.color_63e), ContextCompat.getColor(mContext, R.color.color_low),
                                ContextCompat.getColor(mContext, R.color.btn_confirm_color), ContextCompat.getColor(mContext, R.color.color_purple), ContextCompat.getColor(mContext, R.color.red_41));
                        set2.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
                        set2.setBarBorderWidth(0.5f);
                        set1.setValueFormatter(new LineXValueFormatter());
                        set2.setDrawValues(false);
                    }
                }
                // These settings apply to set1 in every branch, including a reused set, so its
                // values are never drawn and its border is always reset to black at 0.5.
                set1.setDrawValues(false);
                set1.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
                set1.setBarBorderWidth(0.5f);

                // Only non-empty series are added, and the 10 sp white text settings then apply to
                // all sets in this data object.
                BarData data = new BarData();
                if (yVals1.size() > 0) {
                    data.addDataSet(set1);
                }
                if (yVals2.size() > 0) {
                    data.addDataSet(set2);
                }

                data.setValueTextSize(10f);
                data.setValueTextColor(Color.WHITE);

                return data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BarData>() {


            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull BarData barData) {
                // An empty result leaves the chart untouched. A page whose month has no bars
                // therefore keeps its earlier state and gets none of the no-data settings below.
                if(barData.getDataSetCount()>0){
                    mChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
                    mChart.setNoDataText(mContext.getString(R.string.No_chart_data_available));
                    mChart.setDrawBorders(false);
                    mChart.setData(barData);
                    mChart.animateY(2000);
                    mChart.notifyDataSetChanged();
                    mChart.invalidate();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.show(e.getMessage(), mContext);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads a type 7 month into mLineChart2 as one filled white line. Its x axis is in
     * milliseconds, from local midnight of the first day to local midnight after the last day,
     * rather than in day indices. The right axis is fixed to the data's extremes, and the left
     * axis gets two labels with 50 percent padding.
     */
    public void getPreLine(LineChart2 mChart, Context mContext, long beginTime, long lastTime, int channel, int type) {
        List list = DaoHadle.getMonthWeather(beginTime, lastTime, channel, type);

        Observable.just(list).subscribeOn(AndroidSchedulers.mainThread()).map(new Function<List, LineData>() {
            @Override
            public LineData apply(List lists) throws Exception {

                // Formatting to a date string and parsing it back drops the time of day, which
                // gives local midnight. One day, 86,400,000 ms, is added to the end so that
                // readings on the last day fall inside the axis. For example, a lastTime at 17:30
                // becomes midnight at the start of the following day.
                long beginDate2 = DateUtils.getStringToDate(TimeUtils.millis2String(beginTime, "yyyy-MM-dd"), "yyyy-MM-dd");
                long lastDate2 = DateUtils.getStringToDate(TimeUtils.millis2String(lastTime, "yyyy-MM-dd"), "yyyy-MM-dd")+86400000;
                ArrayList<Entry> yVals1 = AvgUtil.initHistoryWeekPresenter(list, beginTime, lastTime, mContext);

                YAxis axisRight = mChart.getAxisRight();
                SharedPreUtils.getString(mContext, "pressure unit");
                axisRight.setAxisMaximum(AvgUtil.getYmax(yVals1, type) + 0);
                axisRight.setAxisMinimum(AvgUtil.getYmin(yVals1));
                axisRight.setSpaceTop(50);
                axisRight.setSpaceBottom(50);
                YAxis axisLeft = mChart.getAxisLeft();
                axisLeft.setLabelCount(2, true);
                axisLeft.setSpaceTop(50);
                axisLeft.setSpaceBottom(50);

                XAxis bottomAxis = mChart.getXAxis();
                bottomAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
                bottomAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
                bottomAxis.setTextColor(mContext.getResources().getColor(R.color.white));

                bottomAxis.setAxisMinimum(beginDate2);
                bottomAxis.setAxisMaximum(lastDate2);
                // The 31 forced labels split the span into 30 intervals. For a 31-day month, that
                // places them 31/30 of a day apart, so label positions drift away from midnight as
                // the axis goes on.
                bottomAxis.setLabelCount(31, true);
                // Here the value is already in milliseconds, so it is formatted directly, with no
                // day conversion and no noon shift. Only day numbers divisible by 5 get a label.
                bottomAxis.setValueFormatter((value, axis) -> {
                    int day = 0;
                    try {
                        String date = TimeUtils.millis2String((long) value, "dd");
                        day = Integer.parseInt(date);
                        if (day % 5 == 0) {
                            return day + "";
                        }
                    } catch (Exception e) {
                        return "";
                    }
                    return "";
                });


                LineDataSet set1;
                // Refills the existing set when the chart has data. Otherwise it builds a set with
                // a white line and fill, hidden values, bezier curves, and circles coloured
                // color_high and color_low in turn by index.
                if (mChart.getData() != null &&
                        ((LineData) mChart.getData()).getDataSetCount() > 0) {
                    set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
                    set1.setValues(yVals1);
                    ((LineData) mChart.getData()).notifyDataChanged();
                    mChart.notifyDataSetChanged();
                } else {
                    //创建一个数据集,并给它一个类型
                    set1 = new LineDataSet(yVals1, "month Data");
                    set1.setCircleColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_low)});

                    set1.setDrawCircles(true);
                    set1.setDrawVerticalHighlightIndicator(true);
                    set1.setDrawHorizontalHighlightIndicator(false);
                    set1.setDrawValues(false);

                    set1.setColors(new int[]{Color.WHITE});


                    set1.setDrawFilled(true);
                    set1.setValueTextColor(Color.WHITE);
                    set1.setValueTextSize(7);
                    set1.setFillColor(Color.WHITE);
                    set1.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
                    set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

                }
                // Only a non-empty series is added, so a month without readings yields a LineData
                // with no sets.
                LineData data = new LineData();
                if (yVals1.size() > 0) {
                    data.addDataSet(set1);
                }
                return data;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LineData>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull LineData lineData) {
                mChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
                mChart.setNoDataText(mContext.getString(R.string.No_chart_data_available));
                mChart.setData(lineData);
                mChart.animateY(2000);
                mChart.notifyDataSetChanged();
                mChart.invalidate();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtil.show(e.getMessage(), mContext);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Switches every page to a new channel and type. The alarm is looked up again first, because
     * getMonthLine reads it during the rebind that notifyDataSetChanged triggers. time is left
     * unchanged, so each position keeps showing the same month.
     */
    public void setData(int channel, int type) {
        this.channel = channel;
        this.type = type;
        setAlarm();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The list has no practical end. Position n shows the month at offset -n from time, so
        // paging continues for as long as the user scrolls.
        return Integer.MAX_VALUE;
    }

    /**
     * Holds the three charts of one page and prepares all three once, in the constructor.
     * onBindViewHolder later makes exactly one of them visible.
     */
    static class DayChartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_chart)
        LineChart mLineChart;
        @BindView(R.id.line_chart2)
        LineChart2 mLineChart2;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.bar_chart)
        BarChart mBarChart;
        @BindView(R.id.left_scroll_btn)
        Button leftScrollBtn;
        @BindView(R.id.right_scroll_btn)
        Button rightScrollBtn;

        /**
         * highSet and lowSet are pre-styled empty sets that getMonthLine fills on a page's first
         * load. Since holders are not recycled, each page owns its own pair.
         */
        private     LineDataSet highSet = null;
        private     LineDataSet lowSet = null;
        private     LineDataSet chart2HighSet = null;
        private     LineDataSet chart2LowSet = null;


        DayChartViewHolder(View itemView, Context mContext) {
            super(itemView);
            // bind has to run first, because every later line dereferences the chart fields it
            // fills.
            ButterKnife.bind(this, itemView);
            Matrix m = new Matrix();
            m.postScale(2, 1, 2, 1);
            mLineChart.fitScreen();
            mLineChart.getViewPortHandler().refresh(m, mLineChart, true);
            //设置比例,scaleX水平缩放比例，scaleY垂直缩放比例。
            mLineChart.fitScreen();
            mLineChart.setScaleYEnabled(false);
            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(true);
            mLineChart.setNoDataText("");
            mLineChart.setScaleEnabled(false);
            mLineChart.getLegend().setEnabled(false);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setDoubleTapToZoomEnabled(false);
            YAxis axisLeft = mLineChart.getAxisLeft();
            YAxis axisRight = mLineChart.getAxisRight();
            axisLeft.setEnabled(true);
            axisLeft.setDrawGridLines(false);
            axisLeft.setTextColor(Color.WHITE);
            axisLeft.setDrawAxisLine(true);
            axisRight.setEnabled(false);
            axisRight.setDrawAxisLine(false);
            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
            xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setLabelCount(7, true);
            // Labels stay blank until getMonthLine installs its day formatter; seven forced labels
            // are used until then.
            xAxis.setValueFormatter((value, axis) ->  {
                return "";
            });

             // Null entries create an empty set. The max series gets color_high, white circles and
             // a faint vertical highlight, with its values hidden. lowSet below is styled the same
             // way in color_low.
             highSet = new LineDataSet(null, "week Data");
            highSet.setDrawCircles(false);
            highSet.setDrawHorizontalHighlightIndicator(false);
            highSet.setDrawValues(false);
            highSet.setColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_high)});
            highSet.setDrawCircles(true); // 绘制圆圈
            highSet.setCircleColor(Color.WHITE); // 绘制圆圈
            highSet.setDrawFilled(false);//是否允许绘制圆点下面的区域
            highSet.setValueTextColor(Color.WHITE);
            highSet.setValueTextSize(10);

            highSet.setDrawVerticalHighlightIndicator(true);//是否允许绘制高亮线，默认允许
            highSet.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
            highSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
             lowSet = new LineDataSet(null, "week Data");
            lowSet.setDrawCircles(false);
            lowSet.setDrawVerticalHighlightIndicator(true);
            lowSet.setDrawHorizontalHighlightIndicator(false);
            lowSet.setDrawValues(false);
            lowSet.setValueOffset(true);
            lowSet.setColors(new int[]{mContext.getResources().getColor(R.color.color_low), mContext.getResources().getColor(R.color.color_low)});
            lowSet.setDrawCircles(true); // 绘制圆圈
            lowSet.setCircleColor(Color.WHITE); // 绘制圆圈
            lowSet.setDrawFilled(false);//是否允许绘制圆点下面的区域
            lowSet.setValueTextColor(Color.WHITE);
            lowSet.setValueTextSize(10);
            lowSet.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
            lowSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);



            mLineChart.fitScreen();
            mLineChart.getViewPortHandler().refresh(m, mLineChart, true);
            //设置比例,scaleX水平缩放比例，scaleY垂直缩放比例。
            mLineChart.fitScreen();
            mLineChart.setScaleYEnabled(false);
            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(true);
            mLineChart.setScaleEnabled(false);
            mLineChart.getLegend().setEnabled(false);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setDoubleTapToZoomEnabled(false);
            mLineChart.setDrawBorders(false);
            //---------------------------第二条线------------------------------------
            mLineChart2.fitScreen();
            mLineChart2.getViewPortHandler().refresh(m, mLineChart2, true);
            //设置比例,scaleX水平缩放比例，scaleY垂直缩放比例。
            mLineChart2.fitScreen();
            mLineChart2.setScaleYEnabled(false);
            mLineChart2.setTouchEnabled(true);
            mLineChart2.setDragEnabled(true);
            mLineChart2.setNoDataText("");
            mLineChart2.setScaleEnabled(false);
            mLineChart2.getLegend().setEnabled(false);
            mLineChart2.getDescription().setEnabled(false);
            mLineChart2.setDoubleTapToZoomEnabled(false);
            YAxis axisLeft2= mLineChart2.getAxisLeft();
            YAxis axisRight2 = mLineChart2.getAxisRight();
            axisLeft2.setEnabled(true);
            axisLeft2.setDrawGridLines(false);
            axisLeft2.setTextColor(Color.WHITE);
            axisLeft2.setDrawAxisLine(true);
            axisRight2.setEnabled(false);
            axisRight2.setDrawAxisLine(false);
            XAxis xAxis2 = mLineChart2.getXAxis();//得到第二个X轴
            xAxis2.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
            xAxis2.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis2.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis2.setDrawGridLines(false);
            xAxis2.setDrawLabels(true);
            xAxis2.setDrawAxisLine(true);
            xAxis2.setLabelCount(7, true);

            chart2HighSet = new LineDataSet(null, "week Data");
            chart2HighSet.setDrawCircles(false);
            chart2HighSet.setDrawHorizontalHighlightIndicator(false);
            chart2HighSet.setDrawValues(true);
            chart2HighSet.setColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_high)});
            chart2HighSet.setDrawCircles(true); // 绘制圆圈
            chart2HighSet.setCircleColor(Color.WHITE); // 绘制圆圈
            chart2HighSet.setDrawFilled(false);//是否允许绘制圆点下面的区域
            chart2HighSet.setValueTextColor(Color.WHITE);
            chart2HighSet.setValueTextSize(10);

            chart2HighSet.setDrawVerticalHighlightIndicator(false);//是否允许绘制高亮线，默认允许
            chart2HighSet.setHighLightColor(mContext.getResources().getColor(R.color.gray_808080));
            chart2HighSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
             chart2LowSet = new LineDataSet(null, "week Data");
            chart2LowSet.setDrawCircles(false);
            chart2LowSet.setDrawVerticalHighlightIndicator(false);
            chart2LowSet.setDrawHorizontalHighlightIndicator(false);
            chart2LowSet.setDrawValues(true);
            chart2LowSet.setValueOffset(true);
            chart2LowSet.setColors(new int[]{mContext.getResources().getColor(R.color.color_low), mContext.getResources().getColor(R.color.color_low)});
            chart2LowSet.setDrawCircles(true); // 绘制圆圈
            chart2LowSet.setCircleColor(Color.WHITE); // 绘制圆圈
            chart2LowSet.setDrawFilled(false);//是否允许绘制圆点下面的区域
            chart2LowSet.setValueTextColor(Color.WHITE);
            chart2LowSet.setValueTextSize(10);
            chart2LowSet.setHighLightColor(mContext.getResources().getColor(R.color.gray_808080));
            chart2LowSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


            mLineChart2.fitScreen();
            mLineChart2.getViewPortHandler().refresh(m, mLineChart, true);
            //设置比例,scaleX水平缩放比例，scaleY垂直缩放比例。
            mLineChart2.fitScreen();
            mLineChart2.setScaleYEnabled(false);
            mLineChart2.setTouchEnabled(true);
            mLineChart2.setDragEnabled(true);
            mLineChart2.setScaleEnabled(false);
            mLineChart2.getLegend().setEnabled(false);
            mLineChart2.getDescription().setEnabled(false);
            mLineChart2.setDoubleTapToZoomEnabled(false);
            mLineChart2.setDrawBorders(false);
//---------------------------------------------------------柱状图------------------------------------------
            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);
            Description description = mBarChart.getDescription();
            description.setEnabled(false);
            // scaling can now only be done on x- and y-axis separately
            mBarChart.setScaleXEnabled(false);
            mBarChart.setScaleYEnabled(false);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setMaxVisibleValueCount(60);
            mBarChart.setPinchZoom(false);
            mBarChart.setDrawGridBackground(false);

            XAxis xAxis1 = mBarChart.getXAxis();
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setDrawGridLines(false);
            xAxis1.setGranularity(1f); // only intervals of 1 day
            xAxis1.setLabelCount(7);
            xAxis1.setTextColor(Color.WHITE);
            xAxis1.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
            xAxis1.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis1.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setDrawGridLines(false);
            xAxis1.setDrawLabels(true);
            xAxis1.setDrawAxisLine(true);
            xAxis1.setLabelCount(7, true);
            // Converts a day index to milliseconds without the noon shift and labels every third
            // day. getMonthLine for bar charts replaces this formatter on each load.
            xAxis1.setValueFormatter((value, axis) -> {
                int day = 0;
                try {
                    String date = TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) value), "dd");
                    day = Integer.parseInt(date);
                    if (day % 3 == 0) {
                        return day + "";
                    }
                } catch (Exception e) {
                    return "";
                }
                return "";
            });

            // The left axis labels sit outside the plot in white. The right axis shows no line,
            // grid or labels, so only the left scale is visible.
            YAxis leftAxis1 = mBarChart.getAxisLeft();
            leftAxis1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis1.setTextColor(Color.WHITE);
            leftAxis1.setDrawGridLines(false);
            leftAxis1.setAxisLineColor(Color.WHITE);
            YAxis rightAxis1 = mBarChart.getAxisRight();
            rightAxis1.setDrawAxisLine(false);
            rightAxis1.setDrawGridLines(false);
            axisRight.setDrawAxisLine(false);
            rightAxis1.setDrawLabels(false);

            Legend l = mBarChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            l.setTextSize(11f);
            l.setXEntrySpace(4f);


        }

    }


    /**
     * Implemented by the host. The adapter only forwards arrow taps to it and never moves the list
     * itself.
     */
    public interface ScrollListener {
        void scrollToRight();

        void scrollToLeft();
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id, because this adapter is the shared listener for both buttons of
        // every page; any other id is ignored.
        switch (view.getId()) {
            case R.id.left_scroll_btn:
                listener.scrollToLeft();
                break;
            case R.id.right_scroll_btn:
                listener.scrollToRight();
                break;
        }
    }

}
