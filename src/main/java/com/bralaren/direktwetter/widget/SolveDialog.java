/*
 * A plain dialog that only shows the solve_dialog layout, inflated in its constructor, with no
 * buttons wired and Dialog's default cancelable behaviour.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

public class SolveDialog extends AlertDialog {
    private Context mContext;

    public SolveDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SolveDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so setView makes the dialog host this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.solve_dialog, null);
        setView(view);
        create();
    }
}
