/*
 * Builds a themed loading dialog whose look depends on ModelCheckUtils.isSpecified(). createDialog
 * inflates the layout and picks one of two styles. onStart and onStop keep the static reference in
 * step with each dialog's lifecycle, so when two dialogs overlap, stopping the older one leaves
 * the newer one recorded.
 */
package com.bralaren.direktwetter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.utils.ModelCheckUtils;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * Loading dialog whose content depends on ModelCheckUtils.isSpecified(). The static field holds
 * the instance that is currently showing.
 */
public class NewProgressDialog extends Dialog {

    /**
     * Only the one-argument constructor sets this field; createDialog uses the themed constructor,
     * which leaves it null.
     */
    private Context context = null;
    private static NewProgressDialog customMyProgressDialog = null;

    public NewProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NewProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static NewProgressDialog createDialog(Context context) {
        // Each call builds a new dialog; the static reference is set only while it is showing.
        final NewProgressDialog customMyProgressDialog = new NewProgressDialog(context, R.style.NewCustomProgressDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.new_progress_dialog, null);
        customMyProgressDialog.setContentView(view);

        TextView tvProgressAlert = view.findViewById(R.id.tv_progress_alert);
        ImageView ivShiyitu = view.findViewById(R.id.iv_shiyitu);

        LinearLayout ll_progress = view.findViewById(R.id.ll_progress);

        MKLoader progress = (MKLoader) view.findViewById(R.id.progress);
        MKLoader progress2 = view.findViewById(R.id.progress2);

        // Specified models get the dark background, no alert text or illustration, and the second
        // loader in place of the first. Other models keep the layout's defaults on a white
        // background.
        if (ModelCheckUtils.isSpecified()) {
            tvProgressAlert.setVisibility(View.GONE);
            ivShiyitu.setVisibility(View.GONE);
            ll_progress.setBackground(context.getResources().getDrawable(R.drawable.bg_dark));
            progress.setVisibility(View.GONE);
            progress2.setVisibility(View.VISIBLE);
        } else {
            ll_progress.setBackgroundColor(Color.WHITE);
        }
        // Changes the window's attributes object in place before the dialog is shown, so the
        // dialog is centred.
        customMyProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customMyProgressDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        customMyProgressDialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The identity check keeps a later dialog's reference when an earlier dialog stops after
        // that later one has started.
        if (customMyProgressDialog == this) {
            customMyProgressDialog = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customMyProgressDialog == null) {
            return;
        }
    }


}
