package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.ClimateTest.TODAY;
import static com.bralaren.direktwetter.ClimateTest.YESTERDAY;
import static com.bralaren.direktwetter.ClimateTest.click;
import static com.bralaren.direktwetter.ClimateTest.fragmentView;
import static com.bralaren.direktwetter.ClimateTest.loaded;
import static com.bralaren.direktwetter.ClimateTest.page;
import static com.bralaren.direktwetter.ClimateTest.times;
import static com.bralaren.direktwetter.ClimateTest.values;
import static com.bralaren.direktwetter.ClimateTest.weeksBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bralaren.direktwetter.ui.activity.LineChartActivity;
import com.github.mikephil.charting.charts.Chart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue [charts], J23: LineChartActivity (started by the host) over the downloaded history of the master channel. */
@RunWith(RobolectricTestRunner.class)
public class LineChartTest {

    @After
    public void stopService() {
        new ClimateTest().stopService();
    }

    @Test
    public void dayWeekAndMonthChartsOfTheMasterChannel() throws Exception {
        ClimateTest.fillHistory();
        LineChartActivity activity = Robolectric.buildActivity(LineChartActivity.class).setup().get();
        View day = fragmentView(activity, "dayFragment");
        String today = "[" + (float) (times[3] * 1000) + "=";
        assertEquals(today + "21.1]", values(page(day, 0).findViewById(R.id.line_chart), 0));
        click(day.findViewById(R.id.pressure_btn));
        assertEquals(activity.getString(R.string.Unit) + ":hPa", ((TextView) day.findViewById(R.id.current_unit)).getText().toString());
        assertEquals(today + "1013.0]", values(page(day, 0).findViewById(R.id.line_chart), 0));
        click(day.findViewById(R.id.humidity_btn));
        assertEquals(today + "40.0]", values(page(day, 0).findViewById(R.id.line_chart), 0));

        // The week and month tabs open with the type picked last (humidity): the day's high and low.
        click(activity.findViewById(R.id.week_rl));
        Chart<?> chart = page(fragmentView(activity, "weekFragment"), weeksBack(YESTERDAY)).findViewById(R.id.line_chart);
        assertTrue(values(chart, 0), values(chart, 0).contains(YESTERDAY.toEpochDay() + ".0=40.0"));
        click(activity.findViewById(R.id.month_rl));
        chart = loaded(page(fragmentView(activity, "monthFragment"), 0).findViewById(R.id.line_chart));
        assertTrue(values(chart, 1), values(chart, 1).contains(TODAY.toEpochDay() + ".0=40.0"));
    }
}
