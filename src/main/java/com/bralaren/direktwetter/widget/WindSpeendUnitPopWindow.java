/*
 * Bottom popup for choosing the wind speed unit from a two-item wheel listing KPH then MPH. The
 * wheel starts at the unit's stored index, and each wheel selection updates value. The done button
 * saves the choice in the "wind speed" flag that the wind markers read, reports it to the
 * listener, and closes the popup. Showing the popup dims the activity window to half alpha, and
 * every dismiss restores full alpha.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.widget.loopView.LoopView;
import com.bralaren.direktwetter.widget.loopView.OnItemSelectedListener;
import com.ezon.health.utils_lib.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

public class WindSpeendUnitPopWindow extends PopupWindow {

    private View conentView;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;

    /**
     * Selected wheel index: 0 for KPH and 1 for MPH, matching the order of the list built below.
     */
    private int value;

    public WindSpeendUnitPopWindow(AppCompatActivity activity, OnCheckClickListener listener, Unit unit) {
        super();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.temperature_unit_popup, null);
        this.activity = activity;
        this.listener = listener;
        activity.getWindowManager().getDefaultDisplay().getHeight();
        activity.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(conentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.update();

        ColorDrawable dw = new ColorDrawable(0);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        TextView delete = (TextView)conentView.findViewById(R.id.done);
        TextView cancel = (TextView)conentView.findViewById(R.id.cancel);
        LoopView loopView = conentView.findViewById(R.id.loopView);
        List<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.KPH));
        list.add(activity.getString(R.string.MPH));
        delete.setOnClickListener(v -> {
            // Index 0 stores true and index 1 stores false; any other value leaves the flag
            // unchanged but is still passed to the listener.
            if (value == 0){
                SharedPreUtils.putBoolean(activity, "wind speed", true);
            }else if (value == 1){
                SharedPreUtils.putBoolean(activity, "wind speed", false);
            }
            listener.onWindSpeedAgree(value);
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        loopView.setItems(list);
        // A null stored unit falls back to index 0, the KPH item.
        value = unit.getWindSpeedUnit() == null ? 0 : unit.getWindSpeedUnit();
        loopView.setCurrentPosition(value);
        loopView.setNotLoop();
        loopView.setItemsVisibleCount(2);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                value = index;
            }
        });
    }
    /**
     * Toggles the popup: a call while it is showing closes it instead of opening it again.
     */
    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Overridden so that every way of closing, including outside touches and both buttons, undoes
     * the dimming applied in showPopupWindow.
     */
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * Sets the activity window's alpha: 0.5 dims it behind the popup and 1 restores it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    public interface OnCheckClickListener {
        /**
         * Receives the chosen index after it has already been saved.
         */
        void onWindSpeedAgree(int value);
    }
}
