/*
 * Loading dialog built by createDialog, which also stores the newest instance in a static field.
 * Focus changes and the info-text methods act on that stored instance rather than on this one, so
 * with several dialogs they affect the most recently created one.
 */
package com.bralaren.direktwetter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralaren.direktwetter.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ProgressDialog extends Dialog {

    private Context context = null;
    private static ProgressDialog customMyProgressDialog = null;

    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog createDialog(Context context) {
        // Overwrites the static reference on every call, so the previous dialog can no longer be
        // reached through it.
        customMyProgressDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
        customMyProgressDialog.setContentView(R.layout.progress_dialog);


        return customMyProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customMyProgressDialog == null) {
            return;
        }

        MKLoader progress = (MKLoader) customMyProgressDialog.findViewById(R.id.progress);

        // Makes the loader visible each time the window gains or loses focus.
        progress.setVisibility(View.VISIBLE);
    }


    /**
     * Sets the info line and makes it visible; setInfoNoMsg hides it again.
     */
    public void setInfo(String info) {
        ((TextView) customMyProgressDialog.findViewById(R.id.tv_info)).setText(info);
        ((TextView) customMyProgressDialog.findViewById(R.id.tv_info)).setVisibility(View.VISIBLE);
    }

    public void setInfoNoMsg() {
        ((TextView) customMyProgressDialog.findViewById(R.id.tv_info)).setVisibility(View.GONE);
    }
}
