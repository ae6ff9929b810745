/*
 * Feeds a RecyclerView with one page per day, counting backwards from a start time. Each page
 * draws one channel's readings for that day as a line chart or a bar chart, chosen by the data
 * type. onBindViewHolder derives the day from the position, stores it in timeStr, sets up a marker
 * and calls the matching getDayLine overload. That overload loads the day's rows from DaoHadle,
 * turns them into entries through AvgUtil, sets the y-axis range (with alarm limit lines for line
 * charts) and passes on to initChart, which reads timeStr to fix the x-axis to that day. The page
 * buttons report clicks to a ScrollListener, and setData switches channel and type, reloads the
 * alarm and redraws the pages.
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
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.MyBarDataSet;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.SingletonAlarm;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.utils.AvgUtil;
import com.bralaren.direktwetter.utils.ClimateUtil;
import com.bralaren.direktwetter.utils.DateUtils;
import com.bralaren.direktwetter.utils.DoubleXValueFormatter;
import com.bralaren.direktwetter.utils.FloatXValueFormatter;
import com.bralaren.direktwetter.utils.LineXValueFormatter;
import com.bralaren.direktwetter.widget.ClimateIntegerMarkerView;
import com.bralaren.direktwetter.widget.ClimateMarkerView;
import com.bralaren.direktwetter.widget.MyMarkerView;
import com.bralaren.direktwetter.widget.WindMarkerView;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClimateDayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Time in milliseconds shown at position 0; each later position shows one day earlier.
     */
    private long time;
    private Context mContext;
    /**
     * Date of the page bound most recently, as yyyy-MM-dd. Both initChart overloads read it to set
     * the x-axis range, so it only holds for the page being bound at that moment.
     */
    private String timeStr;
    /**
     * Passed to the data helpers as the sensor id and used with type to find the matching alarm.
     */
    private int channel;
    /**
     * Chooses the chart: 1, 2, 3 and 7 draw a line chart, 4 and 6 draw a bar chart, and any other
     * value draws neither.
     */
    private int type;
    /**
     * Alarm matching channel and type, or null; only the line chart uses it, for limit lines and
     * y-axis bounds.
     */
    private DeviceAlarm deviceAlarm;
    private ScrollListener listener;

    public ClimateDayHistoryAdapter(Context context, long time, int channel, int type, ScrollListener listener) {
        mContext = context;
        this.time = time;
        this.channel = channel;
        this.type = type;
        this.listener = listener;
        // The alarm is looked up once here; setData repeats the lookup whenever channel or type
        // change.
        setAlarm();
    }

    /**
     * Picks the alarm whose channel and type both match. If several match, the last one in the
     * list is kept. With no match, deviceAlarm is null.
     */
    private void setAlarm() {
        // Cleared first so that an alarm for an earlier channel or type is not kept when nothing
        // in the list matches.
        deviceAlarm = null;
        List<DeviceAlarm> alarmList = SingletonAlarm.getInstance().getDeviceAlarms();
        if (alarmList != null) {
            for (int i = 0; i < alarmList.size(); i++) {
                if (channel == alarmList.get(i).getChannel() && type == alarmList.get(i).getType()) {
                    deviceAlarm = alarmList.get(i);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.climate_item, parent, false);
        return new DayChartViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder marked this way is not reused for another position, so each day gets a holder
        // whose charts were never filled with another day's data. initChart replaces only the
        // values of a data set it finds already in the chart.
        holder.setIsRecyclable(false);
        // Example: position 2 gives time − 2 × 86,400,000 = time − 172,800,000 ms, two days before
        // the start day.
        long currentTime = time - 24 * 60 * 60 * 1000L * position;
        // Must be set before getDayLine runs, because initChart reads it to place the x-axis on
        // this day.
        timeStr = TimeUtils.millis2String(currentTime, "yyyy-MM-dd");
        DayChartViewHolder viewHolder = (DayChartViewHolder) holder;
        viewHolder.dateTv.setText(TimeUtils.millis2String(currentTime, "yyyy-MM-dd"));

        viewHolder.leftScrollBtn.setOnClickListener(this);
        viewHolder.rightScrollBtn.setOnClickListener(this);
        // Compact date key used for the DaoHadle day queries.
        String daystr = TimeUtils.millis2String(currentTime, "yyyyMMdd");
        System.out.println("type = " + type + "channel = " + channel);

        // Type 3 gets a WindMarkerView; the other line types get a MyMarkerView that is given the
        // type.
        if (type == 1 || type == 2 || type == 3 || type == 7) {
            viewHolder.mLineChart.setVisibility(View.VISIBLE);
            viewHolder.mBarChart.setVisibility(View.GONE);
            if (type == 3) {
                WindMarkerView markerView = new WindMarkerView(mContext, R.layout.wind_marker_view);
                markerView.setChartView(viewHolder.mLineChart);
                viewHolder.mLineChart.setMarker(markerView);
            } else {
                MyMarkerView markerView = new MyMarkerView(mContext, R.layout.custom_marker_view, type, 1);
                markerView.setChartView(viewHolder.mLineChart);
                viewHolder.mLineChart.setMarker(markerView);
            }
            getDayLine(viewHolder.mLineChart, mContext, daystr, channel, type);
        } else if (type == 4 || type == 6) {
            viewHolder.mLineChart.setVisibility(View.GONE);
            viewHolder.mBarChart.setVisibility(View.VISIBLE);
            if (type == 6) {
                ClimateIntegerMarkerView markerView = new ClimateIntegerMarkerView(mContext, R.layout.custom_marker_view);
                markerView.setChartView(viewHolder.mBarChart);
                viewHolder.mBarChart.setMarker(markerView);
            } else {
                ClimateMarkerView markerView = new ClimateMarkerView(mContext, R.layout.custom_marker_view, 0, type);
                markerView.setChartView(viewHolder.mBarChart);
                viewHolder.mBarChart.setMarker(markerView);
            }
            getDayLine(viewHolder.mBarChart, mContext, daystr, channel, type);
        }

    }

    @Override
    public void onClick(View view) {
        // Every page's two buttons share this adapter as their listener and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.left_scroll_btn:
                listener.scrollToLeft();
                break;
            case R.id.right_scroll_btn:
                listener.scrollToRight();
                break;
            default:
                break;
        }
    }
    /**
     * Day line chart display
     *
     * @param mChart   Chart object
     * @param context  Context
     * @param day      Day to show
     * @param sensorId Sensor ID
     * @param datatype Data type
     */
    public void getDayLine(LineChart mChart, Context context, String day, int sensorId, int datatype) {
        List<DeviceWeather> deviceWeatherList;
        List deviceWeatherValList = null;
        // The day's sensor and weather rows are loaded in full; AvgUtil then picks out sensorId
        // and datatype when it builds the entries.
        List<SensorDatas> sensorDatasList = DaoHadle.getDaySensorDatas(day);
        deviceWeatherList = DaoHadle.getDayWeather(day);
        // Only type 3 also loads the list from getDayDevWindVal; for every other type that
        // argument stays null.
        if (datatype == 3) {
            deviceWeatherValList = DaoHadle.getDayDevWindVal();
        }
        mChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.gray_80));
        // An empty no-data text makes a day without readings show as a blank chart.
        mChart.setNoDataText("");
        ArrayList<Entry> valList = AvgUtil.initHistoryDayEntry(deviceWeatherList, sensorDatasList, deviceWeatherValList, day, sensorId, datatype, context);
        YAxis rightAxis = mChart.getAxisRight();
        YAxis leftAxis = mChart.getAxisLeft();
        // Exactly two labels are forced, so the y-axis shows just its lower and upper bound.
        leftAxis.setLabelCount(2, true);
        // These 100% paddings apply only to ends of the axis not set explicitly below, such as
        // both ends when there is no alarm.
        leftAxis.setSpaceTop(100f);
        rightAxis.setSpaceTop(100f);
        leftAxis.setSpaceBottom(100f);
        rightAxis.setSpaceBottom(100f);

        // Limit lines and fixed bounds need three things: an alarm, at least one weather row for
        // the day, and a nonzero alarm mode. Otherwise the axis scales from the data, and type 3
        // still starts at 0.
        if (deviceAlarm != null) {
            if (deviceWeatherList.size() > 0) {
                if (deviceAlarm.getAlarmMode() != 0) {
                    // High threshold line, with the value converted by DeviceAlarm for this data
                    // type.
                    LimitLine llXAxis = new LimitLine(deviceAlarm.getHight(context, datatype));
                    llXAxis.setLineWidth(0.8f);
                    llXAxis.setLineColor(context.getResources().getColor(R.color.red_ff2323));
                    // For type 7 the high line is built but not added, and the maximum is left to
                    // auto-scaling.
                    if (datatype != 7) {
                        if (deviceAlarm.getAlarmMode() != 0) {
                            leftAxis.addLimitLine(llXAxis);
                        }
                        // The maximum is 2 above the larger of the threshold and the data maximum.
                        // Example: threshold 30 with a data max of 27 gives 32; threshold 25 with
                        // 27 gives 29.
                        if (deviceAlarm.getHight(context, datatype) > AvgUtil.getYmax(valList, datatype)) {
                            leftAxis.setAxisMaximum(deviceAlarm.getHight(context, datatype) + 2);
                            rightAxis.setAxisMaximum(deviceAlarm.getHight(context, datatype) + 2);
                        } else {
                            leftAxis.setAxisMaximum(AvgUtil.getYmax(valList, datatype) + 2);
                            rightAxis.setAxisMaximum(AvgUtil.getYmax(valList, datatype) + 2);
                        }
                    }
                    llXAxis.enableDashedLine(2f, 2f, 2f);
                    // Type 3 gets no low line; its minimum is pinned to 0 further down.
                    if (datatype != 3) {
                        LimitLine llXAxis1 = new LimitLine(deviceAlarm.getLow(context, datatype));
                        llXAxis1.setLineWidth(0.8f);
                        llXAxis1.setLineColor(context.getResources().getColor(R.color.red_ff2323));
                        llXAxis1.enableDashedLine(2f, 2f, 2f);
                        if (datatype != 7) {
                            if (deviceAlarm.getAlarmMode() != 0) {
                                leftAxis.addLimitLine(llXAxis1);
                            }
                            // A low threshold of exactly 0 counts as unset, and the data minimum
                            // wins. Example: low 5 with a data min of 8 gives 3; low 0 with 8
                            // gives 6.
                            if (deviceAlarm.getLow(context, datatype) != 0 && deviceAlarm.getLow(context, datatype) < AvgUtil.getYmin(valList)) {
                                leftAxis.setAxisMinimum(deviceAlarm.getLow(context, datatype) - 2);
                                rightAxis.setAxisMinimum(deviceAlarm.getLow(context, datatype) - 2);
                            } else {
                                leftAxis.setAxisMinimum(AvgUtil.getYmin(valList) - 2);
                                rightAxis.setAxisMinimum(AvgUtil.getYmin(valList) - 2);
                            }
                        } else {
                            leftAxis.setAxisMinimum(AvgUtil.getYmin(valList) - 2);
                            rightAxis.setAxisMinimum(AvgUtil.getYmin(valList) - 2);
                        }
                    }
                }
            }
        }
        // Runs after the alarm branch, so a type 3 axis starts at 0 even when an alarm set a
        // minimum above.
        if (datatype == 3) {
            leftAxis.setAxisMinimum(0);
            rightAxis.setAxisMinimum(0);
        }
        // A null data set is passed in; initChart either reuses the chart's existing set or builds
        // a new one.
        initChart(mChart, datatype, valList, null, deviceWeatherList);
    }

    /**
     * The lineDataSet parameter only serves as a local variable and is always replaced here.
     */
    private void initChart(LineChart mChart, int dataType, ArrayList<Entry> valList, LineDataSet lineDataSet, List<DeviceWeather> deviceWeatherList) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        // X values are epoch milliseconds, and the range runs from midnight of timeStr to
        // 86,400,000 ms later. The int product 24 × 60 × 60 × 1000 fits an int.
        xAxis.setAxisMinimum(DateUtils.getStringToDate(timeStr, "yyyy-MM-dd"));
        xAxis.setAxisMaximum(DateUtils.getStringToDate(timeStr, "yyyy-MM-dd") + 24 * 60 * 60 * 1000);
        // Three forced labels give start, middle and end of the day, each formatted as HH:mm.
        xAxis.setLabelCount(3, true);
        xAxis.setValueFormatter((value, axis) -> TimeUtils.millis2String((long) value, "HH:mm"));
        // A chart that already holds a data set only has its values replaced, keeping the earlier
        // formatter and styling.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            lineDataSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(valList);
            lineDataSet.setDrawCircles(false);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // A new set is styled once. Type 1 uses DoubleXValueFormatter, type 7 picks a
            // formatter from the stored pressure unit, and the rest use LineXValueFormatter.
            lineDataSet = new LineDataSet(valList, "today Data");
            lineDataSet.setDrawCircles(false);
            if (dataType != 7) {
                if (dataType == 1) {
                    lineDataSet.setValueFormatter(new DoubleXValueFormatter());
                } else {
                    lineDataSet.setValueFormatter(new LineXValueFormatter());
                }
            } else {
                // Any stored unit other than inHg or mmHg falls through to LineXValueFormatter.
                String presure = SharedPreUtils.getString(mContext, "pressure unit");
                if (presure.equals("inHg")) {
                    lineDataSet.setValueFormatter(new FloatXValueFormatter());
                } else if (presure.equals("mmHg")) {
                    lineDataSet.setValueFormatter(new DoubleXValueFormatter());
                } else {
                    lineDataSet.setValueFormatter(new LineXValueFormatter());
                }
            }
            lineDataSet.setDrawVerticalHighlightIndicator(true);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setColor(Color.WHITE);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setValueTextColor(Color.WHITE);
            lineDataSet.setValueTextSize(10f);
            lineDataSet.setFillColor(Color.WHITE);
            lineDataSet.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        }
        // With no entries setData is skipped, so a chart that had no data keeps showing the empty
        // no-data text.
        if (valList.size() > 0) {
            // The set, new or reused, is wrapped in a fresh LineData and the y-axis animates over
            // 2000 ms.
            LineData data = new LineData();
            data.addDataSet(lineDataSet);
            data.setDrawValues(false);
            data.setValueTextSize(7f);
            mChart.setData(data);
            mChart.notifyDataSetChanged();
            mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
        }
    }

    /**
     * Day bar chart display
     *
     * @param mChart   Chart object
     * @param context  Context
     * @param day      To show day
     * @param sensorId Sensor ID
     * @param datatype 4:Rainfall,6:UV
     */
    public void getDayLine(BarChart mChart, Context context, String day,
                           int sensorId, int datatype) {

        List<DeviceWeather> deviceWeatherList;
        List rainfallList = null;
        List deviceLightsList = null;
        // As in the line version, the whole day is loaded. Type 4 adds the rainfall values and
        // type 6 the light values, and the other list stays null.
        List<SensorDatas> sensorDatasList = DaoHadle.getDaySensorDatas(day);
        deviceWeatherList = DaoHadle.getDayWeather(day);
        if (datatype == 4) {
            rainfallList = DaoHadle.getDayDevRainfullVals();
        }
        if (datatype == 6) {
            deviceLightsList = DaoHadle.getDayDevLightVals();
        }
        // Unlike the line version, AvgUtil gets no day here; the day only enters through the
        // DaoHadle queries.
        ArrayList<BarEntry> valList = AvgUtil.initHistoryDayBarEntry(deviceWeatherList, sensorDatasList, rainfallList, deviceLightsList, sensorId, datatype, context);
        YAxis rightAxis = mChart.getAxisRight();
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(2, true);
        // Both axes start at 0. Rainfall takes its top from getRainMax, which also receives the
        // context; every type other than 4 takes the UV level maximum.
        if (datatype == 4) {
            rightAxis.setAxisMaximum(ClimateUtil.getRainMax(context, valList));
            rightAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(ClimateUtil.getRainMax(context, valList));
            leftAxis.setAxisMinimum(0);
        } else {
            rightAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(valList));
            rightAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(valList));
            leftAxis.setAxisMinimum(0);
        }
        initChart(mChart, datatype, valList);
    }

    private void initChart(BarChart mChart, int dataType, ArrayList<BarEntry> valList) {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        // Bar x values are hours since the epoch, not milliseconds. Example: a midnight 7,200,000
        // ms after the epoch becomes hour 2, so the axis spans 2 to 26.
        long time = TimeUnit.MILLISECONDS.toHours(DateUtils.getStringToDate(timeStr, "yyyy-MM-dd"));
        xAxis.setAxisMaximum((time + 24));
        xAxis.setAxisMinimum((time));
        xAxis.setLabelCount(3, true);
        // Hours are turned back into milliseconds before being printed as HH:mm.
        xAxis.setValueFormatter((value, axis) -> TimeUtils.millis2String(TimeUnit.HOURS.toMillis((long) value), "HH:mm"));

        BarDataSet lineDataSet;
        // As in the line chart, an existing set only gets new values and keeps its formatter and
        // colors.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            lineDataSet = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(valList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            lineDataSet = new MyBarDataSet(valList, "");
            // The rain formatter depends on whether the stored rain unit equals the mmh string
            // resource.
            if (dataType == 4) {
                if (mContext.getString(R.string.mmh).equals(SharedPreUtils.getString(mContext, "rain volume"))) {
                    lineDataSet.setValueFormatter(new DoubleXValueFormatter());
                } else {
                    lineDataSet.setValueFormatter(new FloatXValueFormatter());
                }
                lineDataSet.setColor(mContext.getResources().getColor(R.color.color_blue_text));
            } else {
                lineDataSet.setValueFormatter(new LineXValueFormatter());
                // Five colors are handed to the MyBarDataSet for the UV bars.
                lineDataSet.setColors(ContextCompat.getColor(mContext, R.color.color_63e), ContextCompat.getColor(mContext, R.color.color_low), ContextCompat.getColor(mContext, R.color.btn_confirm_color), ContextCompat.getColor(mContext, R.color.color_purple), ContextCompat.getColor(mContext, R.color.red_41));
            }
            lineDataSet.setDrawValues(false);
            lineDataSet.setValueTextColor(Color.WHITE);
            lineDataSet.setValueTextSize(8f);
            lineDataSet.setHighLightColor(mContext.getResources().getColor(R.color.gray_808080));
        }

        // With no entries the chart is not given new data, as in the line variant.
        if (valList.size() > 0) {
            BarData data = new BarData();
            data.addDataSet(lineDataSet);
            // On an hour-based x-axis, a width of 0.5 makes each bar half an hour wide.
            data.setBarWidth(0.5f);
            mChart.setData(data);
            mChart.notifyDataSetChanged();
            mChart.animateY(2000, Easing.EasingOption.EaseInSine);
            mChart.invalidate();
        }
    }

    @Override
    public int getItemCount() {
        // Makes the list practically endless backwards in time; even the last position, about
        // 1.86e17 ms before time, fits in the long subtraction in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    /**
     * The alarm is reloaded before notifyDataSetChanged, so rebound pages use the alarm for the
     * new channel and type.
     */
    public void setData(int channel, int type) {
        this.channel = channel;
        this.type = type;
        setAlarm();
        notifyDataSetChanged();
    }

    /**
     * Sets up both charts once at creation; each day's data, axis ranges and markers are applied
     * later in onBindViewHolder.
     */
    static class DayChartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_chart)
        LineChart mLineChart;
        @BindView(R.id.bar_chart)
        BarChart mBarChart;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.left_scroll_btn)
        Button leftScrollBtn;
        @BindView(R.id.right_scroll_btn)
        Button rightScrollBtn;

        DayChartViewHolder(Context context, View view) {
            super(view);
            // Must run first, because the chart and button fields are null until bound.
            ButterKnife.bind(this, view);
            Matrix matrix = new Matrix();
            matrix.postScale(2f, 2f, 2f, 2f);
            mLineChart.fitScreen();
            mLineChart.getViewPortHandler().refresh(matrix, mLineChart, true);
            mLineChart.fitScreen();
            // Drag stays on while all scaling is off, so the chart can be panned but not zoomed by
            // touch.
            mLineChart.setScaleYEnabled(false);
            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(true);
            mLineChart.setScaleEnabled(false);
            mLineChart.getLegend().setEnabled(false);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setDoubleTapToZoomEnabled(false);
            mLineChart.setDrawBorders(false);

            // The right axis is hidden, so only the left axis shows values.
            YAxis rightAxis = mLineChart.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawAxisLine(false);

            YAxis leftAxis = mLineChart.getAxisLeft();
            leftAxis.setDrawLabels(true);
            leftAxis.setDrawGridLines(false); // no grid lines
            leftAxis.setDrawAxisLine(true);
            leftAxis.setTextColor(Color.WHITE);

            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);
            xAxis.setDrawLabels(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(Color.WHITE);
            xAxis.enableGridDashedLine(10f, 10f, 0f);

            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);
            mBarChart.getDescription().setEnabled(false);
            mBarChart.setScaleXEnabled(false);
            mBarChart.setScaleYEnabled(false);
            mBarChart.getLegend().setEnabled(false);

            mBarChart.setMaxVisibleValueCount(60);
            mBarChart.setPinchZoom(false);
            mBarChart.setDrawGridBackground(false);
            XAxis xAxis1 = mBarChart.getXAxis();
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps bar labels on whole hours; the label count of 7 set next is
            // replaced by three forced labels in initChart on every bind.
            xAxis1.setGranularity(1f);
            xAxis1.setLabelCount(7);
            xAxis1.setTextColor(Color.WHITE);

            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setDrawGridLines(false);
            xAxis1.setDrawLabels(true);
            xAxis1.setDrawAxisLine(true);

            YAxis leftAxis1 = mBarChart.getAxisLeft();
            leftAxis1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis1.setTextColor(Color.WHITE);
            leftAxis1.setDrawGridLines(false);
            leftAxis1.setAxisLineColor(Color.WHITE);

            YAxis rightAxis1 = mBarChart.getAxisRight();
            rightAxis1.setDrawAxisLine(false);
            rightAxis1.setDrawGridLines(false);
            // This refers to the line chart's right axis declared above, not to rightAxis1.
            rightAxis.setDrawAxisLine(false);
            rightAxis1.setDrawLabels(false);
            // These legend settings only show if the legend, disabled above, is turned on again.
            Legend legend = mBarChart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setForm(Legend.LegendForm.SQUARE);
            legend.setFormSize(9f);
            legend.setTextSize(11f);
            legend.setXEntrySpace(4f);
        }
    }

    /**
     * The adapter does not move the list itself; it only reports which page button was pressed,
     * and the implementer performs the scroll.
     */
    public interface ScrollListener {
        void scrollToLeft();

        void scrollToRight();
    }
}
