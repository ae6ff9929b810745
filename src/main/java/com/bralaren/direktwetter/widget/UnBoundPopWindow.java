/*
 * Shows a full-screen, centered panel with two actions, rebind and log out, each of which calls
 * its OnUnBoundClickListener method and then closes the panel. Outside touches and the back key do
 * not close it; the buttons and a second showPopupWindow call do. While it is shown, the activity
 * window is dimmed to half opacity, and dismiss restores full opacity.
 */
package com.bralaren.direktwetter.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;

public class UnBoundPopWindow extends PopupWindow {

    private View conentView;

    private AppCompatActivity activity;
    private OnUnBoundClickListener listener;

    public UnBoundPopWindow(AppCompatActivity activity, OnUnBoundClickListener listener){
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.unbound_popup_dialog, null);
        this.activity = activity;
        this.listener = listener;
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体不可获取焦点
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        Button rebind = conentView.findViewById(R.id.rebind_btn);
        Button logOut = conentView.findViewById(R.id.log_out_btn);
        // The listener runs before dismiss, so its work starts while the panel is still showing.
        rebind.setOnClickListener(view -> {
            listener.onUnBound();
            dismiss();
        });
        logOut.setOnClickListener(view -> {
            listener.onLogOut();
            dismiss();
        });
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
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
     * Sets the alpha of the entire activity window, not just the popup.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface OnUnBoundClickListener {
        void onUnBound();
        void onLogOut();
    }
}
