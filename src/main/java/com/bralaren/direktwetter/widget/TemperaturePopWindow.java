/*
 * Presents a bottom sheet with two number wheels for choosing a high and a low temperature alarm
 * threshold, each beside a one-item wheel showing the current unit. The constructor configures the
 * popup, then initView fills the wheels from the alarm it was given, or from defaults when that
 * alarm is null. Scrolling only records wheel positions; the done button validates them, writes
 * them into the same DeviceAlarm instance and reports it through OnCheckClickListener with the
 * caller's type. showPopupWindow dims the activity window and the overridden dismiss restores it.
 */
package com.bralaren.direktwetter.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.utils.TemperatureUtils;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.bralaren.direktwetter.widget.loopView.OnItemSelectedListener;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TemperaturePopWindow extends PopupWindow {

    private View conentView;

    private AppCompatActivity activity;
    private OnCheckClickListener listener;
    /**
     * Value from the caller, passed back unchanged with every listener callback.
     */
    private int type;
    /**
     * Positions in the value list currently under each wheel; the wheel listeners overwrite them
     * on every scroll and the done handler reads them.
     */
    private int maxIndex;
    private int minIndex;
    private String maxValue;
    private String minValue;
    /**
     * The setters in the button handlers change the caller's own object, since this field holds
     * the reference that was passed in.
     */
    private DeviceAlarm deviceAlarm;

    public TemperaturePopWindow(AppCompatActivity activity, OnCheckClickListener listener, int type,
                                DeviceAlarm deviceAlarm){
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.temperature_pop, null);
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.deviceAlarm = deviceAlarm;
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 点back键和其他地方使其消失
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        initView(conentView);
    }

    private void initView(View view){
        LoopView maxLoopView = view.findViewById(R.id.max_loop_view);
        LoopView minLoopView = view.findViewById(R.id.min_loop_view);
        LoopView maxUnit = view.findViewById(R.id.max_unit);
        LoopView minUnit = view.findViewById(R.id.min_unit);
        final List<String> list = new ArrayList<String>();
        // The unit flag is read once, from the preference the unit picker writes, defaulting to
        // Celsius; a later change does not affect a window that is already built.
        Boolean temperature = SharedPreUtils.getBoolean(activity, "TEMPERATURE_VALUE", true);
        final List<String> unitList = new ArrayList<>();
        int total = 0;
        if (temperature) {
            // The loop bound is exclusive, so Celsius lists -40 to 69 and Fahrenheit lists -40 to
            // 157.
            total = 70;
            unitList.add(activity.getString(R.string.centigrade));
            settingUnit(maxUnit, unitList);
            settingUnit(minUnit, unitList);
        } else {
            total = 158;
            unitList.add(activity.getString(R.string.Fahrenheit));
            settingUnit(maxUnit, unitList);
            settingUnit(minUnit, unitList);
        }
        // Defaults are set in the active unit, and each pair is the same temperature in the other
        // scale (60 °C is 140 °F, -20 °C is -4 °F).
        if (deviceAlarm == null) {
            deviceAlarm = new DeviceAlarm();
            if (temperature) {
                deviceAlarm.setAlarmHighVal(60);
                deviceAlarm.setAlarmLowVal(-20);
            } else {
                deviceAlarm.setAlarmHighVal(140);
                deviceAlarm.setAlarmLowVal(-4);
            }
        }
        // Index i holds the string of i - 40, so for example the value 60 sits at index 100.
        for (int i = -40; i < total; i++) {
            list.add(String.valueOf(i));
        }
        // The stored high value goes through TemperatureUtils.getTemperatureValue with the unit
        // flag, is truncated to int and is looked up by its string form to place the wheel.
        maxIndex = list.indexOf(String.valueOf((int) TemperatureUtils.getTemperatureValue(deviceAlarm.getAlarmHighVal(), temperature)));
        settingLoopView(maxLoopView, list, maxIndex);
        maxLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                maxIndex = index;
            }
        });

        minIndex = list.indexOf(String.valueOf((int) TemperatureUtils.getTemperatureValue(deviceAlarm.getAlarmLowVal(), temperature)));
        settingLoopView(minLoopView, list, minIndex);
        minLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minIndex = index;
            }
        });
        TextView done = view.findViewById(R.id.done);
        TextView cancel = view.findViewById(R.id.cancel);
        // A low that is equal to or above the high, such as 30 and 30, shows a toast and returns,
        // leaving the window open and the alarm untouched.
        done.setOnClickListener(v -> {
            maxValue = list.get(maxIndex);
            minValue = list.get(minIndex);
            if (Integer.valueOf(minValue) >= Integer.valueOf(maxValue)) {
                ToastUtil.show(activity.getString(R.string.temperature_setting_error), activity);
                return;
            }
            // Values go back through TemperatureUtils.putTemperatureValue before storage, the
            // counterpart of the lookup used to position the wheels.
            deviceAlarm.setAlarmHighVal(TemperatureUtils.putTemperatureValue(Integer.valueOf(maxValue), temperature));
            deviceAlarm.setAlarmLowVal(TemperatureUtils.putTemperatureValue(Integer.valueOf(minValue), temperature));
            deviceAlarm.setAlarmMode(3);
            deviceAlarm.setType(1);
            listener.onTemperature(deviceAlarm, type);
            dismiss();
        });
        // Cancel still notifies the listener, with the same alarm switched to mode 0 and its
        // thresholds left as they were.
        cancel.setOnClickListener(v -> {
            dismiss();
            deviceAlarm.setAlarmMode(0);
            listener.onTemperature(deviceAlarm, type);
        });
    }

    /**
     * Shared setup for both value wheels: five visible rows, no wrap-around, starting at the given
     * index.
     */
    public void settingLoopView(LoopView loopView, List<String> list, int index) {
        loopView.setItems(list); // 设置显示的数据
        loopView.setItemsVisibleCount(5);
        loopView.setNotLoop(); // 不循环
        // 设置原始item位，即初始化默认选中位置，注意：要在循环开关后再调用这个方法
        loopView.setCurrentPosition(index);
    }
    //初始化单位
    public void settingUnit(LoopView loopView, List<String> list) {
        loopView.setItems(list); // 设置显示的数据
        loopView.setItemsVisibleCount(2);
        loopView.setNotLoop(); // 不循环
        // 设置原始item位，即初始化默认选中位置，注意：要在循环开关后再调用这个方法
        loopView.setCurrentPosition(0);
    }

    /**
     * Acts as a toggle: calling it while the window is showing closes it instead.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Dismissals that go through this method, including the button handlers, outside touches and
     * the back key, restore full opacity once the popup closes.
     */
    @Override
    public void dismiss(){
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * Changes the alpha of the whole activity window, not only the popup, which produces the
     * dimmed backdrop.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnCheckClickListener {
        void onTemperature(DeviceAlarm deviceAlarm, int type);
    }
}
