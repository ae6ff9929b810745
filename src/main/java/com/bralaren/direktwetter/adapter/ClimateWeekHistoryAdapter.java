/*
 * Pages backward through stored sensor history, with one RecyclerView item per week counted back
 * from an anchor time. Each bind works out the week's start and end and picks a marker and one of
 * three charts by type. It then hands the chart to getWeekLine (line or bar overload) or
 * getPreLine, which load records through DaoHadle, build entries with AvgUtil and set the week's
 * axes before initChart or initPreChart attaches the data. The holder applies fixed chart styling
 * once when created, while the per-week axis limits and label formatters are set again on every
 * bind. The alarm chosen by setAlarm for the current channel and type adds dashed limit lines to
 * the line chart, so setData is the way to change channel or type, because it reselects the alarm
 * before redrawing.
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
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.utils.LineXValueFormatter;
import com.bralaren.direktwetter.widget.ClimateMarkerView;
import com.bralaren.direktwetter.widget.MyMarkerView;
import com.bralaren.direktwetter.widget.WeekMarkerView;
import com.bralaren.direktwetter.widget.WindMarkerView1;
import com.ezon.health.utils_lib.LogUtils;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.LineChart2;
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
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ClimateWeekHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Anchor time: the week containing it is shown at position 0, and each higher position is one
     * week earlier.
     */
    private long time;
    /**
     * Sensor channel passed to every database query and matched against the alarms' channels.
     */
    private int channel;
    /**
     * Alarm for the current channel and type, or null; getWeekLine reads it to draw limit lines on
     * the line chart.
     */
    private DeviceAlarm deviceAlarm;
    private Context mContext;
    /**
     * Receives the scroll-button presses from every page; onClick calls it without a null check,
     * so it must be set.
     */
    private ScrollListener listener;

    /**
     * Selects what is drawn: 1, 2 and 3 use the line chart, 4 and 6 the bar chart, and 7 the
     * LineChart2; for any other value onBindViewHolder changes no chart visibility and loads no
     * data.
     */
    private int type;

    /**
     * The alarm is chosen here from the singleton's list as it is at this moment; later changes to
     * that list are only picked up through setData.
     */
    public ClimateWeekHistoryAdapter(Context context, long time, int channel, int type, ScrollListener listener) {
        this.mContext = context;
        this.time = time;
        this.channel = channel;
        this.type = type;
        this.listener = listener;
        setAlarm();
    }

    /**
     * Picks the alarm set up for the current channel and type. If several match, the last one in
     * the list wins, because the loop does not stop at the first match. With a null list or no
     * match, deviceAlarm stays null.
     */
    private void setAlarm() {
        deviceAlarm = null;

        List<DeviceAlarm> deviceAlarms = SingletonAlarm.getInstance().getDeviceAlarms();
        if (deviceAlarms == null){
            return;
        }
        for (int i = 0; i < deviceAlarms.size(); i++) {
            if (channel == deviceAlarms.get(i).getChannel() && type == deviceAlarms.get(i).getType()) {
                deviceAlarm = deviceAlarms.get(i);
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every page inflates the same layout, which holds all three charts, the date text and
        // both buttons; the bind step then shows only the chart the type needs.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.climate_item, parent, false);

        return new WeekChartViewHolder(inflate, mContext, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the holder out of RecyclerView's recycled pool, so a chart drawn for one week is
        // not handed to a different position and each holder keeps its own chart data.
        holder.setIsRecyclable(false);
        WeekChartViewHolder weekHolder = (WeekChartViewHolder) holder;

        // 每页一周，按位置向前推
        long newTime = TimeUtils.getFirstOfWeek(time) - position * 604800000L;
        // Position counts weeks back: 604800000 ms is seven days, so position 2 starts 1209600000
        // ms (14 days) before the anchor week's start. The long literal keeps the product in long
        // arithmetic, so large positions do not overflow int.
        long weekLast = TimeUtils.getLastOfWeek(newTime);
        // getPreLine parses these yyyy-MM-dd strings back into times for its x axis.
        String startDate = TimeUtils.millis2String(newTime, "yyyy-MM-dd");
        String endDate = TimeUtils.millis2String(weekLast, "yyyy-MM-dd");

        weekHolder.dateTv.setText(TimeUtils.millis2String(newTime, "MM/dd") + " - " + TimeUtils.millis2String(weekLast, "MM/dd"));
        // The adapter itself handles both buttons on every page and tells them apart by view id in
        // onClick.
        weekHolder.leftScrollBtn.setOnClickListener(this);
        weekHolder.rightScrollBtn.setOnClickListener(this);

        System.out.println("type = " + type + "  channel = " + channel);
        switch (type) {
            case 1:
            case 2:
            case 3:
                weekHolder.mChart.setVisibility(View.VISIBLE);
                weekHolder.mChart2.setVisibility(View.GONE);
                weekHolder.mBarChart.setVisibility(View.GONE);
                // Type 3 gets the wind marker; types 1 and 2 share WeekMarkerView, which is also
                // told the type.
                if (type == 3) {
                    WindMarkerView1 mv = new WindMarkerView1(mContext, R.layout.view_wind_marker1, 1);
                    mv.setChartView(weekHolder.mChart);
                    weekHolder.mChart.setMarker(mv);

                } else {
                    WeekMarkerView mv = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 1, type);
                    mv.setChartView(weekHolder.mChart);
                    weekHolder.mChart.setMarker(mv);
                }
                // The holder's own highSet and lowSet are passed so that a first draw fills data
                // sets already styled in the holder's constructor.
                getWeekLine(weekHolder.mChart, mContext, startDate, endDate, newTime, weekLast, channel, type, weekHolder.highSet, weekHolder.lowSet);
                break;
            case 4:
            case 6:
                weekHolder.mChart.setVisibility(View.GONE);
                weekHolder.mChart2.setVisibility(View.GONE);
                weekHolder.mBarChart.setVisibility(View.VISIBLE);

                // Type 6 shows WeekMarkerView on the bars; type 4 uses ClimateMarkerView.
                if (type == 6) {
                    WeekMarkerView mv = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 1, type);
                    mv.setChartView(weekHolder.mBarChart);
                    weekHolder.mBarChart.setMarker(mv);
                } else {
                    ClimateMarkerView mv = new ClimateMarkerView(mContext, R.layout.custom_marker_view, 1, type);
                    mv.setChartView(weekHolder.mBarChart);
                    weekHolder.mBarChart.setMarker(mv);
                }
                // The bar overload lays out its axis from day indices and needs only the time
                // range, channel and type.
                getWeekLine(weekHolder.mBarChart, mContext, newTime, weekLast, channel, type);
                break;
            case 7:
                weekHolder.mChart.setVisibility(View.GONE);
                weekHolder.mChart2.setVisibility(View.VISIBLE);
                weekHolder.mBarChart.setVisibility(View.GONE);
                // Type 7 draws a single series on LineChart2, whose x axis is in raw milliseconds,
                // unlike the day-indexed line and bar charts.
                MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, type, 2);
                mv.setChartView(weekHolder.mChart2);
                weekHolder.mChart2.setMarker(mv);
                getPreLine(weekHolder.mChart2, mContext, startDate, endDate, newTime, weekLast, channel, type);
                break;

        }


    }

    @Override
    public int getItemCount() {
        // The count is effectively unbounded, so paging back has no fixed end; the position is
        // simply the number of weeks before the anchor week.
        return Integer.MAX_VALUE;
    }


    /**
     * Holds one page's views. Its constructor styles all three charts once, whatever the type,
     * because every page inflates all of them.
     */
    static class WeekChartViewHolder extends RecyclerView.ViewHolder {

        /**
         * Styled data sets for the line chart, given their values by initChart on the first draw
         * of this holder's chart.
         */
        private LineDataSet highSet = null;
        private LineDataSet lowSet = null;
        private LineDataSet highSet2 = null;
        private LineDataSet lowSet2 = null;
        private BarDataSet highBarSet = null;
        private BarDataSet lowBarSet = null;

        @BindView(R.id.line_chart)
        LineChart mChart;

        @BindView(R.id.line_chart2)
        LineChart2 mChart2;

        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.bar_chart)
        BarChart mBarChart;
        @BindView(R.id.left_scroll_btn)
        Button leftScrollBtn;
        @BindView(R.id.right_scroll_btn)
        Button rightScrollBtn;

        WeekChartViewHolder(View view, Context context, int type) {
            super(view);
            ButterKnife.bind(this, view);
            // The matrix doubles x and leaves y unchanged, pivoting at (2, 1); the same matrix is
            // reused for mChart2 below.
            Matrix matrix = new Matrix();
            matrix.postScale(2f, 1f, 2f, 1f);
            mChart.fitScreen();                                     //框体
            mChart.getViewPortHandler().refresh(matrix, mChart, true);  //强制刷新显示适应屏幕(横向放大两倍)
            mChart.fitScreen();                                     //框体

            mChart.setScaleYEnabled(false);                         //取消Y方向缩放

            mChart.setTouchEnabled(true);                           //触摸事件
            mChart.setDragEnabled(true);                            //允许滑动
            mChart.setScaleEnabled(false);                          //缩放

            mChart.getLegend().setEnabled(false);                   //隐藏图列
            mChart.getDescription().setEnabled(false);              //隐藏描述
            mChart.setDoubleTapToZoomEnabled(false);                //禁止双击放大
            mChart.setDrawBorders(false);

            YAxis leftAxis = mChart.getAxisLeft();                          //左侧坐标
            leftAxis.setDrawLabels(true);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setTextColor(Color.WHITE);

            YAxis rightAxis = mChart.getAxisRight();                        //右侧坐标
            rightAxis.setEnabled(false);
            rightAxis.setDrawAxisLine(false);

            XAxis xAxis = mChart.getXAxis();                                //X坐标
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawLabels(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(Color.WHITE);  //设置字体颜色
            xAxis.setLabelCount(7, true);
            xAxis.setAvoidFirstLastClipping(true);
            // Type 7 values are read as milliseconds and all others as day counts converted to
            // milliseconds. On every bind for types 1 to 3, getWeekLine replaces this formatter.
            xAxis.setValueFormatter((value, axis) -> {
                if (type == 7) {
                    return TimeUtils.getWeek((long) value);
                } else {
                    return TimeUtils.getWeek(TimeUnit.DAYS.toMillis((long) value));
                }
            });
            // Created with null entries; initChart fills in the values. The later
            // setDrawCircles(true) call overrides this one, so points are drawn.
            highSet = new LineDataSet(null, "week Data");

            highSet.setDrawCircles(false);  //设置是否显示圆点
            highSet.setDrawVerticalHighlightIndicator(true); //设置是否显示垂直高亮线
            highSet.setDrawHorizontalHighlightIndicator(false); //设置是否显示水平高亮线
            highSet.setDrawValues(false);
            highSet.setColors(new int[]{context.getResources().getColor(R.color.color_high), context.getResources().getColor(R.color.color_high)});
            //设置折线的颜色
            highSet.setDrawCircles(true);  // 设置点是否显示（默认显示）
            highSet.setCircleColor(Color.WHITE);   //设置点的颜色
            highSet.setDrawFilled(false);
            highSet.setValueTextColor(Color.WHITE);
            highSet.setValueTextSize(10);
            highSet.setHighLightColor(context.getResources().getColor(R.color.tr_color_white_33));
            highSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Low series, styled like the high one but in the low color, with its value labels
            // offset.
            lowSet = new LineDataSet(null, "week Data");

            lowSet.setDrawCircles(false);  //设置是否显示圆点
            lowSet.setDrawVerticalHighlightIndicator(true); //设置是否显示垂直高亮线
            lowSet.setDrawHorizontalHighlightIndicator(false); //设置是否显示水平高亮线
            lowSet.setDrawValues(false);
            lowSet.setValueOffset(true);
            lowSet.setColors(new int[]{context.getResources().getColor(R.color.color_low), context.getResources().getColor(R.color.color_low)});
            //设置折线的颜色
            lowSet.setDrawCircles(true);  // 设置点是否显示（默认显示）
            lowSet.setCircleColor(Color.WHITE);   //设置点的颜色
            lowSet.setDrawFilled(false);
            lowSet.setValueTextColor(Color.WHITE);
            lowSet.setValueTextSize(10);
            lowSet.setHighLightColor(context.getResources().getColor(R.color.tr_color_white_33));
            lowSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


            mChart2.fitScreen();                                     //框体
            mChart2.getViewPortHandler().refresh(matrix, mChart2, true);  //强制刷新显示适应屏幕(横向放大两倍)
            mChart2.fitScreen();                                     //框体

            mChart2.setScaleYEnabled(false);                         //取消Y方向缩放

            mChart2.setTouchEnabled(true);                           //触摸事件
            mChart2.setDragEnabled(true);                            //允许滑动
            mChart2.setScaleEnabled(false);                          //缩放

            mChart2.getLegend().setEnabled(false);                   //隐藏图列
            mChart2.getDescription().setEnabled(false);              //隐藏描述
            mChart2.setDoubleTapToZoomEnabled(false);                //禁止双击放大
            mChart2.setDrawBorders(false);

            YAxis leftAxis2 = mChart2.getAxisLeft();                          //左侧坐标
            leftAxis2.setDrawLabels(true);
            leftAxis2.setDrawGridLines(false);
            leftAxis2.setDrawAxisLine(true);
            leftAxis2.setTextColor(Color.WHITE);

            YAxis rightAxis2 = mChart2.getAxisRight();                        //右侧坐标
            rightAxis2.setEnabled(false);
            rightAxis2.setDrawAxisLine(false);

            XAxis xAxis2 = mChart2.getXAxis();                                //X坐标
            xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis2.setDrawLabels(true);
            xAxis2.setDrawAxisLine(true);
            xAxis2.setDrawGridLines(false);
            xAxis2.setTextColor(Color.WHITE);  //设置字体颜色
            xAxis2.setLabelCount(7, true);
            xAxis2.setAvoidFirstLastClipping(true);
            // Same type rule as for mChart; getPreLine installs its own millisecond-based
            // formatter on LineChart2 at each bind.
            xAxis2.setValueFormatter((value, axis) -> {
                if (type == 7) {
                    return TimeUtils.getWeek((long) value);
                } else {
                    return TimeUtils.getWeek(TimeUnit.DAYS.toMillis((long) value));
                }
            });


            // Unlike highSet and lowSet, these sets draw value labels and use a gray highlight.
            highSet2 = new LineDataSet(null, "week Data");

            highSet2.setDrawCircles(false);  //设置是否显示圆点
            highSet2.setDrawVerticalHighlightIndicator(false); //设置是否显示垂直高亮线
            highSet2.setDrawHorizontalHighlightIndicator(false); //设置是否显示水平高亮线
            highSet2.setDrawValues(true);
            highSet2.setColors(new int[]{context.getResources().getColor(R.color.color_high), context.getResources().getColor(R.color.color_high)});
            //设置折线的颜色
            highSet2.setDrawCircles(true);  // 设置点是否显示（默认显示）
            highSet2.setCircleColor(Color.WHITE);   //设置点的颜色
            highSet2.setDrawFilled(false);
            highSet2.setValueTextColor(Color.WHITE);
            highSet2.setValueTextSize(10);
            highSet2.setHighLightColor(context.getResources().getColor(R.color.gray_808080));
            highSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


            lowSet2 = new LineDataSet(null, "week Data");

            lowSet2.setDrawCircles(false);  //设置是否显示圆点
            lowSet2.setDrawVerticalHighlightIndicator(false); //设置是否显示垂直高亮线
            lowSet2.setDrawHorizontalHighlightIndicator(false); //设置是否显示水平高亮线
            lowSet2.setDrawValues(true);
            lowSet2.setValueOffset(true);
            lowSet2.setColors(new int[]{context.getResources().getColor(R.color.color_low), context.getResources().getColor(R.color.color_low)});
            //设置折线的颜色
            lowSet2.setDrawCircles(true);  // 设置点是否显示（默认显示）
            lowSet2.setCircleColor(Color.WHITE);   //设置点的颜色
            lowSet2.setDrawFilled(false);
            lowSet2.setValueTextColor(Color.WHITE);
            lowSet2.setValueTextSize(10);
            lowSet2.setHighLightColor(context.getResources().getColor(R.color.gray_808080));
            lowSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Bar chart styling: values are drawn above the bars, zoom is off in both directions,
            // and the legend is hidden.
            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);

            mBarChart.getDescription().setEnabled(false);

            // 设置x轴缩放
            mBarChart.setScaleXEnabled(false);
            mBarChart.setScaleYEnabled(false);
            mBarChart.getLegend().setEnabled(false);   // 不显示图例

            // if more than 60 entries are displayed in the chart, no values will be
            // drawn
            mBarChart.setMaxVisibleValueCount(60);

            // scaling can now only be done on x- and y-axis separately
            mBarChart.setPinchZoom(false);

            mBarChart.setDrawGridBackground(false);
            mBarChart.setScaleEnabled(false);

            XAxis xAxis3 = mBarChart.getXAxis();
            xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis3.setDrawGridLines(false);
            xAxis3.setGranularity(1f); // only intervals of 1 day
            xAxis3.setLabelCount(7, true);
            xAxis3.setTextColor(Color.WHITE);
            // Bar x values are day counts. The bar getWeekLine replaces this formatter with one
            // that blanks the padding days.
            xAxis3.setValueFormatter((value, axis) -> HomeUtil.getWeek(context, TimeUnit.DAYS.toMillis((long) value)));

            YAxis leftAxis3 = mBarChart.getAxisLeft();
            // Up to 8 unforced labels here; the bar getWeekLine later forces 2 labels on this left
            // axis.
            leftAxis3.setLabelCount(8, false);
            leftAxis3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis3.setSpaceTop(15f);
            leftAxis3.setTextColor(Color.WHITE);
            leftAxis3.setDrawGridLines(false);
            leftAxis3.setAxisLineColor(Color.WHITE);

            YAxis rightAxis3 = mBarChart.getAxisRight();
            rightAxis3.setDrawAxisLine(false);
            rightAxis3.setDrawGridLines(false);
            rightAxis3.setLabelCount(8, false);
            rightAxis3.setSpaceTop(15f);
            rightAxis.setDrawAxisLine(false);
            rightAxis3.setDrawLabels(false);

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
     * Loads the records from startTime to endTime for the channel and type, and builds daily max
     * and min entries with AvgUtil. It then sets a seven-day x axis and the y range, adds alarm
     * limit lines, and passes the result to initChart.
     */
    public void getWeekLine(LineChart mChart, Context mContext, String startDate, String endDate, long startTime, long endTime, int channel, int type, LineDataSet highSet, LineDataSet lowSet) {
        // The record list is read with size() before the limit lines are drawn, so it must not be
        // null.
        List<SensorDatas> montheather = DaoHadle.getMontheather(startTime, endTime, channel, type);

        // The Celsius preference defaults to true and is honored only for type 1; every other type
        // passes false to AvgUtil.
        Boolean isCelsius = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
        if (isCelsius && type != 1) {
            isCelsius = false;
        }
        // Days count from local midnight, as AvgUtil places the readings. The axis runs from the
        // start day index to six days later, so the 7 labels land one per day. Each label is named
        // from startTime, so it follows the local week.
        long newStartTime = TimeUnit.MILLISECONDS.toDays(startTime + TimeZone.getDefault().getOffset(startTime));
        long newEndTime = newStartTime + 6;

        mChart.getXAxis().setAxisMaximum(newEndTime);
        mChart.getXAxis().setAxisMinimum(newStartTime);
        mChart.getXAxis().setLabelCount(7, true);
        // A label names the day that lies (value minus newStartTime) days after startTime, taken
        // at noon. For example, value newStartTime + 2 names the moment 2 days and 12 hours after
        // startTime, so a one-hour daylight-saving shift cannot push the label into a neighboring
        // day.
        mChart.getXAxis().setValueFormatter((value, axis) -> {
            return HomeUtil.getWeek(mContext, startTime + TimeUnit.DAYS.toMillis((long) value - newStartTime) + TimeUnit.HOURS.toMillis(12));
        });
        ArrayList<Entry> mMaxEntrys = AvgUtil.initHistoryMonthMaxEntry(mContext, montheather, startTime, endTime, isCelsius, type);
        ArrayList<Entry> mMinEntrys = AvgUtil.initHistoryMonthMinEntry(mContext, montheather, startTime, endTime, isCelsius, type);
        YAxis rightAxis = mChart.getAxisRight();   //获取右侧的轴线
        YAxis leftAxis = mChart.getAxisLeft();
        // Two forced labels mean the left axis shows only its bottom and top values; the 80
        // percent spacing keeps the curves away from both edges.
        leftAxis.setLabelCount(2, true);
        leftAxis.setSpaceTop(80);
        rightAxis.setSpaceTop(80);
        leftAxis.setSpaceBottom(80);
        rightAxis.setSpaceBottom(80);
        //添加限制线 判断是否开启了警报
        if (deviceAlarm != null && montheather.size() > 0) {
            if (deviceAlarm.getAlarmMode() != 0) {
                LogUtils.e("限制性最高值：", deviceAlarm.getHight(mContext, type));
                LimitLine ll = new LimitLine(deviceAlarm.getHight(mContext, type));
                ll.setLineWidth(0.8f);
                ll.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));
                //类型7不添加限制线
                if (type != 7) {
                    leftAxis.addLimitLine(ll);
                    //防止限制线超过折线图的最高点
                    if (deviceAlarm.getHight(mContext, type) > AvgUtil.getYmax(mMaxEntrys, type)) {
                        leftAxis.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2);
                        rightAxis.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2);


                    } else {
                        leftAxis.setAxisMaximum(AvgUtil.getYmax(mMaxEntrys, type) + 2);
                        rightAxis.setAxisMaximum(AvgUtil.getYmax(mMaxEntrys, type) + 2);
                    }
                }
                // The line is already held by the axis by reference, so dashing it now still
                // changes how it is drawn.
                ll.enableDashedLine(2, 2, 2);
                LogUtils.e("限制性最低值：", deviceAlarm.getLow(mContext, type));

                // Type 3 gets no low alarm line; its axis minimum is pinned to 0 below instead.
                if (type != 3) {
                    LimitLine low = new LimitLine(deviceAlarm.getLow(mContext, type));
                    low.setLineWidth(0.8f);
                    low.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));
                    low.enableDashedLine(2, 2, 2);
                    if (type != 7) {
                        leftAxis.addLimitLine(low);
                        // Mirrors the top: the bottom is 2 below the lower of the alarm low and
                        // the data minimum. For example, a low of 5 with data down to 8 gives a
                        // bottom of 3.
                        if (deviceAlarm.getLow(mContext, type) < AvgUtil.getYmin(mMinEntrys)) {
                            leftAxis.setAxisMinimum(deviceAlarm.getLow(mContext, type) - 2);
                            rightAxis.setAxisMinimum(deviceAlarm.getLow(mContext, type) - 2);
                        } else {
                            leftAxis.setAxisMinimum(AvgUtil.getYmin(mMinEntrys) - 2);
                            rightAxis.setAxisMinimum(AvgUtil.getYmin(mMinEntrys) - 2);
                        }
                    }
                }
            }
        }
        // This runs after the alarm block, so type 3's y axis always starts at 0.
        if (type == 3) {

            leftAxis.setAxisMinimum(0);
            rightAxis.setAxisMinimum(0);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));  //设置x轴上titile线颜色
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));  //设置字体颜色
        initChart(mChart, highSet, lowSet, mMaxEntrys, mMinEntrys);
    }

    /**
     * Bar version, used for types 4 and 6. It loads the week's records, builds max and min bar
     * entries, fixes the y range from 0, and lays out the x axis by day before initChart attaches
     * the sets.
     */
    public void getWeekLine(BarChart mChart, Context mContext, long startTime, long endTime, int channel, int type) {

        List<SensorDatas> montheather = DaoHadle.getMontheather(startTime, endTime, channel, type);
        // Same unit rule as the line version: only type 1 keeps the Celsius preference, so for
        // types 4 and 6 this is false.
        Boolean isCelsiusValue = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
        if (isCelsiusValue && type != 1) {
            isCelsiusValue = false;
        }
        ArrayList<BarEntry> mMaxEntrys = AvgUtil.initHistoryMonthMaxBarEntry(montheather, mContext, startTime, endTime, isCelsiusValue, type);
        ArrayList<BarEntry> mMinEntrys = AvgUtil.initHistoryMonthMinBarEntry(montheather, mContext, startTime, endTime, isCelsiusValue, type);
        YAxis rightAxis = mChart.getAxisRight();   //获取右侧的轴线
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(2, true);
        // Both axes share one range starting at 0. Type 4 tops out at ClimateUtil.getRainMax, and
        // every other type at ClimateUtil.getUVLevelMax.
        if (type == 4) {
            rightAxis.setAxisMaximum(ClimateUtil.getRainMax(mContext, mMaxEntrys));
            rightAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(ClimateUtil.getRainMax(mContext, mMaxEntrys));
            leftAxis.setAxisMinimum(0);
        } else {
            rightAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(mMaxEntrys));
            rightAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(mMaxEntrys));
            leftAxis.setAxisMinimum(0);
        }

        XAxis xAxis = mChart.getXAxis();
        // x axis
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));  //设置x轴上titile线颜色
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));  //设置字体颜色
        // One padding day on each side keeps the first and last bars from being cut in half at the
        // edges. Days count from local midnight and the end from the start day, so with start day
        // 19000 the axis runs 18999 to 19007 and the 9 forced labels land one per whole day.
        long startDay = TimeUnit.MILLISECONDS.toDays(startTime + TimeZone.getDefault().getOffset(startTime));
        xAxis.setAxisMaximum(startDay + 7);
        xAxis.setAxisMinimum(startDay - 1);
        xAxis.setLabelCount(9, true);
        xAxis.setValueFormatter((value, axis) -> {
            // The two padding days get blank labels; every other day uses the noon rule of the
            // line version.
            if (value != startDay - 1 && value != startDay + 7) {
                return HomeUtil.getWeek(mContext, startTime + TimeUnit.DAYS.toMillis((long) value - startDay) + TimeUnit.HOURS.toMillis(12));
            } else {
                return "";
            }
        });

        initChart(mChart, TimeUnit.MILLISECONDS.toDays(startTime), mMaxEntrys, mMinEntrys);
    }

    /**
     * Puts the max and min entries into the chart. If the chart already has data, its first two
     * sets are updated in place and the passed sets are replaced by them; otherwise the holder's
     * styled sets take the entries. The adapter's type field, not a parameter, decides the value
     * formatter.
     */
    private void initChart(LineChart mChart, LineDataSet highSet, LineDataSet lowSet, ArrayList<Entry> mMaxEntrys, ArrayList<Entry> mMinEntrys) {
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            highSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            highSet.setValues(mMaxEntrys);
            lowSet = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            lowSet.setValues(mMinEntrys);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            highSet.setValues(mMaxEntrys);
            lowSet.setValues(mMinEntrys);
        }

        // Types 1 and 3 use DoubleXValueFormatter and other types LineXValueFormatter; type 7
        // keeps whatever formatter its sets already have.
        if (type != 7) {
            if (type == 1) {
                highSet.setValueFormatter(new DoubleXValueFormatter());   //小数点取整
                lowSet.setValueFormatter(new DoubleXValueFormatter());
            } else if (type == 3) {
                highSet.setValueFormatter(new DoubleXValueFormatter());
                lowSet.setValueFormatter(new DoubleXValueFormatter());
            } else {
                highSet.setValueFormatter(new LineXValueFormatter());
                lowSet.setValueFormatter(new LineXValueFormatter());
            }
        }

        // A new LineData is set only when both series have entries. If either is empty on a first
        // draw, the chart gets no data; on a redraw, the reused sets already hold the new lists.
        if (mMaxEntrys.size() > 0 && mMinEntrys.size() > 0) {
            // 设置数据
            LineData lineData = new LineData();
            lineData.addDataSet(highSet);
            lineData.addDataSet(lowSet);
            mChart.setData(lineData);
            mChart.notifyDataSetChanged();
            mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
        }


    }

    /**
     * Bar counterpart of initChart: type 4 shows one rain series, while other types show a max
     * series and a min series. Existing chart data is updated in place; otherwise new MyBarDataSet
     * objects are created and styled.
     */
    private void initChart(BarChart mChart, long time, ArrayList<BarEntry> mMaxEntrys, ArrayList<BarEntry> mMinEntrys) {

        MyBarDataSet highBarSet = null;                                  //高值(最大)
        MyBarDataSet lowBarSet = null;                               //低值(最小)

        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {

            // Type 4 chart data holds one set, so only index 0 is reused; other types reuse
            // indexes 0 and 1.
            if(type == 4) {

                highBarSet = (MyBarDataSet) mChart.getData().getDataSetByIndex(0);
                highBarSet.setValues(mMaxEntrys);
            } else {
                highBarSet = (MyBarDataSet) mChart.getData().getDataSetByIndex(0);
                highBarSet.setValues(mMaxEntrys);
                lowBarSet = (MyBarDataSet) mChart.getData().getDataSetByIndex(1);
                lowBarSet.setValues(mMinEntrys);
            }

        } else {

            if (type == 4) {

                //柱状图类
                highBarSet = new MyBarDataSet(mMaxEntrys, "");
                if (mContext.getString(R.string.mmh).equals(SharedPreUtils.getString(mContext, "rain volume"))) {     //mm/h

                    highBarSet.setValueFormatter(new DoubleXValueFormatter());

                } else {    //inch/h
                    highBarSet.setValueFormatter(new FloatXValueFormatter());
                }
                highBarSet.setDrawValues(false);  //设置是否显示柱状图的顶部数值
            } else {
                // Both series get the same five-color palette and draw no values; the min bars
                // also get a thin black border.
                highBarSet = new MyBarDataSet(mMaxEntrys, "");
                lowBarSet = new MyBarDataSet(mMinEntrys, "");
                lowBarSet.setDrawValues(false);

                lowBarSet.setValueFormatter(new LineXValueFormatter());     //设置显示的字段格式，去掉小数点
                highBarSet.setColors(ContextCompat.getColor(mContext, R.color.color_63e), ContextCompat.getColor(mContext, R.color.color_low), ContextCompat.getColor(mContext, R.color.btn_confirm_color)
                        , ContextCompat.getColor(mContext, R.color.color_purple), ContextCompat.getColor(mContext, R.color.red_41));
                highBarSet.setDrawValues(false);
                lowBarSet.setColors(ContextCompat.getColor(mContext, R.color.color_63e), ContextCompat.getColor(mContext, R.color.color_low), ContextCompat.getColor(mContext, R.color.btn_confirm_color)
                        , ContextCompat.getColor(mContext, R.color.color_purple), ContextCompat.getColor(mContext, R.color.red_41));
                lowBarSet.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
                lowBarSet.setBarBorderWidth(0.2f);

                highBarSet.setValueFormatter(new LineXValueFormatter());
            }
        }
        // This applies on every path, since each branch above assigns highBarSet.
        highBarSet.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
        highBarSet.setBarBorderWidth(0.2f);
        BarData barData = new BarData();
        // Empty entry lists are left out, and the min set is added only for type 6; for type 4,
        // lowBarSet stays null.
        if (mMaxEntrys.size() > 0) {
            barData.addDataSet(highBarSet);              //高值数据
        }

        if (mMinEntrys.size() > 0&&type == 6) {

            barData.addDataSet(lowBarSet);               //低值数据
        }

        barData.setValueTextSize(10f);              //柱状图中数值字体大小
        barData.setValueTextColor(Color.WHITE);     //柱状图中数值显示颜色

        // Width is in x units, which are days here, so each bar takes a fifth of a day.
        barData.setBarWidth(0.2f);
        // With no sets to show, the chart keeps whatever data it already had.
        if (barData.getDataSetCount() > 0) {
            mChart.setData(barData);
            mChart.notifyDataSetChanged();
            mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
        }


    }

    /**
     * Type 7 version. It loads DeviceWeather rows for the week and lays out an x axis in
     * milliseconds, from the parsed start date to one day past the parsed end date. It then hands
     * AvgUtil's entries to initPreChart.
     */
    public void getPreLine(LineChart2 mChart, Context mContext, String startDate, String endDate, long newTime, long weekLast, int channel, int type) {

        List<DeviceWeather> deviceWeathers = DaoHadle.getWeekWeather(newTime, weekLast, channel, type);
        long newStartTime = DateUtils.getStringToDate(startDate, "yyyy-MM-dd");
        System.out.println("newStartTime = " + newStartTime);
        long nesEndTime = DateUtils.getStringToDate(endDate, "yyyy-MM-dd");
        mChart.getXAxis().setAxisMaximum(nesEndTime + 86400000L);
        mChart.getXAxis().setAxisMinimum(newStartTime);
        // With the end set one day (86400000 ms) past the last date, a seven-day week spans seven
        // days, and the 8 forced labels land one per day boundary.
        mChart.getXAxis().setLabelCount(8, true);
        mChart.getXAxis().setValueFormatter((value, axis) -> {
            // The first boundary is blank. Every other label names the day 30 minutes (1800000 ms)
            // before it, which is the day just ended, so each day's label sits at its end.
            if (value == newStartTime) {
                return "";
            }
            return HomeUtil.getWeek(mContext, (long) value - 1800000L);
        });

        // The entries cover the raw newTime to weekLast range, while the axis limits come from the
        // parsed date strings.
        ArrayList<Entry> entries = AvgUtil.initHistoryWeekPresenter(deviceWeathers, newTime, weekLast, mContext);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));  //设置x轴上titile线颜色
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));  //设置x轴线颜色
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));

        YAxis lf = mChart.getAxisLeft();
        lf.setLabelCount(2, true);//设置标签数量
        lf.setSpaceTop(50);
        lf.setSpaceBottom(50);

        YAxis rt = mChart.getAxisRight();
        rt.setSpaceTop(50);
        rt.setSpaceBottom(50);

        // No styled set is passed; initPreChart styles a new one when the chart has no data yet.
        initPreChart(mChart, null, entries);
    }

    /**
     * Reuses the chart's first set when data exists; otherwise it creates and styles a new set.
     */
    private void initPreChart(LineChart2 mChart, LineDataSet highSet, ArrayList<Entry> entries) {
        LineDataSet set2;
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set2 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set2.setValues(entries);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set2 = new LineDataSet(entries, "week Data");
            // Point colors alternate between the high and low colors by entry index.
            set2.setCircleColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_low)});
            set2.setCircleRadius(3f);
            set2.setCircleHoleRadius(0.1f);
            set2.setShowMaxAndMin(true);
            set2.setDrawCircles(true);  //设置是否显示圆点
            set2.setDrawVerticalHighlightIndicator(true);   //设置是否显示垂直高亮线
            set2.setDrawHorizontalHighlightIndicator(false); //设置是否显示水平高亮线
            set2.setDrawValues(false);   //折线点上的数值
            //设置折线的颜色
            set2.setColors(new int[]{Color.WHITE});
            set2.setDrawFilled(true);
            set2.setValueTextColor(Color.WHITE);
            set2.setValueTextSize(7);
            //设置阴影填充色
            set2.setFillColor(Color.WHITE);
            //设置十字交叉点击线间的颜色
            set2.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        }

        // Empty entries leave the chart as it was; on a redraw, the reused set already holds the
        // empty list.
        if (entries.size() > 0) {
            // 设置数据
            LineData lineData = new LineData();
            lineData.addDataSet(set2);
            mChart.setData(lineData);
            mChart.notifyDataSetChanged();
            mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
        }

    }


    /**
     * Switches the adapter to another channel or type. The alarm is reselected before every page
     * is rebound, so limit lines match the new pair.
     */
    public void setData(int channel, int type) {
        this.channel = channel;
        this.type = type;
        setAlarm();
        notifyDataSetChanged();
    }

    /**
     * Buttons are identified by id; clicks on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_scroll_btn:
                listener.scrollToLeft();
                break;
            case R.id.right_scroll_btn:
                listener.scrollToRight();
                break;
        }
    }


    /**
     * Called when a page's left or right scroll button is pressed; what scrolling does is up to
     * the implementer.
     */
    public interface ScrollListener {
        void scrollToLeft();

        void scrollToRight();
    }
}
