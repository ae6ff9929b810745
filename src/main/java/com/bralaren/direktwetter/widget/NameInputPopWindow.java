/*
 * Full-screen popup that asks for a name, starts filled with the given text, and dims the host
 * activity while it shows. Confirming a non-empty trimmed name passes that name and the
 * constructor's type value to the listener. Rejecting calls onReject. Both paths then dismiss, and
 * the overridden dismiss restores the activity's full opacity.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;
import com.ezon.health.utils_lib.ToastUtil;

public class NameInputPopWindow extends PopupWindow {
    private View conentView;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;
    /**
     * Opaque value taken at construction and passed back unchanged with the confirmed name.
     */
    private int type;

    public NameInputPopWindow(AppCompatActivity activity, String deviceName, OnCheckClickListener listener, int type) {
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conentView = inflator.inflate(R.layout.input_popup_dialog, null);
        this.activity = activity;
        this.listener = listener;
        this.type = type;

        // 获取屏幕的宽高
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 设置popupWindow的View
        this.setContentView(conentView);
        // 设置popupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置popupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置popupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable so the EditText can take keyboard input; touches outside the content close the
        // popup.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);

        // 设置popupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置popupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        RelativeLayout allLayout = conentView.findViewById(R.id.all_rl);

        EditText nameEditText = conentView.findViewById(R.id.name_et);
        nameEditText.setText(deviceName);
        Button agreeButton = conentView.findViewById(R.id.agree_btn);

        Button rejectButton = conentView.findViewById(R.id.no_btn);

        // Tapping the root layout closes the popup without calling either listener method.
        allLayout.setOnClickListener(view -> dismiss());

        agreeButton.setOnClickListener(view -> {

            // Whitespace-only input counts as empty, so a toast is shown and the popup stays open.
            if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                ToastUtil.show(activity.getString(R.string.please_enter_name), activity);
                return;
            }
            listener.onAgree(nameEditText.getText().toString().trim(), type);
            dismiss();
        });

        rejectButton.setOnClickListener(view -> {
            listener.onReject();
            dismiss();
        });


    }


    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling it while the popup shows closes it instead of opening it
        // again.
        if (!this.isShowing()) {
            this.setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void dismiss() {
        // The alpha is reset here so it follows every close, including closes that PopupWindow
        // triggers itself, not just those from the buttons.
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp;
        lp = activity.getWindow().getAttributes();
        // This alpha applies to the whole activity window: 0.5 dims it behind the popup and 1
        // restores it.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Receives the outcome; onAgree always gets a trimmed, non-empty name.
     */
    public interface OnCheckClickListener {
        void onAgree(String name, int type);

        void onReject();
    }

}
