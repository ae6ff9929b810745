/*
 * Shows a full-width popup from connect_popup_dialog, centred over an activity, with the activity
 * window dimmed to half alpha. The only action is the agree button, which calls onAgree and then
 * dismisses. The popup neither takes focus nor closes on outside touches, so the back key and taps
 * around it do nothing to it. It closes only through the button, a second showPopupWindow call, or
 * a direct dismiss. Each close restores full alpha.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;

public class ConnectPopWindow extends PopupWindow {
    private View conentView;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;

    public interface OnCheckClickListener {
        void onAgree();
    }

    public ConnectPopWindow(AppCompatActivity activity, OnCheckClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.connect_popup_dialog, null);
        this.activity = activity;
        this.listener = listener;
        // 获取屏幕的宽高
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的内容与宽高
        setContentView(conentView);
        // The width is taken from the display once, at construction. It is not recalculated if the
        // display size changes later.
        setWidth(w);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体不获取焦点，外部不可触摸
        setFocusable(false);
        setOutsideTouchable(false);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(android.R.style.Animation_Dialog);

        Button windowAgreeBtn = conentView.findViewById(R.id.agree_btn);
        windowAgreeBtn.setOnClickListener((view) -> {
            // onAgree runs before the popup closes, so the listener still sees the activity
            // dimmed.
            listener.onAgree();
            dismiss();
        });
    }

    /**
     * 显示popupWindow
     *
     */
    public void showPopupWindow(View parent) {

        // Acts as a toggle: calling it while the popup is showing closes it instead.
        if (!this.isShowing()) {
            // 居中显示popupwindow
            setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restoring full alpha after every dismiss keeps the activity from staying dimmed once the
        // popup is gone.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The changed attributes must be passed back to setAttributes, or the window keeps its
        // previous alpha.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
