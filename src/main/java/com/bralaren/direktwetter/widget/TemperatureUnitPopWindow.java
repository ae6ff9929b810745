/*
 * Shows a bottom-sheet wheel for choosing between Celsius and Fahrenheit and saves the choice. The
 * wheel starts at the position taken from the Unit passed in, and scrolling keeps value in step
 * with it; done stores the choice in the TEMPERATURE_VALUE preference that the threshold picker
 * and the chart marker read, then reports it to OnCheckClickListener. showPopupWindow dims the
 * activity window and dismiss restores it.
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
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.ezon.health.utils_lib.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

public class TemperatureUnitPopWindow extends PopupWindow {

    private View conentView;

    private AppCompatActivity activity;
    private OnCheckClickListener listener;
    /**
     * Selected wheel index: 0 for °C and 1 for °F, matching the order of the list built below.
     */
    private int value;

    public TemperatureUnitPopWindow(AppCompatActivity activity, OnCheckClickListener listener,
                                    Unit unit){
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.temperature_unit_popup, null);
        this.activity = activity;
        this.listener = listener;
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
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
        TextView done = conentView.findViewById(R.id.done);
        TextView cancel = conentView.findViewById(R.id.cancel);
        LoopView loopView = conentView.findViewById(R.id.loopView);
        final List<String> list = new ArrayList<>();
        list.add("\u00b0C");
        list.add("\u00b0F");
        // Index 0 stores true and 1 stores false; any other value leaves the preference unchanged
        // but is still passed to the listener.
        done.setOnClickListener(v -> {
            if (value == 0) {
                SharedPreUtils.putBoolean(this.activity, "TEMPERATURE_VALUE", true);
            } else if (value == 1) {
                SharedPreUtils.putBoolean(this.activity, "TEMPERATURE_VALUE", false);
            }
            listener.onTemperatureAgree(value);
            dismiss();
        });
        // Cancel saves nothing and does not call the listener.
        cancel.setOnClickListener(v -> dismiss());
        loopView.setItems(list); // 设置显示的数据
        // A missing unit falls back to 0, the Celsius entry.
        value = unit.getTempUnit() == null ? 0 : unit.getTempUnit();
        loopView.setCurrentPosition(value);// 设置初始位置
        loopView.setNotLoop(); // 不循环
        loopView.setItemsVisibleCount(2);
        // 滚动监听
        loopView.setListener(index -> {
            value = index;
        });
    }

    /**
     * Toggle: calling it while already shown closes the window.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss(){
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * Dims or restores the whole activity window by setting its alpha.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnCheckClickListener {
        /**
         * 同意
         */
        void onTemperatureAgree(int value);
    }
}
