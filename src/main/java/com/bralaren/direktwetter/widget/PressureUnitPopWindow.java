package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Bottom wheel for choosing the pressure unit. It stores the chosen label under "pressure unit",
 * the key MyMarkerView reads for climateType 7, and reports the index.
 */
public class PressureUnitPopWindow extends PopupWindow {
    private View conentView;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;
    private int value;


    public PressureUnitPopWindow(AppCompatActivity activity, OnCheckClickListener listener, Unit unit) {
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conentView = inflator.inflate(R.layout.temperature_unit_popup, null);
        this.activity = activity;
        this.listener = listener;

        // 获取屏幕的宽高
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 设置popupWindow的View
        this.setContentView(conentView);
        // 设置popupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置popupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置popupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);

        // 设置popupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置popupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        TextView tv_done = (TextView) conentView.findViewById(R.id.done);
        TextView tv_cancel = (TextView) conentView.findViewById(R.id.cancel);
        final LoopView loopView = (LoopView) conentView.findViewById(R.id.loopView);
        List list = new ArrayList<>();


        // The list is read at click time, after the three items below have been added, so the
        // index resolves even though this listener is created first.
        tv_done.setOnClickListener(view -> {
            // Stores the localised label text, not the index. For example, index 1 stores the inhg
            // string.
            String s = (String) list.get(value);
            SharedPreUtils.putString(this.activity, "pressure unit", s);


            listener.onPressureAgree(value);
            dismiss();
        });

        tv_cancel.setOnClickListener(view ->
                dismiss()
        );

        list.add(activity.getString(R.string.hpa));
        list.add(activity.getString(R.string.inhg));
        list.add(activity.getString(R.string.mmhg));


        loopView.setItems(list);
        // A null atmoUnit starts the wheel at index 0, the hPa entry.
        if (unit.getAtmoUnit() == null) {
            value = 0;
        } else {
            value = unit.getAtmoUnit();
        }
        // The position is set after setItems so it refers to the loaded entries.
        loopView.setCurrentPosition(value);

        loopView.setItemsVisibleCount(2);

        loopView.setNotLoop();

        // Tracks the wheel on every change. Cancel discards it without storing anything or calling
        // the listener.
        loopView.setListener(index -> value = index);

    }


    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 从底部显示popupwindow
            this.setBackgroundAlpha(0.5f);
            // Shown anchored to the bottom of the parent's window.
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp;
        lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnCheckClickListener {

        void onPressureAgree(int value);


    }

}
