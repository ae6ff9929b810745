/*
 * Checks the chart screen's day, week and month tabs against the history that
 * ClimateTest.fillHistory stores. The tests drive the screen with ClimateTest's click, page and
 * device-picker helpers. Each chart's first data set is read back as text: a list of x=y entries.
 */
package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.ClimateTest.click;
import static com.bralaren.direktwetter.ClimateTest.fragmentView;
import static com.bralaren.direktwetter.ClimateTest.loaded;
import static com.bralaren.direktwetter.ClimateTest.page;
import static com.bralaren.direktwetter.ClimateTest.pickDevice;
import static com.bralaren.direktwetter.ClimateTest.shown;
import static com.bralaren.direktwetter.ClimateTest.times;
import static com.bralaren.direktwetter.ClimateTest.values;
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

/** LineChartActivity (started by the host) over the downloaded history of the master channel. */
@RunWith(RobolectricTestRunner.class)
public class LineChartTest {

    @After
    public void stopService() {
        // Calls ClimateTest's stopService on a new instance after each test, so both test classes
        // share one cleanup.
        new ClimateTest().stopService();
    }

    @Test
    public void dayWeekAndMonthChartsOfTheMasterChannel() throws Exception {
        ClimateTest.fillHistory();
        LineChartActivity activity = Robolectric.buildActivity(LineChartActivity.class).setup().get();
        View day = fragmentView(activity, "dayFragment");
        // The day chart's expected list has a single entry: x is times[3] multiplied by 1000 and
        // cast to float, followed by "=" and the reading's value.
        String today = "[" + (float) (times[3] * 1000) + "=";
        assertEquals(today + "21.1]", values(shown(page(day, 0)), 0));
        // The type buttons switch the data set on the same page, so the entry's x stays the same
        // while only its value changes.
        click(day.findViewById(R.id.humidity_btn));
        assertEquals(today + "40.0]", values(shown(page(day, 0)), 0));
        click(day.findViewById(R.id.pressure_btn));
        // Picking pressure also changes the unit label to the localized unit word followed by
        // ":hPa".
        assertEquals(activity.getString(R.string.Unit) + ":hPa", ((TextView) day.findViewById(R.id.current_unit)).getText().toString());
        assertEquals(today + "1013.0]", values(shown(page(day, 0)), 0));

        // The week and month tabs open with the type picked last (pressure): each reading's pressure.
        click(activity.findViewById(R.id.week_rl));
        Chart<?> chart = shown(page(fragmentView(activity, "weekFragment"), 0));
        // substring(1) drops the leading "[" so contains matches the entry anywhere in the list;
        // the list itself is the failure message.
        assertTrue(values(chart, 0), values(chart, 0).contains(today.substring(1) + "1013.0"));
        click(activity.findViewById(R.id.month_rl));
        // Only the month chart goes through loaded before its values are read.
        chart = loaded(shown(page(fragmentView(activity, "monthFragment"), 0)));
        assertTrue(values(chart, 0), values(chart, 0).contains(today.substring(1) + "1013.0"));
    }

    /** The title's device picker: picking CH2 gives the period on screen, then the other tabs, CH2's readings. */
    @Test
    public void pickingCh2ShowsItsReadingsOnEveryPeriod() throws Exception {
        ClimateTest.fillHistory();
        LineChartActivity activity = Robolectric.buildActivity(LineChartActivity.class).setup().get();
        // Picking a device also changes the title, as the next assertion checks.
        pickDevice(activity, "CH2");
        assertEquals("CH2", ((TextView) activity.findViewById(R.id.device_title)).getText().toString());
        assertEquals("[" + (float) (times[3] * 1000) + "=15.0]", values(shown(page(fragmentView(activity, "dayFragment"), 0)), 0));
        click(activity.findViewById(R.id.week_rl));
        Chart<?> chart = shown(page(fragmentView(activity, "weekFragment"), 0));
        // For CH2, the week and month entries are keyed by TODAY's epoch day, not by the reading's
        // time in milliseconds as in the master-channel test.
        String today = ClimateTest.TODAY.toEpochDay() + ".0=15.0";
        assertTrue(values(chart, 0), values(chart, 0).contains(today));
        click(activity.findViewById(R.id.month_rl));
        chart = loaded(shown(page(fragmentView(activity, "monthFragment"), 0)));
        assertTrue(values(chart, 0), values(chart, 0).contains(today));
    }
}
