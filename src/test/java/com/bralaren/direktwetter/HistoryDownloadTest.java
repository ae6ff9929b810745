package com.bralaren.direktwetter;

import static com.bralaren.direktwetter.Host.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.bralaren.direktwetter.service.HistroyDataService;
import com.ezon.health.utils_lib.SharedPreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** HistroyDataService pages weather/devData/getRecord into the database, then polls for new readings. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDownloadTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void realClock() {
        RxJavaPlugins.reset();
    }

    @Test
    public void serviceStoresThePagedHistoryAndThenPollsForNewReadings() throws Exception {
        Host.server();
        // the service's 30 s poll runs on this clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        User user = Host.newUser();
        String mac = Host.newMac();
        assertEquals("0", RetrofitUtil.getHttpService().bind(user.getToken(), json("{\"mac\":\"" + mac + "\"}")).blockingFirst().getStatus());

        // 120 readings (three pages of 50) ten minutes apart up to a minute ago; reading 7's outdoor sensor had no value
        long now = System.currentTimeMillis() / 1000 - 60;
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        TreeMap<String, Set<String>> expected = new TreeMap<>();
        for (int i = 0; i < 120; i++) {
            long t = now - (119 - i) * 600L;
            upload(mac, t, 60 + i / 4f, i == 7 ? 65535 : 50);
            expected.computeIfAbsent(day.format(new Date(t * 1000)), d -> new HashSet<>()).add(t * 1000 + " " + (60 + i / 4f));
        }

        // as MainActivity starts it once the first reading has arrived; the host then creates it
        HistroyDataService.startService(app);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HistroyDataService.class, started).create().startCommand(0, 1);
        assertTrue(Host.waitUntil(() -> weatherRows() == 120 && SharedPreUtils.getLong(app, "last time", 0) >= now, 20_000));

        // each reading is stored once; the day queries give each day's readings; the outdoor "no value" is not stored
        assertEquals(120, indoorRows());
        for (String d : expected.keySet()) {
            Set<String> indoor = new HashSet<>();
            for (SensorDatas s : DaoHadle.getDaySensorDatas(d)) {
                if (s.getChannel() == 0 && s.getType() == 1) indoor.add(s.getTime() + " " + s.getCurVal());
                assertTrue(d + " " + s.getCurVal(), s.getCurVal() != 65535);
            }
            assertEquals(d, expected.get(d), indoor);
        }
        assertEquals(expected.get(expected.lastKey()).size(), DaoHadle.getDayWeather(expected.lastKey()).size());

        // a reading newer than the fetched window comes with the next poll, 30 s later
        assertTrue(Host.waitUntil(() -> System.currentTimeMillis() / 1000 > SharedPreUtils.getLong(app, "last time", 0), 2_000));
        upload(mac, System.currentTimeMillis() / 1000, 99.5f, 50);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(Host.waitUntil(() -> weatherRows() == 121, 10_000));
        assertEquals(121, indoorRows());
        assertTrue(DaoHadle.getDaySensorDatas(day.format(new Date())).stream().anyMatch(s -> s.getCurVal() == 99.5f));
    }

    private static long indoorRows() {
        return BaseApplication.getApplication().getDaoSession().getSensorDatasDao().queryBuilder()
                .where(com.bralaren.direktwetter.dao.SensorDatasDao.Properties.Channel.eq(0),
                        com.bralaren.direktwetter.dao.SensorDatasDao.Properties.Type.eq(1)).count();
    }

    private static long weatherRows() {
        return BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().count();
    }

    /** A reading posted the way the station stand-ins post theirs, at the given time. */
    private void upload(String mac, long time, float indoor, float outdoor) throws Exception {
        String reading = "{\"weatherStatus\":32,\"sensorDatas\":[{\"channel\":0,\"type\":1,\"curVal\":" + indoor + "},"
                + "{\"channel\":0,\"type\":2,\"curVal\":40},{\"channel\":99,\"type\":1,\"curVal\":" + outdoor + "},"
                + "{\"channel\":99,\"type\":3,\"devWindVal\":{\"currWindSpeed\":5,\"windDirection\":90}},"
                + "{\"channel\":99,\"type\":7,\"curVal\":1012}]}";
        Host.upload("mac=" + mac + "&time=" + time, reading);
    }
}
