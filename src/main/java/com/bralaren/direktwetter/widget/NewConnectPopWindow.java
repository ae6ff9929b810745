/*
 * Full-screen confirmation prompt, optionally retitled. On agree it notifies the listener, closes
 * itself, and then checks the current network before opening the map screen. On Wi-Fi the SSID
 * must be non-empty and must not be the one excluded network. 2G, 3G and 4G go straight to the
 * map, and any other network type does nothing after the prompt closes. Showing the prompt dims
 * the activity, and dismiss restores it.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.ui.activity.MapActivity;
import com.bralaren.direktwetter.utils.ModelCheckUtils;

/**
 * Full-screen prompt. On agree it checks connectivity and then opens MapActivity with ACTION 2 and TYPE 1, so the map's Done returns to Main.
 */
public class NewConnectPopWindow extends PopupWindow {
    private View conentView;
    private AppCompatActivity activity;
    private OnCheckClickListener listener;

    public NewConnectPopWindow(AppCompatActivity activity, String title, OnCheckClickListener listener) {
        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conentView = inflator.inflate(R.layout.connect_popup_dialog, null);
        this.activity = activity;
        this.listener = listener;

        // 获取屏幕的宽高
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();

        // 设置popupWindow的View
        this.setContentView(conentView);
        // 设置popupWindow弹出窗体的宽
        this.setWidth(w);
        // 设置popupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置popupWindow弹出窗体不可获取焦点
        this.setFocusable(false);
        // With both focus and outside touches off, taps outside the prompt do not close it.
        this.setOutsideTouchable(false);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);

        // 设置popupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置popupWindow弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);

        Button agreeButton = conentView.findViewById(R.id.agree_btn);

        // An empty or null title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) conentView.findViewById(R.id.msg_title)).setText(title);
        }

        TextView tvSwitch = conentView.findViewById(R.id.tv_switch);
        ImageView ivTuceng = conentView.findViewById(R.id.iv_tuceng);

        // On specified models the switch label and its image are hidden.
        if (ModelCheckUtils.isSpecified()) {
            tvSwitch.setVisibility(View.GONE);
            ivTuceng.setVisibility(View.GONE);
        }

        agreeButton.setOnClickListener(view -> {
            // The listener is told and the popup closed before any network check, so the callback
            // fires even when the map is not opened.
            listener.onAgree();
            dismiss();

            // With no network at all, a toast is shown and nothing is opened.
            if (!BaseApplication.isNetworkAvalible()) {
                Toast.makeText(activity, R.string.no_network_available, Toast.LENGTH_SHORT).show();
                return;
            }

            System.out.println("==============================");

            if ("WIFI".equals(BaseApplication.GetNetworkType())) {
                if (TextUtils.isEmpty(getConnWifiName(activity))) {
                    Toast.makeText(activity, R.string.no_network_available, Toast.LENGTH_SHORT).show();
                    System.out.println("wifi is null ");
                    return;
                }

                // getSSID wraps a named network in double quotes, so the comparison includes them.
                // This network is refused with its own message.
                if ("\"LivingSmart\"".equals(getConnWifiName(activity))) {
                    Toast.makeText(activity, R.string.network_ls, Toast.LENGTH_SHORT).show();
                    System.out.println("wifi is livingsmart ");
                   return;
                }


                activity.startActivity(new Intent(activity, MapActivity.class).putExtra("ACTION", "2").putExtra("TYPE", 1));
            } else if ("2G".equals(BaseApplication.GetNetworkType()) || "3G".equals(BaseApplication.GetNetworkType()) || "4G".equals(BaseApplication.GetNetworkType())) {
                System.out.println(BaseApplication.isNetworkAvalible());
                activity.startActivity(new Intent(activity, MapActivity.class).putExtra("ACTION", "2").putExtra("TYPE", 1));
            }


        });

    }

    /**
     * 获取当前连接的wifi的SSID
     */
    private String getConnWifiName(Context context) {
        String current_SSID = null;
        // 获取WifiManager
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 获取WifiInfo
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 判读WifiInfo是否为null
        if (wifiInfo != null) {
            current_SSID = wifiInfo.getSSID();
        }
        return "" + current_SSID;
    }


    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling it while the prompt shows closes it.
        if (!this.isShowing()) {
            this.setBackgroundAlpha(0.5f);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Restoring the alpha here covers every close, including the one in the agree handler.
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

    /**
     * Single callback, fired on agree whatever the network outcome.
     */
    public interface OnCheckClickListener {
        void onAgree();
    }
}
