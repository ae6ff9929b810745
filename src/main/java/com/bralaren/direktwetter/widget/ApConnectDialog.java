/*
 * Builds a dialog from the close_device_ap_dialog layout that the back key and outside taps cannot
 * close. Its one agree button calls the listener and then dismisses. setTitle writes to the
 * msg_title view inside that layout, not to the dialog's own title bar.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bralaren.direktwetter.R;

public class ApConnectDialog extends AlertDialog {

    private Context mContext;

    private TextView tvTitle;

    private ClickConfirmListener mListener;

    public interface ClickConfirmListener {
        void clickConfirm();
    }

    public ApConnectDialog(Context context,ClickConfirmListener listener) {
        super(context);
        this.mContext = context;
        // initView runs before the listener is stored. This works because mListener is read only
        // later, when the button is clicked.
        initView();
        mListener = listener;
    }

    public ApConnectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates the layout and attaches it with setView, then calls create() before looking up
     * views. This must finish before setTitle is called, because tvTitle is only assigned here.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.close_device_ap_dialog, null);
        setView(view);
        create();
        // With cancelable off, the back key and outside taps leave the dialog open. Closing it is
        // left to the agree button or to a direct dismiss() call.
        setCancelable(false);

        tvTitle = view.findViewById(R.id.msg_title);
        Button agreeBtn = view.findViewById(R.id.agree_btn);

        agreeBtn.setOnClickListener(m-> {
            mListener.clickConfirm();
            dismiss();
        });

    }

    public void setTitle(String str) {
        tvTitle.setText(str);
    }
}
