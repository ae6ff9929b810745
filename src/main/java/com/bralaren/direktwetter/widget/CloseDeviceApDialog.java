/*
 * Builds a dialog from the connect_popup_dialog layout with one agree button. A tap on it calls
 * the listener, closes the dialog and opens MapActivity with the extra ACTION set to "2". The back
 * key can still close the dialog, which skips both the listener and the navigation. setTitle
 * writes to the layout's msg_title view.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.ui.activity.MapActivity;

public class CloseDeviceApDialog extends AlertDialog {

    private Context mContext;

    private TextView tvTitle;

    private ClickConfirmListener mListener;

    public interface ClickConfirmListener {
        void clickConfirm();
    }

    public CloseDeviceApDialog(Context context,ClickConfirmListener listener) {
        super(context);
        this.mContext = context;
        initView();
        // The listener is stored after initView. This works because mListener is only read when
        // the button is clicked.
        mListener = listener;
    }

    public CloseDeviceApDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.connect_popup_dialog, null);
        setView(view);
        create();

        tvTitle = view.findViewById(R.id.msg_title);
        Button agreeBtn = view.findViewById(R.id.agree_btn);

        // The order is listener, then dismiss, then navigation. The new activity is started from
        // the stored context, which stays valid after the dialog is gone.
        agreeBtn.setOnClickListener(m-> {
            mListener.clickConfirm();
            dismiss();
            mContext.startActivity(new Intent(mContext, MapActivity.class).putExtra("ACTION", "2"));
        });

    }

    /**
     * tvTitle exists only after initView has inflated the layout. Both constructors call initView,
     * so this works on any instance.
     */
    public void setTitle(String str) {
        tvTitle.setText(str);
    }
}
