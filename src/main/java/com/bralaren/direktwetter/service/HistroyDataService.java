/*
 * Downloads weather history in pages of 50 and stores it locally through DaoHadle. initPage sets
 * the time window from the saved "last time". Each start command runs a round: getHistory builds
 * the query from pageResult, and requestHistory sends it. A full page moves startTime forward and
 * requests again, while a short page saves endTime and starts a 30-second poll that begins later
 * rounds. Failures retry after 5 seconds, roundRunning keeps poll ticks from overlapping a round
 * in flight, and destroyed plus the disposables stop the work after onDestroy.
 */
package com.bralaren.direktwetter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.HistoryResult;
import com.bralaren.direktwetter.bean.Page;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.ezon.health.utils_lib.LogUtils;
import com.ezon.health.utils_lib.SharedPreUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 及时获取设备的历史数据
 */
public class HistroyDataService extends Service {

    /**
     * Window and paging state shared by every request. Responses move startTime and endTime, so
     * two rounds running at once would both change it.
     */
    private Page pageResult;
    /**
     * The 30-second poll, created only once, after the first round that ends with a short page.
     */
    private Disposable disposable;
    /**
     * Pending 5-second retry timers, all disposed together in onDestroy.
     */
    private final CompositeDisposable retries = new CompositeDisposable();
    /**
     * Set only by a poll tick through compareAndSet; cleared when a round ends without a
     * continuation or when no user is found.
     */
    private final AtomicBoolean roundRunning = new AtomicBoolean(false);
    /**
     * Volatile because it is set in onDestroy and read on the threads that deliver responses.
     */
    private volatile boolean destroyed;


    public static void startService(Context context) {
        Intent intent = new Intent(context, HistroyDataService.class);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, HistroyDataService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPage();

    }

    private void initPage() {
        pageResult = new Page();
        // The size sent is 50, and the full-page check in onBusinessNext compares against the same
        // 50.
        pageResult.setSize(50);
        pageResult.setNumber(0);
        // Times sent are in seconds, while record times arrive in milliseconds and are divided by
        // 1000 below.
        pageResult.setEndTime(System.currentTimeMillis() / 1000);
        pageResult.setSortDirection("ASC");
        long sttime = SharedPreUtils.getLong(getApplicationContext(), "last time", 0);
        //首次安装软件，获取历史记录传0，之后获取历史记录,需要传上一次获取的记录的结束时间的下一秒
        if (sttime != 0) {
            // For example, a saved "last time" of 2000 gives startTime 2001, so the record at 2000
            // is not fetched again.
            pageResult.setStartTime(sttime + 1);
        } else {
            pageResult.setStartTime(0);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped through the static
        // helpers.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each startService call starts a new round without checking roundRunning.
        getHistory();
        return super.onStartCommand(intent, flags, startId);
    }

    public void getHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(pageResult.getSize()));
        // Page stays 0 because paging moves startTime past the newest record instead of raising
        // the page number.
        map.put("page", String.valueOf(pageResult.getNumber()));
        map.put("startTime", String.valueOf(pageResult.getStartTime()));
        map.put("endTime", String.valueOf(pageResult.getEndTime()));
        map.put("sortDirection", String.valueOf(pageResult.getSortDirection()));
        requestHistory(map);
    }

    public void requestHistory(Map<String, String> map) {
        // With no logged-in user nothing is sent and the round is marked over, so a later poll
        // tick can try again.
        if (DaoHadle.getUser() == null) {
            roundRunning.set(false);
            return;
        }

        String token = DaoHadle.getUser().getToken();

        RetrofitUtil.getHttpService(
        ).getHistoryData(token,map
        ).compose(
                new RetrofitUtil.CommonOptions<>()
        ).observeOn(Schedulers.newThread()
        ).subscribe(
                new CodeHandledSubscriber<ResponseData<HistoryResult>>(this) {
                    // Set when this response schedules the next request of the round; otherwise
                    // the round ends in onComplete, whatever the status was.
                    private boolean continued;

                    @Override
                    public void onComplete() {
                        // A retry or a next-page request sets continued, which keeps the round
                        // marked as running until that later response completes.
                        if (!continued) {
                            roundRunning.set(false);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // After onDestroy, a failure schedules no retry.
                        if (destroyed) {
                            return;
                        }
                        LogUtils.d("后台服务获取历史数据：", ex.getDisplayMessage());
                        System.out.println("历史记录请求失败继续请求数据");
                        continued = true;
                        // Reruns the request from the current pageResult after 5 seconds, with no
                        // limit on the number of attempts.
                        retries.add(Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> {
                            getHistory();
                        }));

                    }

                    @Override
                    protected void onBusinessNext(ResponseData<HistoryResult> usb) {
                        if (destroyed) {
                            return;
                        }
                        try {
                            HistoryResult result = usb.getContent();
                            if (result != null) {
                                List<DeviceWeather> deviceWeathers = result.getData();

                                System.out.println("deviceWeathers.size() = " + deviceWeathers.size());
                                // Each page is stored before deciding whether to fetch another.
                                DaoHadle.insertHistoryWeather(deviceWeathers);
                                //判断是否有下一页
                                if (deviceWeathers.size() == 50) {
                                    // Finds the newest record in seconds. For example, startTime
                                    // 1000 and a newest record at 1500000 ms give startTime 1500,
                                    // and then 1501 after the increment below.
                                    for (int i = 0; i < deviceWeathers.size(); i++) {
                                        if (pageResult.getStartTime() < (deviceWeathers.get(i).getTime() / 1000)) {
                                            pageResult.setStartTime(deviceWeathers.get(i).getTime() / 1000);
                                        }
                                    }
                                    // The next page starts a second after the latest record, as the
                                    // "last time" does, so that record is not fetched and stored again.
                                    pageResult.setStartTime(pageResult.getStartTime() + 1);
                                    continued = true;
                                    getHistory();
                                } else {
                                    // A short page ends the round: startTime moves just past
                                    // endTime (endTime 3000 gives 3001), and endTime is saved so
                                    // that initPage resumes from the same point after a restart.
                                    pageResult.setStartTime(pageResult.getEndTime() + 1);
                                    SharedPreUtils.putLong(HistroyDataService.this.getApplicationContext(), "last time", pageResult.getEndTime());
                                    // Polling starts only once. Every 30 seconds, unless a round is
                                    // still running, it moves endTime to now and requests from the
                                    // current startTime.
                                    if (disposable == null) {
                                        // Observable.interval waits 30 seconds before its first
                                        // tick.
                                        disposable = Observable.interval(30, TimeUnit.SECONDS).subscribe(aLong -> {
                                            if (roundRunning.compareAndSet(false, true)) {
                                                // Widens the window up to now, so the next round
                                                // covers everything since the last saved endTime.
                                                pageResult.setEndTime(System.currentTimeMillis() / 1000);
                                                getHistory();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Responses still in flight check this flag and stop before storing anything or scheduling
        // more work.
        destroyed = true;
        // A disposed CompositeDisposable also disposes any timer added to it later.
        retries.dispose();
        // The pending retries and the 30-second poll are disposed here.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }


    }
}
