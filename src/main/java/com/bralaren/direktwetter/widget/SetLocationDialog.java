/*
 * A non-cancelable status dialog that follows two stages, locating the device and then fetching
 * weather, driven by the caller through the refresh methods. Location success only changes the
 * text, weather success dismisses it, and either failure swaps the spinner for an error icon and
 * enables both buttons. Retry puts the dialog back into its busy state, disables the buttons and
 * calls the listener so the caller can start over, while cancel just dismisses.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

/**
 * Description:显示定位与天气获取的状态，失败时可重试或取消
 */
public class SetLocationDialog extends AlertDialog implements View.OnClickListener {
    private Context mContext;
    private TextView connectLocationTv;
    private ProgressBar connectLocationPb;
    private ImageView connectLocationIv;
    private Button retryBtn, cancelBtn;
    /**
     * Notified only from the retry button, never on cancel or dismissal.
     */
    private retryListener mRetryListener;

    public SetLocationDialog(Context context, retryListener listener) {
        super(context);
        this.mContext = context;
        this.mRetryListener = listener;
        initView();
    }

    public SetLocationDialog(Context context, int themeResId, retryListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.mRetryListener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.set_location_dialog, null);
        setView(view);
        create();
        // Back press and outside touches cannot close it, so it ends only through weather success
        // or the cancel button after a failure.
        setCancelable(false);
        connectLocationTv = view.findViewById(R.id.tv_connect_location);
        connectLocationPb = view.findViewById(R.id.pb_connect_location);
        connectLocationIv = view.findViewById(R.id.iv_connect_location);
        retryBtn = view.findViewById(R.id.btn_retry);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        // Both buttons start disabled and are enabled only by a failure callback, so they cannot
        // be pressed while a request is running.
        retryBtn.setEnabled(false);
        cancelBtn.setEnabled(false);
        retryBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * 定位成功
     */
    public void refreshLocationSuccess() {
        // Only the text changes here; the spinner stays visible and the buttons stay disabled
        // because the weather request follows.
        connectLocationTv.setText(mContext.getResources().getString(R.string.get_online_weather));
    }

    /**
     * 定位失败
     */
    public void refreshLocationFail() {
        connectLocationIv.setImageResource(R.mipmap.shib);
        connectLocationIv.setVisibility(View.VISIBLE);
        connectLocationPb.setVisibility(View.INVISIBLE);
        connectLocationTv.setText(mContext.getResources().getString(R.string.sync_fail));
        // Blue text marks the buttons as active; the retry click sets them back to grey when it
        // disables them.
        retryBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        retryBtn.setEnabled(true);
        cancelBtn.setEnabled(true);
    }

    /**
     * 天气获取成功
     */
    public void refreshWeatherSuccess() {
        dismiss();
    }

    /**
     * 天气获取失败
     */
    public void refreshWeatherFail() {
        // Same failed state as a location failure, so one retry path serves both stages and the
        // listener decides what to request again.
        connectLocationIv.setImageResource(R.mipmap.shib);
        connectLocationIv.setVisibility(View.VISIBLE);
        connectLocationPb.setVisibility(View.INVISIBLE);
        connectLocationTv.setText(mContext.getResources().getString(R.string.sync_fail));
        retryBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.pb_color_blue));
        retryBtn.setEnabled(true);
        cancelBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Restores the busy look: spinner shown, icon hidden, locating text and greyed,
                // disabled buttons, before the caller is told to retry.
                connectLocationIv.setVisibility(View.INVISIBLE);
                connectLocationPb.setVisibility(View.VISIBLE);
                connectLocationTv.setText(mContext.getResources().getString(R.string.positioning));
                retryBtn.setTextColor(mContext.getResources().getColor(R.color.view_color_grey));
                cancelBtn.setTextColor(mContext.getResources().getColor(R.color.view_color_grey));
                retryBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                mRetryListener.retry();
                break;
            case R.id.btn_cancel:
                // Dismisses without calling the listener, so the caller gets no notice of a
                // cancel.
                dismiss();
                break;
        }
    }

    public interface retryListener {
        /**
         * 重新尝试获取位置信息
         */
        void retry();
    }
}
