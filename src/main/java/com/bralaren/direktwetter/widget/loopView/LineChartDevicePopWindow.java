/*
 * Small popup that shows a text string centred just above an anchor view. The constructor inflates
 * and measures the content once. showPopupWindow uses that measured size to place the popup, or
 * closes the popup if it is already open.
 */
package com.bralaren.direktwetter.widget.loopView;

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

public class LineChartDevicePopWindow extends PopupWindow {

    private View conentView;
    private TextView textView;
    private int popupWidth, popupHeight;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;
    public LineChartDevicePopWindow(AppCompatActivity activity) {
        super();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.map_popup, null);
        this.activity = activity;
        activity.getWindowManager().getDefaultDisplay().getHeight();
        activity.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(conentView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Measuring with unspecified specs gives the content's natural size before it is shown,
        // which the placement in showPopupWindow needs. The size comes from the layout's initial
        // text, so text set later does not change these stored values.
        conentView.measure(0, 0);
        popupHeight = conentView.getMeasuredHeight();
        popupWidth = conentView.getMeasuredWidth();

        ColorDrawable dw = new ColorDrawable(0);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        textView = (TextView)conentView.findViewById(R.id.address);

    }

    public void showPopupWindow(View v,String str) {
        if (!this.isShowing()) {
            int[] location = new int[2];
            textView.setText(str);
            v.getLocationOnScreen(location);
            // x centres the popup over the anchor, and y puts the popup's bottom at the anchor's
            // top edge. For example, an anchor at (300, 800) that is 100 wide, with a 200 by 60
            // popup, gives (250, 740).
            this.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + (v.getWidth() / 2) - (popupWidth / 2), location[1] - popupHeight);
        } else {
            this.dismiss();
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Sets the activity window's alpha, for example 0.5 to dim it and 1 to restore it.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
    public interface OnCheckClickListener {
        void onAgree();

        void onReject();
    }
}
