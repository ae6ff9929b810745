/*
 * Offers the rebind or log-out choice as a non-cancelable AlertDialog built from the same layout
 * as UnBoundPopWindow. Both constructors inflate the layout and wire the two buttons to onClick,
 * which calls OnUnBoundClickListener by button id and then dismisses.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

public class UnboundDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle;
    private OnUnBoundClickListener listener;

    public UnboundDialog(Context context, OnUnBoundClickListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        initView();
    }

    public UnboundDialog(Context context, int themeResId, OnUnBoundClickListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.unbound_popup_dialog, null, false);
        setView(dialog);
        // create() builds the dialog around the view set above before the buttons are wired.
        create();
        // The back key and outside touches cannot close it, so the dialog closes through the
        // buttons.
        setCancelable(false);
        Button rebind = dialog.findViewById(R.id.rebind_btn);
        Button logOut = dialog.findViewById(R.id.log_out_btn);
        rebind.setOnClickListener(this);
        logOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches neither case and does nothing.
        switch (v.getId()) {
            case R.id.rebind_btn: {
                listener.onUnBound();
                dismiss();
                break;
            }
            case R.id.log_out_btn: {
                listener.onLogOut();
                dismiss();
                break;
            }
        }
    }

    public interface OnUnBoundClickListener {
        void onUnBound();
        void onLogOut();
    }
}
