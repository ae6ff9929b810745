package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

/**
 * Tells that the bound station has not uploaded any data yet. It only shows the
 * not_upload_data_dialog layout; closing it is left to the default cancel behaviour.
 */
public class NotUploadDataDialog extends AlertDialog {
    private Context mContext;

    public NotUploadDataDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.not_upload_data_dialog, null);
        setView(view);
        create();
    }
}
